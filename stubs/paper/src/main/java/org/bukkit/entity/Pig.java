// Stand-in for the Paper server API: what MobBuckets calls, no more.
package org.bukkit.entity;

import org.bukkit.Location;

public class Pig extends Steerable {

    public Pig(EntityType type, Location location) {
        super(type, location);
    }
}
