/* Stand-in for the Bukkit API's CommandExecutor, written for this project. */
package org.bukkit.command;

public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
