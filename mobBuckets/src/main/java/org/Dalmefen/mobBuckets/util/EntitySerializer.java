/*
 * Captures a living entity's state into a SerializedEntitySnapshot, which EntityDeserializer later
 * spawns back. General state is always recorded: type, location, health, name, effects, equipment
 * and saddle. Type-specific fields are filled only when the matching instanceof check passes and
 * are otherwise left null, which tells the deserializer to skip them. The location, the effects
 * list and the recipe list are copied, so later changes to the live entity do not alter those
 * containers.
 */
package org.Dalmefen.mobBuckets.util;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.Dalmefen.mobBuckets.data.SerializedEntitySnapshot;
import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.AbstractHorse;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.Cat;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Steerable;
import org.bukkit.entity.Tameable;
import org.bukkit.entity.Villager;
import org.bukkit.entity.Wolf;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MerchantRecipe;
import org.bukkit.potion.PotionEffect;

public class EntitySerializer {

    public static SerializedEntitySnapshot serialize(LivingEntity entity) {

        UUID uuid = entity.getUniqueId();
        EntityType type = entity.getType();
        Location location = entity.getLocation().clone();

        // Health is floored at 0.1, so an entity at 0 health is stored as 0.1 and the value is
        // always positive.
        double health = Math.max(0.1, entity.getHealth());
        // This stores the attribute's current value including modifiers, or 20.0 when the entity
        // has no max-health attribute.
        double maxHealth = entity.getAttribute(Attribute.MAX_HEALTH) != null
                ? entity.getAttribute(Attribute.MAX_HEALTH).getValue()
                : 20.0;

        String customName = entity.getCustomName();
        boolean customNameVisible = entity.isCustomNameVisible();

        List<PotionEffect> effects = new ArrayList<>(entity.getActivePotionEffects());

        // The array stays null when the entity has no equipment. Otherwise it holds exactly six
        // slots in the order the deserializer reads them.
        ItemStack[] equipment = null;
        if (entity.getEquipment() != null) {
            equipment = new ItemStack[]{
                    entity.getEquipment().getHelmet(),
                    entity.getEquipment().getChestplate(),
                    entity.getEquipment().getLeggings(),
                    entity.getEquipment().getBoots(),
                    entity.getEquipment().getItemInMainHand(),
                    entity.getEquipment().getItemInOffHand()
            };
        }

        Boolean baby = null;
        if (entity instanceof Ageable ageable) {
            // Non-ageable entities keep null here, not false.
            baby = !ageable.isAdult();
        }

        UUID owner = null;
        Boolean sitting = null;

        if (entity instanceof Tameable tameable) {
            // Unowned tameables leave owner null, so the deserializer will not mark them tamed.
            if (tameable.getOwner() != null) {
                owner = tameable.getOwner().getUniqueId();
            }

            if (entity instanceof Wolf wolf) {
                sitting = wolf.isSitting();
            }

            if (entity instanceof Cat cat) {
                sitting = cat.isSitting();
            }
        }

        DyeColor sheepColor = null;
        Boolean sheared = null;

        if (entity instanceof Sheep sheep) {
            sheepColor = sheep.getColor();
            sheared = sheep.isSheared();
        }

        Villager.Profession profession = null;
        Villager.Type villagerType = null;
        Integer villagerLevel = null;
        List<MerchantRecipe> recipes = null;

        if (entity instanceof Villager villager) {
            profession = villager.getProfession();
            villagerType = villager.getVillagerType();
            villagerLevel = villager.getVillagerLevel();
            recipes = new ArrayList<>(villager.getRecipes());
        }

        boolean hasSaddle = false;
        // Steerable mobs report a saddle themselves, horses through their inventory. All others
        // store false.
        if (entity instanceof Steerable steerable) {
            hasSaddle = steerable.hasSaddle();
        }

        if (entity instanceof AbstractHorse horse) {
            hasSaddle = horse.getInventory().getSaddle() != null;
        }

        // Arguments are positional and must match the snapshot's constructor order exactly.
        return new SerializedEntitySnapshot(
                uuid,
                type,
                location,
                health,
                maxHealth,
                customName,
                customNameVisible,
                effects,
                equipment,
                baby,
                owner,
                sitting,
                sheepColor,
                sheared,
                profession,
                villagerType,
                villagerLevel,
                recipes,
                hasSaddle
        );
    }
}
