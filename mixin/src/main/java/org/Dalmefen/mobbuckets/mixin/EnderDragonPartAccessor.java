package org.Dalmefen.mobbuckets.mixin;

import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.enderdragon.EnderDragonPart;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Mixin for EnderDragonPart to expose the parent mob field.
 */
@Mixin(EnderDragonPart.class)
public interface EnderDragonPartAccessor {

    /**
     * Accessor for the "parentMob" field in EnderDragonPart.
     * @return The parent mob (EnderDragon)
     */
    @Accessor("parentMob")
    EnderDragon mobbuckets$getParentMob();
}
