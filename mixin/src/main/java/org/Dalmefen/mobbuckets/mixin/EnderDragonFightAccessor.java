package org.Dalmefen.mobbuckets.mixin;

import java.util.UUID;

import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.world.level.dimension.end.EnderDragonFight;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Mixin for EnderDragonFight to expose the dragon UUID and dragon event.
 */
@Mixin(EnderDragonFight.class)
public interface EnderDragonFightAccessor {

    /**
     * Accessor for the "dragonUUID" field in EnderDragonFight.
     * @param dragonUUID The new value for the dragon UUID.
     */
    @Accessor("dragonUUID")
    void mobbuckets$setDragonUUID(UUID dragonUUID);

    /**
     * Accessor for the "dragonEvent" field in EnderDragonFight.
     * @return The current value of the dragon event.
     */
    @Accessor("dragonEvent")
    ServerBossEvent mobbuckets$getDragonEvent();
}
