// Stand-in for the Paper server API: what MobBuckets calls, no more.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);
}
