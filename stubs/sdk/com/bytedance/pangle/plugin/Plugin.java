/* Stand-in for the Pangle (Bytedance) ad SDK's Plugin (not served by any registry here): only the members this app calls. */
package com.bytedance.pangle.plugin;

public class Plugin {
    /** No plugin is installed here: version 0. */
    public int getVersion() { return 0; }
}
