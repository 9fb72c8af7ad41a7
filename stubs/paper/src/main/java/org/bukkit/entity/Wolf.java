// Stand-in for the Paper server API: what MobBuckets calls, no more.
package org.bukkit.entity;

import org.bukkit.Location;

public class Wolf extends Tameable {

    public Wolf(EntityType type, Location location) {
        super(type, location);
    }
}
