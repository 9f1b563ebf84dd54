package com.sun.cns.basicreg.cacao;

/**
 * A call to the local agent container failed: it could not be reached, or the operation threw.
 */
public class CacaoAdapterException extends Exception {
    public CacaoAdapterException(String message, Throwable cause) {
        super(message, cause);
    }
}
