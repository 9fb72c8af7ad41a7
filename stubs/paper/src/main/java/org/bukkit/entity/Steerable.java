// Stand-in for the Paper server API: what MobBuckets calls, no more.
package org.bukkit.entity;

import org.bukkit.Location;

/**
 * A mob a player can saddle and steer.
 */
public class Steerable extends Ageable {

    private boolean saddle;

    public Steerable(EntityType type, Location location) {
        super(type, location);
    }

    public boolean hasSaddle() {
        return saddle;
    }

    public void setSaddle(boolean saddle) {
        this.saddle = saddle;
    }
}
