package com.sun.cns.swup.boots;

/**
 * Carries a command's exit value and error message. super() gets no message, so getMessage()
 * returns null; use getErrorMessage().
 */
public class CMDExecutionException extends Exception {
	
	int	exitValue;
	String	errorMessage;
	
	/**
	 * default constructor
	 */
	public CMDExecutionException() {
		super();
		// -1 and "unknown" stand for a missing command result.
		exitValue = -1;
		errorMessage = "unknown";
	}

	public CMDExecutionException( 
		int exitValue, 
		String message) {
	
		super();
		
		this.exitValue = exitValue;
		this.errorMessage = message;
	}

	/**
	 * gets exit value of command that was executed
	 *  
	 * @return exit value of command
	 */
	public int getExitValue() {
		return exitValue;
	}
	
	/**
	 * gets error message of command that was executed
	 *  
	 * @return error message for execution exception
	 */
	public String getErrorMessage() {
		return errorMessage;
	}
}
