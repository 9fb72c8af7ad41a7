// Stand-in for the Paper server API: what MobBuckets calls, no more.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;

public class LivingEntity extends Entity {

    private final AttributeInstance maxHealth;
    private double health;
    private int noDamageTicks;
    private int maximumNoDamageTicks = 20;
    private String customName;
    private boolean customNameVisible;
    private final List<PotionEffect> potionEffects = new ArrayList<>();
    private final EntityEquipment equipment = new EntityEquipment();

    public LivingEntity(EntityType type, Location location) {
        super(type, location);
        this.maxHealth = new AttributeInstance(type.getMaxHealth());
        this.health = type.getMaxHealth();
    }

    public double getHealth() {
        return health;
    }

    /**
     * Zero is stored without killing the entity here, whereas in Paper health set to zero makes it
     * die.
     */
    public void setHealth(double health) {
        if (health < 0 || health > getMaxHealth()) {
            throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth() + ", not " + health);
        }
        this.health = health;
    }

    public double getMaxHealth() {
        return maxHealth.getValue();
    }

    /**
     * Every attribute gives the max-health instance here, whereas Paper gives the one asked for.
     */
    public AttributeInstance getAttribute(Attribute attribute) {
        return maxHealth;
    }

    public void damage(double amount, Entity source) {
        hurt(new EntityDamageEvent(this, EntityDamageEvent.DamageCause.ENTITY_ATTACK, amount));
    }

    /**
     * How the server deals any damage: the listeners see the event first, and unless they cancel
     * it the damage lowers health; at zero the entity dies.
     */
    public void hurt(EntityDamageEvent event) {
        Bukkit.getServer().getPluginManager().callEvent(event);
        if (event.isCancelled() || isDead()) {
            return;
        }
        health = Math.max(0.0, health - event.getFinalDamage());
        if (health == 0.0) {
            die();
        }
    }

    /**
     * hurt never reads this, unlike Paper, where these ticks briefly shield the entity from
     * damage.
     */
    public void setNoDamageTicks(int ticks) {
        this.noDamageTicks = ticks;
    }

    public int getMaximumNoDamageTicks() {
        return maximumNoDamageTicks;
    }

    public void setMaximumNoDamageTicks(int ticks) {
        this.maximumNoDamageTicks = ticks;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    public void setCustomNameVisible(boolean customNameVisible) {
        this.customNameVisible = customNameVisible;
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(potionEffects);
    }

    public boolean addPotionEffect(PotionEffect effect) {
        return potionEffects.add(effect);
    }

    public EntityEquipment getEquipment() {
        return equipment;
    }
}
