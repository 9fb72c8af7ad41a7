// Stand-in for the Paper server API: what MobBuckets calls, no more.
package org.bukkit.boss;

public class DragonBattle {

    private boolean previouslyKilled;

    public boolean hasBeenPreviouslyKilled() {
        return previouslyKilled;
    }

    public void setPreviouslyKilled(boolean previouslyKilled) {
        this.previouslyKilled = previouslyKilled;
    }
}
