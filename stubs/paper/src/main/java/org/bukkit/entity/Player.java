// Stand-in for the Paper server API: what MobBuckets calls, no more.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;

/**
 * A player who joined the server. Chat they receive and the resource pack they were sent are kept,
 * since no client shows them.
 */
public class Player extends LivingEntity implements OfflinePlayer, CommandSender {

    /**
     * What a resource pack request carried; hash is hex, and id is null when none was sent.
     */
    public record ResourcePack(UUID id, String url, String hash, Component prompt, boolean required) {
    }

    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private final List<String> messages = new ArrayList<>();
    private boolean sneaking;
    private float fallDistance;
    private Vector velocity = new Vector(0, 0, 0);
    private ResourcePack resourcePack;

    public Player(String name, Location location) {
        super(EntityType.PLAYER, location);
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isOnline() {
        return Bukkit.getPlayer(getUniqueId()) == this;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public float getFallDistance() {
        return fallDistance;
    }

    public void setFallDistance(float fallDistance) {
        this.fallDistance = fallDistance;
    }

    public Vector getVelocity() {
        return velocity;
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }

    /**
     * The player lands: a fall of more than three blocks hurts by one point a block beyond three.
     */
    public void land() {
        if (fallDistance > 3) {
            hurt(new EntityDamageEvent(this, EntityDamageEvent.DamageCause.FALL, fallDistance - 3));
        }
        fallDistance = 0;
    }

    @Override
    protected void die() {
        super.die();
        PlayerDeathEvent event = new PlayerDeathEvent(this, new ArrayList<>(), name + " died");
        Bukkit.getServer().getPluginManager().callEvent(event);
        event.getDrops().forEach(drop -> getWorld().dropItemNaturally(getLocation(), drop));
        if (event.getDeathMessage() != null) {
            Bukkit.getServer().broadcastMessage(event.getDeathMessage());
        }
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    public List<String> getMessages() {
        return messages;
    }

    /**
     * Would resend the inventory to the client; there is none.
     */
    public void updateInventory() {
    }

    public void setResourcePack(String url, byte[] hash, Component prompt, boolean force) {
        resourcePack = new ResourcePack(null, url, hash == null ? null : HexFormat.of().formatHex(hash), prompt, force);
    }

    public void setResourcePack(UUID id, String url, String hash, Component prompt, boolean force) {
        resourcePack = new ResourcePack(id, url, hash, prompt, force);
    }

    public ResourcePack getResourcePack() {
        return resourcePack;
    }
}
