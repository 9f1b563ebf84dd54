/*
 * Stand-in for the local agent container ("cacao", a host program): a JMX agent on 127.0.0.1
 * whose MBeans com.sun.cns.cacao:type=ClientLogin, Offering, SWUPOM, NetworkProxy and PROM do
 * the operations the registration program calls. Accounts are checked against
 * $STUBS_HOME/accounts.properties; the state (logged-in user, active offerings, subscription key,
 * display name, portal flag, registration, proxy) is written to $STUBS_HOME/cacao-state.properties
 * after each change. STUBS_HOME defaults to /var/lib/basicreg-stubs.
 *
 * Usage: java CacaoAgent [PORT]   (default 11162; URL service:jmx:rmi:///jndi/rmi://127.0.0.1:PORT/jmxrmi)
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.RMIServerSocketFactory;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.DynamicMBean;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;
import javax.management.remote.rmi.RMIConnectorServer;

public class CacaoAgent implements DynamicMBean {
    static final String UPDATE_OFFERING = "Use Sun Update Manager and Sun Update Connection to manage updates";
    static final File HOME = new File(System.getenv().getOrDefault("STUBS_HOME", "/var/lib/basicreg-stubs"));
    static final Properties state = new Properties();

    private final String type;

    CacaoAgent(String type) {
        this.type = type;
    }

    public Object invoke(String operation, Object[] p, String[] signature) throws MBeanException {
        synchronized (state) {
            try {
                Object result = call(type + "." + operation, p);
                FileOutputStream out = new FileOutputStream(new File(HOME, "cacao-state.properties"));
                state.store(out, "agent container stand-in");
                out.close();
                return result;
            } catch (Exception e) {
                throw new MBeanException(e, type + "." + operation + ": " + e);
            }
        }
    }

    private Object call(String operation, Object[] p) throws Exception {
        switch (operation) {
            case "ClientLogin.loginAccount": {
                Properties accounts = new Properties();
                FileInputStream in = new FileInputStream(new File(HOME, "accounts.properties"));
                accounts.load(in);
                in.close();
                if (p[1] != null && p[1].equals(accounts.getProperty((String) p[0]))) {
                    state.setProperty("login", (String) p[0]);
                    return Integer.valueOf(0);
                }
                state.remove("login");
                return Integer.valueOf(-1);
            }
            case "Offering.activate":
                state.setProperty("offering.active." + p[0], "true");
                return null;
            case "SWUPOM.setSubscriptionKey":
                state.setProperty("subscriptionKey", String.valueOf(p[0]));
                return null;
            case "SWUPOM.setSystemDisplayName":
                state.setProperty("systemDisplayName", String.valueOf(p[0]));
                return null;
            case "SWUPOM.setSWUPPortalEnabled":
                state.setProperty("portalEnabled", String.valueOf(p[0]));
                return null;
            case "SWUPOM.registerSystem":
                // refused until an account logged in and the update offering is active
                if (state.getProperty("login") == null
                    || state.getProperty("offering.active." + UPDATE_OFFERING) == null) {
                    return Integer.valueOf(1);
                }
                state.setProperty("registered", "true");
                return Integer.valueOf(0);
            case "NetworkProxy.setProxy":
                String[] keys = {"proxy.use", "proxy.host", "proxy.port", "proxy.useAuthentication", "proxy.user", "proxy.password"};
                for (int i = 0; i < keys.length; i++) {
                    state.setProperty(keys[i], p[i] == null ? "" : String.valueOf(p[i]));
                }
                return null;
            case "PROM.getHostName":
                return InetAddress.getLocalHost().getHostName();
            case "PROM.getSystemInformation":
                return "<system.information><host.name>" + InetAddress.getLocalHost().getHostName()
                    + "</host.name><os.name>" + System.getProperty("os.name") + "</os.name><os.version>"
                    + System.getProperty("os.version") + "</os.version></system.information>";
            default:
                throw new IllegalArgumentException("no operation " + operation);
        }
    }

    public Object getAttribute(String name) {
        return null;
    }

    public void setAttribute(Attribute attribute) {
    }

    public AttributeList getAttributes(String[] names) {
        return new AttributeList();
    }

    public AttributeList setAttributes(AttributeList attributes) {
        return new AttributeList();
    }

    public MBeanInfo getMBeanInfo() {
        return new MBeanInfo(CacaoAgent.class.getName(), "agent container module " + type, null, null, null, null);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 11162;
        HOME.mkdirs();
        System.setProperty("java.rmi.server.hostname", "127.0.0.1");
        RMIServerSocketFactory loopback = new RMIServerSocketFactory() {
            public ServerSocket createServerSocket(int p) throws IOException {
                return new ServerSocket(p, 50, InetAddress.getLoopbackAddress());
            }
        };
        LocateRegistry.createRegistry(port, null, loopback);
        MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        for (String type : new String[] {"ClientLogin", "Offering", "SWUPOM", "NetworkProxy", "PROM"}) {
            server.registerMBean(new CacaoAgent(type), new ObjectName("com.sun.cns.cacao:type=" + type));
        }
        Map<String, Object> env = new HashMap<String, Object>();
        env.put(RMIConnectorServer.RMI_SERVER_SOCKET_FACTORY_ATTRIBUTE, loopback);
        JMXServiceURL url = new JMXServiceURL("service:jmx:rmi:///jndi/rmi://127.0.0.1:" + port + "/jmxrmi");
        JMXConnectorServerFactory.newJMXConnectorServer(url, env, server).start();
        System.out.println("agent container stand-in at " + url);
    }
}
