// Stand-in for the Paper server API: what MobBuckets calls, no more.
package org.bukkit.entity;

import org.bukkit.DyeColor;
import org.bukkit.Location;

public class Sheep extends Ageable {

    private DyeColor color = DyeColor.WHITE;
    private boolean sheared;

    public Sheep(EntityType type, Location location) {
        super(type, location);
    }

    public DyeColor getColor() {
        return color;
    }

    public void setColor(DyeColor color) {
        this.color = color;
    }

    public boolean isSheared() {
        return sheared;
    }

    public void setSheared(boolean sheared) {
        this.sheared = sheared;
    }
}
