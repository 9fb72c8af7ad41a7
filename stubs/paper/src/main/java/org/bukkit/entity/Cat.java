// Stand-in for the Paper server API: what MobBuckets calls, no more.
package org.bukkit.entity;

import org.bukkit.Location;

public class Cat extends Tameable {

    public Cat(EntityType type, Location location) {
        super(type, location);
    }
}
