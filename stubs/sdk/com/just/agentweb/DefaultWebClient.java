/* Stand-in for AgentWeb's DefaultWebClient (not served by a registry here): only the members this app calls. */
package com.just.agentweb;

public class DefaultWebClient {

    /** What a link to another app does: open it, ask first, or stay. */
    public enum OpenOtherPageWays {
        DERECT, ASK, DISALLOW
    }
}
