/*
 * Checks that both accessors work on the server classes once Mixin has transformed them, reading
 * the private fields back by reflection to compare.
 */
package org.Dalmefen.mobbuckets.host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.UUID;

import net.minecraft.world.entity.boss.enderdragon.EnderDragon;

import org.Dalmefen.mobbuckets.mixin.EnderDragonFightAccessor;
import org.Dalmefen.mobbuckets.mixin.EnderDragonPartAccessor;
import org.junit.jupiter.api.Test;

class MixinAccessorTest {

    @Test
    void accessorsReachTheFightAndThePartOnceMixinAppliesThem() throws Exception {
        // The fight and part must come from this loader, which alone passes them through the
        // transformer; loaded normally they lack the accessor interfaces and the casts fail.
        ClassLoader server = MixinHost.start();
        Object fight = server.loadClass(MixinHost.FIGHT).getDeclaredConstructor().newInstance();
        EnderDragon dragon = new EnderDragon();
        Object part = server.loadClass(MixinHost.PART).getConstructor(EnderDragon.class).newInstance(dragon);
        UUID dragonId = UUID.randomUUID();

        ((EnderDragonFightAccessor) fight).mobbuckets$setDragonUUID(dragonId);

        assertEquals(dragonId, MixinHost.field(fight, "dragonUUID"));
        // assertSame, because the getter must return the field's own object.
        assertSame(MixinHost.field(fight, "dragonEvent"), ((EnderDragonFightAccessor) fight).mobbuckets$getDragonEvent());
        assertSame(dragon, ((EnderDragonPartAccessor) part).mobbuckets$getParentMob());
    }
}
