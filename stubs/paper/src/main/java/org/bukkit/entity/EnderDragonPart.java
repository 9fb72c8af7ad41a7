// Stand-in for the Paper server API: what MobBuckets calls, no more.
package org.bukkit.entity;

public class EnderDragonPart extends Entity {

    private final EnderDragon parent;

    public EnderDragonPart(EnderDragon parent) {
        super(EntityType.ENDER_DRAGON, parent.getLocation());
        this.parent = parent;
    }

    public EnderDragon getParent() {
        return parent;
    }
}
