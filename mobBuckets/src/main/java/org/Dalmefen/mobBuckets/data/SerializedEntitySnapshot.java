/*
 * Value record holding the state of a living entity, such as its type, location, health, name,
 * effects, equipment and some fields for particular mobs. The boxed Boolean and Integer
 * components, like the object components, can be null, unlike health, maxHealth and the two
 * primitive booleans. The array and the lists are stored as the references passed in, so the
 * record is only shallowly immutable, and its equals compares the equipment array by identity.
 */
package org.Dalmefen.mobBuckets.data;

import java.util.List;
import java.util.UUID;

import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Villager;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MerchantRecipe;
import org.bukkit.potion.PotionEffect;

public record SerializedEntitySnapshot(
        UUID uuid,
        EntityType type,
        Location location,
        double health,
        double maxHealth,
        String customName,
        boolean customNameVisible,
        List<PotionEffect> effects,
        ItemStack[] equipment,
        Boolean isBaby,
        UUID owner,
        Boolean sitting,
        DyeColor sheepColor,
        Boolean sheared,
        Villager.Profession profession,
        Villager.Type villagerType,
        Integer villagerLevel,
        List<MerchantRecipe> recipes,
        boolean hasSaddle
) {
}
