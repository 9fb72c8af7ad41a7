// Stand-in for the Paper server API: what MobBuckets calls, no more.
package org.bukkit.command;

public interface CommandExecutor {

    /**
     * Returning false makes the server show the command's usage.
     */
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
