/*
 * Every adapter call goes through invoke. It opens a new JMX connection to the container address
 * for that one operation and closes it before returning. Any failure is thrown as a
 * CacaoAdapterException with the message "module.operation failed", whether it came from
 * connecting, from building the MBean name or from the operation itself.
 */
package com.sun.cns.basicreg.cacao;

import com.sun.cns.basicreg.common.CmdLineGlobalObject;

import java.util.logging.Logger;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

/**
 * Calls operations of the local agent container ("cacao") over JMX. The container's address is
 * the cacao.url setting; each module of the container is the MBean com.sun.cns.cacao:type=NAME.
 */
abstract class CacaoAdapter {
    private static final Logger LOG = Logger.getLogger(CacaoAdapter.class.getName());
    /**
     * Used when the cacao.url setting is absent: a JMX RMI connector on the loopback address, port
     * 11162.
     */
    private static final String DEFAULT_URL = "service:jmx:rmi:///jndi/rmi://127.0.0.1:11162/jmxrmi";

    static Object invoke(String module, String operation, Object[] params, String[] signature)
        throws CacaoAdapterException {
        // The setting is read again on every call, so a changed address takes effect on the next
        // call.
        String url = CmdLineGlobalObject.getInstance().getPropertyValue("cacao.url", DEFAULT_URL);
        LOG.info("cacao " + module + "." + operation + " at " + url);
        try {
            JMXConnector connector = JMXConnectorFactory.connect(new JMXServiceURL(url));
            try {
                MBeanServerConnection connection = connector.getMBeanServerConnection();
                return connection.invoke(new ObjectName("com.sun.cns.cacao:type=" + module),
                                         operation, params, signature);
            } finally {
                // Closing in finally releases the connection whether invoke returns or throws; an
                // exception from close is also caught below and wrapped.
                connector.close();
            }
        } catch (Exception e) {
            // Checked and unchecked exceptions are wrapped alike, for example a malformed URL, an
            // unknown MBean or an exception thrown by the operation.
            throw new CacaoAdapterException(module + "." + operation + " failed", e);
        }
    }
}
