// Stand-in for the Paper server API: what MobBuckets calls, no more.
package org.bukkit.util;

public record Vector(double x, double y, double z) {

    public double getY() {
        return y;
    }
}
