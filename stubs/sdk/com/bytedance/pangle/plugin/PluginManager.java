/* Stand-in for the Pangle (Bytedance) ad SDK's PluginManager (not served by any registry here): only the members this app calls. */
package com.bytedance.pangle.plugin;

public class PluginManager {
    private static final PluginManager INSTANCE = new PluginManager();

    public static PluginManager getInstance() { return INSTANCE; }

    public Plugin getPlugin(String packageName) { return new Plugin(); }
}
