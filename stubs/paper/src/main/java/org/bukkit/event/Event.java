// Stand-in for the Paper server API: what MobBuckets calls, no more.
package org.bukkit.event;

/**
 * Every event here can be cancelled; the server acts on that where the real one would.
 */
public abstract class Event {

    public enum Result {
        DENY, DEFAULT, ALLOW
    }

    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
