// Stand-in for the Paper server API: what MobBuckets calls, no more.
package org.bukkit.inventory;

public interface Inventory {
}
