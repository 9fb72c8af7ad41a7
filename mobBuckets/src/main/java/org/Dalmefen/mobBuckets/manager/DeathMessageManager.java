/*
 * Prepares clutch death messages: when a player is hit by someone's clutch, a random configured
 * message is filled with both names and held for that victim until a death handler consumes it.
 */
package org.Dalmefen.mobBuckets.manager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.Dalmefen.mobBuckets.config.ConfigManager;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class DeathMessageManager {

    private final ConfigManager configManager;
    private final Random random = new Random();
    /**
     * Holds one pending message per victim UUID; a later mark overwrites it, and it stays until
     * consumed even if the victim survives.
     */
    private final Map<UUID, String> clutchDeathMessages = new HashMap<>();

    public DeathMessageManager(ConfigManager configManager) {
        this.configManager = configManager;
    }

    public void markClutchDeath(Player victim, Player user) {
        markPvpClutchDeath(victim, user);
    }

    public void markPvpClutchDeath(Player victim, Player user) {
        List<String> messages = configManager.messages().getStringList("death-messages.pvp.clutch-kill");
        if (messages.isEmpty()) {
            messages = List.of("%victim% was used to clutch by %user%");
        }

        clutchDeathMessages.put(
                victim.getUniqueId(),
                format(random(messages), victim.getName(), user.getName(), null)
        );
    }

    public String consumeClutchDeathMessage(Player victim) {
        return clutchDeathMessages.remove(victim.getUniqueId());
    }

    private String random(List<String> messages) {
        // nextInt throws on an empty list; the only caller makes sure the list has at least one
        // entry.
        return messages.get(random.nextInt(messages.size()));
    }

    /**
     * The only caller passes a null killer, so %killer% becomes an empty string; the & codes are
     * then turned into colors.
     */
    private String format(String message, String victim, String user, String killer) {
        String result = message
                .replace("%victim%", victim == null ? "" : victim)
                .replace("%user%", user == null ? "" : user)
                .replace("%killer%", killer == null ? "" : killer);

        return ChatColor.translateAlternateColorCodes('&', result);
    }
}
