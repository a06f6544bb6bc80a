/* Stand-in for the Bukkit API's PluginCommand, written for this project: a command a plugin.yml declares. */
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command {

    private final String usage;
    private final JavaPlugin plugin;
    private CommandExecutor executor;

    public PluginCommand(String usage, JavaPlugin plugin) {
        this.usage = usage;
        this.plugin = plugin;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }

    /** Runs the executor; without one, or when it returns false, sends the usage for the label typed. */
    public void execute(CommandSender sender, String label, String[] args) {
        if (executor == null || !executor.onCommand(sender, this, label, args)) {
            sender.sendMessage(usage.replace("<command>", label));
        }
    }
}
