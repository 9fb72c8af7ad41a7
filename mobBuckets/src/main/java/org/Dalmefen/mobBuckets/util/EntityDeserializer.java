/*
 * Recreates a living entity from a SerializedEntitySnapshot, mirroring EntitySerializer. It spawns
 * a fresh entity of the stored type, then copies back general state: health, name, effects and
 * equipment. After that it restores type-specific state, chosen by instanceof checks.
 * Type-specific snapshot fields that are null mean the field does not apply and are skipped. It
 * returns null when there is no world to spawn in or the spawned entity is not living.
 */
package org.Dalmefen.mobBuckets.util;

import org.Dalmefen.mobBuckets.data.SerializedEntitySnapshot;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.AbstractHorse;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.Cat;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Strider;
import org.bukkit.entity.Tameable;
import org.bukkit.entity.Villager;
import org.bukkit.entity.Wolf;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;

public class EntityDeserializer {

    public static LivingEntity deserialize(
            SerializedEntitySnapshot snapshot,
            Location spawnLocation
    ) {

        // An explicit spawn location overrides the location stored at capture time.
        Location loc = spawnLocation != null ? spawnLocation : snapshot.location();

        if (loc == null || loc.getWorld() == null) {
            return null;
        }

        Entity entity = loc.getWorld().spawnEntity(loc, snapshot.type());

        if (!(entity instanceof LivingEntity living)) {
            return null;
        }

        // Max health is restored before health so the clamp below uses the restored cap. For
        // example, health 30 with max 40 becomes 30 rather than being cut to the default 20.
        if (living.getAttribute(Attribute.MAX_HEALTH) != null) {
            living.getAttribute(Attribute.MAX_HEALTH)
                    .setBaseValue(snapshot.maxHealth());
        }

        // The min keeps health within the allowed maximum, because Bukkit rejects health values
        // above it.
        living.setHealth(Math.min(snapshot.health(), living.getMaxHealth()));

        if (snapshot.customName() != null) {
            living.setCustomName(snapshot.customName());
            living.setCustomNameVisible(snapshot.customNameVisible());
        }

        if (snapshot.effects() != null) {
            for (PotionEffect effect : snapshot.effects()) {
                living.addPotionEffect(effect);
            }
        }

        EntityEquipment eq = living.getEquipment();
        if (eq != null && snapshot.equipment() != null) {

            ItemStack[] gear = snapshot.equipment();

            // Indices 0 to 5 follow the order in which EntitySerializer builds the array. A
            // shorter array is ignored completely, and no slots are set.
            if (gear.length >= 6) {
                eq.setHelmet(gear[0]);
                eq.setChestplate(gear[1]);
                eq.setLeggings(gear[2]);
                eq.setBoots(gear[3]);
                eq.setItemInMainHand(gear[4]);
                eq.setItemInOffHand(gear[5]);
            }
        }

        if (living instanceof Ageable ageable && snapshot.isBaby() != null) {
            if (snapshot.isBaby()) ageable.setBaby();
            else ageable.setAdult();
        }

        if (living instanceof Tameable tameable) {

            if (snapshot.owner() != null) {
                tameable.setOwner(Bukkit.getOfflinePlayer(snapshot.owner()));
                // The owner is set before the tamed flag is raised.
                tameable.setTamed(true);
            }

            // Only wolves and cats get the sitting state, even though other tameable types pass
            // the outer check.
            if (snapshot.sitting() != null) {
                if (living instanceof Wolf wolf) wolf.setSitting(snapshot.sitting());
                if (living instanceof Cat cat) cat.setSitting(snapshot.sitting());
            }
        }

        if (living instanceof Sheep sheep) {

            if (snapshot.sheepColor() != null) {
                sheep.setColor(snapshot.sheepColor());
            }

            if (snapshot.sheared() != null) {
                sheep.setSheared(snapshot.sheared());
            }
        }

        if (living instanceof Villager villager) {

            if (snapshot.profession() != null) {
                villager.setProfession(snapshot.profession());
            }

            if (snapshot.villagerType() != null) {
                villager.setVillagerType(snapshot.villagerType());
            }

            if (snapshot.villagerLevel() != null) {
                villager.setVillagerLevel(snapshot.villagerLevel());
            }

            if (snapshot.recipes() != null) {
                villager.setRecipes(snapshot.recipes());

                // getProvidingPlugin finds the plugin whose class loader loaded this class, which
                // is needed to schedule the task.
                JavaPlugin plugin = JavaPlugin.getProvidingPlugin(
                        EntityDeserializer.class
                );

                // Re-apply trades a tick later so they are not overwritten after spawning
                Bukkit.getScheduler().runTask(plugin, () -> {
                    // The delayed task skips villagers that died or were removed during the tick
                    // in between.
                    if (!villager.isDead() && villager.isValid()) {
                        villager.setRecipes(snapshot.recipes());
                    }
                });
            }
        }

        // The saddle is restored as a fresh saddle item for horses and as a flag for pigs and
        // striders. Other types ignore it.
        if (snapshot.hasSaddle()) {

            if (living instanceof AbstractHorse horse) {
                horse.getInventory().setSaddle(new ItemStack(Material.SADDLE));
            }

            if (living instanceof Pig pig) {
                pig.setSaddle(true);
            }

            if (living instanceof Strider strider) {
                strider.setSaddle(true);
            }
        }

        if (living instanceof EnderDragon dragon) {
            dragon.setPhase(EnderDragon.Phase.CIRCLING);
        }

        return living;
    }
}
