// Stand-in for the Paper server API: what MobBuckets calls, no more.
package org.bukkit;

public enum Material {
    AIR(false), STONE(true), BUCKET(false), PLAYER_HEAD(false), SADDLE(false);

    private final boolean solid;

    Material(boolean solid) {
        this.solid = solid;
    }

    public boolean isSolid() {
        return solid;
    }
}
