package com.sun.cns.basicreg.cacao;

/**
 * Logs an online account in through the agent container's client login module.
 */
public class ClientLoginCacaoAdapter {

    /**
     * @return 0 or more when the account logged in, a negative number when it was refused.
     */
    public static int loginAccount(String userName, String password) throws CacaoAdapterException {
        return ((Integer) CacaoAdapter.invoke("ClientLogin", "loginAccount",
            new Object[] {userName, password},
            new String[] {String.class.getName(), String.class.getName()})).intValue();
    }
}
