// Stand-in for the Paper server API: what MobBuckets calls, no more.
package org.bukkit.command;

/**
 * The command a sender ran; the executor is told which.
 */
public class Command {
}
