package com.sun.cns.swup.boots;

import java.util.Vector;

/**
 Contains a list of output pairs (message, message type). The message types can be one of
 the following: PAM_PROMPT_ECHO_OFF, PAM_PROMPT_ECHO_ON, PAM_ERROR_MSG, PAM_TEXT_INFO,
 SUCCESS, ERROR.
 */
public class PAMPrompt {

    public static final String PAM_PROMPT_ECHO_OFF = "PAM_PROMPT_ECHO_OFF";
    public static final String PAM_PROMPT_ECHO_ON = "PAM_PROMPT_ECHO_ON";
    public static final String PAM_ERROR_MSG = "PAM_ERROR_MSG";
    public static final String PAM_TEXT_INFO = "PAM_TEXT_INFO";
    public static final String SUCCESS = "SUCCESS";
    public static final String ERROR = "ERROR";
    private String messageType;
    private String message;

    /**
     * Parallel lists: entry i of messages pairs with entry i of messageTypes. Callers must add one
     * of each, in step, to keep the pairs aligned.
     */
    private Vector messageTypes = new Vector();
    private Vector messages = new Vector();
    
    /**
     @return A String representing the message at a given index in the message list.
     @param index The index of the message.
     */
    public String getMessage(int index) {
        // An index outside 0..size-1 throws ArrayIndexOutOfBoundsException.
        return (String)messages.elementAt(index);
    }
    
    /**
     @return A String representing the message type at a given index.
     @param index The index of the message.
     */
    public String getMessageType(int index) {
        return (String)messageTypes.elementAt(index);
    }
    
    /**
     @return The number of message types.
     */
    public int getNumMessages() {
        // Counts types only. If adds fall out of step, getMessage can fail for an index below this
        // count.
        return messageTypes.size();
    }
    
    public void addMessageType(String messageType) {
        messageTypes.add(messageType);
    } 
    
    public void addMessage(String message) {
        messages.add(message);
    } 
    
    /**
     @return true if the first message type is SUCCESS or ERROR, false otherwise.
     */
    public boolean isSuccessOrError() {
        // An empty list gives false. Only the first type is checked, and later entries are
        // ignored.
        if ( messageTypes.size() > 0 ) {
            if ( ((String)messageTypes.elementAt(0)).equals(SUCCESS) || ((String)messageTypes.elementAt(0)).equals(ERROR)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
    

    
}
