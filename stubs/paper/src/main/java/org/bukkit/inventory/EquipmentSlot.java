// Stand-in for the Paper server API: what MobBuckets calls, no more.
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND, OFF_HAND, FEET, LEGS, CHEST, HEAD
}
