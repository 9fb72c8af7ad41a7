// Stand-in for the Paper server API: what MobBuckets calls, no more.
package org.bukkit.attribute;

public enum Attribute {
    MAX_HEALTH
}
