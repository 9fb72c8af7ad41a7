// Stand-in for the Minecraft server class: what the MobBuckets accessors reach, no more.
package net.minecraft.world.level.dimension.end;

import java.util.UUID;

import net.minecraft.server.level.ServerBossEvent;

public class EnderDragonFight {

    private final ServerBossEvent dragonEvent = new ServerBossEvent();
    private UUID dragonUUID;
}
