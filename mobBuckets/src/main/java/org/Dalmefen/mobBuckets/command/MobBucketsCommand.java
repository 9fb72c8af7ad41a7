package org.Dalmefen.mobBuckets.command;

import java.util.List;

import org.Dalmefen.mobBuckets.config.ConfigManager;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * /mobbuckets reload <file>: re-reads one of the plugin's files, or all of them.
 */
public class MobBucketsCommand implements CommandExecutor, TabCompleter {

    private static final List<String> FILES =
            List.of("config.yml", "messages.yml", "tooltips.yml", "head.yml", "all");

    private final ConfigManager configManager;

    public MobBucketsCommand(ConfigManager configManager) {
        this.configManager = configManager;
    }

    /**
     * Returning false makes the server show the usage from plugin.yml.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Both a missing file name and extra words land here, so a bare "reload" gets only the
        // usage, with no message of its own.
        if (args.length != 2 || !args[0].equalsIgnoreCase("reload")) {
            return false;
        }

        // ConfigManager.reload refuses any name it does not know.
        if (!configManager.reload(args[1])) {
            // The red message is followed by the usage, because false is returned next, so an
            // unknown name produces two lines.
            sender.sendMessage("§cUnknown file: " + args[1]);
            return false;
        }

        sender.sendMessage("§aReloaded " + args[1] + ".");
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> options = List.of();
        if (args.length == 1) {
            options = List.of("reload");
        } else if (args.length == 2 && args[0].equalsIgnoreCase("reload")) {
            options = FILES;
        }

        // The last argument is the word being completed. The options are all lowercase, so "M"
        // still matches messages.yml, and an empty word keeps every option.
        String typed = args[args.length - 1].toLowerCase();
        return options.stream().filter(option -> option.startsWith(typed)).toList();
    }
}
