package org.Dalmefen.mobBuckets.manager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * One table of bucket cooldowns for all players. The length is settings.bucket-cooldown in
 * seconds, read from the plugin's config each time a cooldown starts, so a reload applies to the
 * next one.
 */
public class CooldownManager {

    private final Map<UUID, Long> cooldownEnds = new HashMap<>();

    public boolean isOnCooldown(UUID playerId) {
        Long end = cooldownEnds.get(playerId);
        return end != null && System.currentTimeMillis() < end;
    }

    public void applyCooldown(Player player) {
        // The plugin is found the same way EntityDeserializer finds it.
        double seconds = JavaPlugin.getProvidingPlugin(CooldownManager.class)
                .getConfig()
                .getDouble("settings.bucket-cooldown");

        cooldownEnds.put(player.getUniqueId(), System.currentTimeMillis() + (long) (seconds * 1000));
    }
}
