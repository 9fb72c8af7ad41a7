/*
 * Sends the configured resource pack to each joining player, but only when the feature is enabled
 * and a non-blank URL is set. Every setting is read from the live config on each join, so edits
 * made before a reload apply from the next join on.
 */
package org.Dalmefen.mobBuckets.listener;

import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.Dalmefen.mobBuckets.config.ConfigManager;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class ResourcePackListener implements Listener {

    private final ConfigManager configManager;

    public ResourcePackListener(ConfigManager configManager) {
        this.configManager = configManager;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        if (!configManager.config().getBoolean("resource-pack.enabled", false)) {
            return;
        }

        String url = configManager.config().getString("resource-pack.url", "");
        String sha1 = configManager.config().getString("resource-pack.sha1", "");
        // An id that is blank or not a valid UUID string makes fromString throw, and a random id
        // is used instead, so that setup sends a different id on each join.
        String idRaw = configManager.config().getString("resource-pack.id", "");
        String promptRaw = configManager.config().getString("resource-pack.prompt", "&7This server uses the &fMob Buckets &7resource pack.");
        boolean required = configManager.config().getBoolean("resource-pack.required", false);

        if (url == null || url.isBlank()) {
            return;
        }

        UUID id;
        try {
            id = UUID.fromString(idRaw);
        } catch (IllegalArgumentException ex) {
            id = UUID.randomUUID();
        }

        // Ampersand codes are turned into section-sign codes before the text becomes a plain
        // component.
        Component prompt = Component.text(promptRaw.replace("&", "§"));

        Player player = event.getPlayer();
        // Without a hash, the overload that takes a null hash is used; with one, the id-based
        // overload sends the configured id and hash.
        if (sha1 == null || sha1.isBlank()) {
            player.setResourcePack(url, null, prompt, required);
        } else {
            player.setResourcePack(id, url, sha1, prompt, required);
        }
    }
}
