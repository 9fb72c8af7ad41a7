// Stand-in for the Paper server API: what MobBuckets calls, no more.
package org.bukkit.plugin;

public interface Plugin {

    String getName();
}
