/*
 * Stand-in for the user-account web service client library (a sign-in service, not rebuilt
 * here). Accounts are "user=password" lines of $STUBS_HOME/accounts.properties and the tokens
 * it hands out are "token=user" lines of $STUBS_HOME/tokens.properties, where the asset service
 * stand-in looks them up. STUBS_HOME is the system property stubs.home, by default
 * /var/lib/basicreg-stubs.
 */
package com.sun.cc.platform.user;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.UUID;

public class UserServiceClient {
    private static final File HOME = new File(System.getProperty("stubs.home", "/var/lib/basicreg-stubs"));

    /**
     * @return a new token for a known user and password, or null.
     */
    public synchronized String validate(String userName, String password) throws IOException {
        Properties accounts = load("accounts.properties");
        String known = accounts.getProperty(userName);
        if (known == null || !known.equals(password)) {
            return null;
        }
        return newToken(userName);
    }

    /**
     * Creates the account and returns a token for it; the other details are not kept.
     */
    public synchronized String registerUser(String userName, String password, String firstName,
                                            String lastName, String company, String address1,
                                            String address2, String address3, String city,
                                            String state, String zip, String countryCode,
                                            String phone, String email, String languageCode,
                                            String jobTitle, boolean contact, boolean option1,
                                            boolean option2, String agentUuid)
        throws DuplicateAccountException, IOException {
        Properties accounts = load("accounts.properties");
        if (accounts.getProperty(userName) != null) {
            throw new DuplicateAccountException(userName);
        }
        accounts.setProperty(userName, password);
        store(accounts, "accounts.properties");
        return newToken(userName);
    }

    private String newToken(String userName) throws IOException {
        String token = UUID.randomUUID().toString();
        Properties tokens = load("tokens.properties");
        tokens.setProperty(token, userName);
        store(tokens, "tokens.properties");
        return token;
    }

    private static Properties load(String name) throws IOException {
        Properties properties = new Properties();
        File file = new File(HOME, name);
        if (file.exists()) {
            FileInputStream in = new FileInputStream(file);
            properties.load(in);
            in.close();
        }
        return properties;
    }

    private static void store(Properties properties, String name) throws IOException {
        HOME.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(HOME, name));
        properties.store(out, null);
        out.close();
    }
}
