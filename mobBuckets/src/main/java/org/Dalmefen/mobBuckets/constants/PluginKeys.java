/*
 * Holds the two NamespacedKeys, both scoped to this plugin, that the persistent-data handler is
 * given for marking and identifying bucket items.
 */
package org.Dalmefen.mobBuckets.constants;

import org.bukkit.NamespacedKey;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginKeys {

    public final NamespacedKey BUCKET_ID;
    public final NamespacedKey IS_MOB_BUCKET;

    public PluginKeys(JavaPlugin plugin) {
        this.BUCKET_ID = new NamespacedKey(plugin, "bucket_id");
        this.IS_MOB_BUCKET = new NamespacedKey(plugin, "is_mob_bucket");
    }
}
