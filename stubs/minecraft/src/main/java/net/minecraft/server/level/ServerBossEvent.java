// Stand-in for the Minecraft server class: what the MobBuckets accessors reach, no more.
package net.minecraft.server.level;

public class ServerBossEvent {
}
