package com.selrebex.moments;

/**
 * A running context-trail client, as handed out by MomentsClient.getInstance.
 */
public interface Moments {
    boolean isConnected();

    void disconnect();
}
