/*
 * Handles the points command by branching first on the argument count and then on the first word.
 * Each branch checks a permission, resolves the target by name, validates the amount and calls the
 * points handler. It then sends a message from the messages handler with %target%, %amount%,
 * %balance% or %sender% substituted. Any argument shape that matches no branch falls through to
 * the help page.
 */
package com.dramevan.points.commands;

import com.dramevan.points.Main;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandPoints implements CommandExecutor {
	
	/**
	 * Read once at construction, so this executor must be created after Main has set its instance
	 * and built its handlers, as onEnable does.
	 */
	private Main main;
	
	public CommandPoints() {
		this.main = Main.getInstance();
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Only the label "points" is handled here; any other label returns false, which Bukkit
		// reports as a usage failure.
		if(label.equalsIgnoreCase("points")) {
			if(args.length == 0) {
				if(!sender.hasPermission("corepoints.points")) {
					sender.sendMessage(main.getMessagesHandler().error_nopermission);
					return true;
				} else if(!(sender instanceof Player)) {
					sender.sendMessage(main.getMessagesHandler().error_playeronly);
					return true;
				} else {
					Player player = (Player) sender;
					double playerPoints = main.getPointsHandler().getPoints(player.getUniqueId());
					// A NaN balance from the points handler is treated as the player having no
					// points entry, so no balance is shown.
					if(Double.isNaN(playerPoints)) {
						sender.sendMessage(main.getMessagesHandler().error_playernopoints);
						return true;
					}
					// Double.toString always adds a decimal, so a balance of 12 is shown as
					// "12.0".
					sender.sendMessage(main.getMessagesHandler().success_points.replace("%target%", player.getName()).replace("%balance%", Double.toString(playerPoints)));
					return true;
				}
			} else if(args.length == 1) {
				if(args[0].equalsIgnoreCase("reload")) {
					if(!sender.hasPermission("corepoints.reload")) {
						sender.sendMessage(main.getMessagesHandler().error_nopermission);
						return true;
					}
					// Only the messages are reloaded, and no confirmation is sent to the sender.
					main.getMessagesHandler().reloadMessages();
					return true;
				} else if(args[0].equalsIgnoreCase("help")) {
					showHelp(sender);
					return true;
				} else {
					// Any single word other than reload or help is taken as a player name, so
					// players with those names cannot be looked up this way.
					if(!sender.hasPermission("corepoints.points.other")) {
						sender.sendMessage(main.getMessagesHandler().error_nopermission);
						return true;
					}
					String targetName = args[0];
					OfflinePlayer target = main.getServer().getOfflinePlayer(targetName);
					// Bukkit's getOfflinePlayer by name returns an object even for unknown names,
					// so hasPlayedBefore is what rejects names that never joined.
					if(target == null || !target.hasPlayedBefore()) {
						sender.sendMessage(main.getMessagesHandler().error_playernotfound);
						return true;
					}
					double targetPoints = main.getPointsHandler().getPoints(target.getUniqueId());
					if(Double.isNaN(targetPoints)) {
						sender.sendMessage(main.getMessagesHandler().error_targetnopoints);
						return true;
					}
					sender.sendMessage(main.getMessagesHandler().success_points.replace("%target%", target.getName()).replace("%balance%", Double.toString(targetPoints)));
					return true;
				}
			} else if(args.length == 2) {
				if(args[0].equalsIgnoreCase("reset")) {
					if(!sender.hasPermission("corepoints.reset")) {
						sender.sendMessage(main.getMessagesHandler().error_nopermission);
						return true;
					}
					String targetName = args[1];
					OfflinePlayer target = main.getServer().getOfflinePlayer(targetName);
					if(target == null || !target.hasPlayedBefore()) {
						sender.sendMessage(main.getMessagesHandler().error_playernotfound);
						return true;
					}
					// A reset writes a balance of 0.0 through setPoints rather than removing the
					// player's entry.
					main.getPointsHandler().setPoints(target.getUniqueId(), 0.0);
					sender.sendMessage(main.getMessagesHandler().success_reset_sender.replace("%target%", target.getName()));
					if(target.isOnline()) {
						// The target is messaged only while online, since getPlayer has no player
						// to return otherwise.
						target.getPlayer().sendMessage(main.getMessagesHandler().success_reset_target.replace("%target%", target.getName()));
					}
					return true;
				}
			} else if(args.length == 3) {
				if(args[0].equalsIgnoreCase("add") || args[0].equalsIgnoreCase("give")) {
					if(!sender.hasPermission("corepoints.add")) {
						sender.sendMessage(main.getMessagesHandler().error_nopermission);
						return true;
					}
					String targetName = args[1];
					OfflinePlayer target = main.getServer().getOfflinePlayer(targetName);
					if(target == null || !target.hasPlayedBefore()) {
						sender.sendMessage(main.getMessagesHandler().error_playernotfound);
						return true;
					}
					// isInteger rejects negative numbers, so add cannot be used with a negative
					// amount to take points.
					if(!isInteger(args[2])) {
						sender.sendMessage(main.getMessagesHandler().error_notnumber);
						return true;
					}
					int points = Integer.parseInt(args[2]);
					main.getPointsHandler().addPoints(target.getUniqueId(), points);
					// The balance is read again after the change, so the message shows the stored
					// result rather than a value computed here.
					double targetBalance = main.getPointsHandler().getPoints(target.getUniqueId());
					sender.sendMessage(main.getMessagesHandler().success_add_sender.replace("%target%", target.getName()).replace("%amount%", Integer.toString(points)).replace("%balance%", Double.toString(targetBalance)));
					if(target.isOnline()) {
						target.getPlayer().sendMessage(main.getMessagesHandler().success_add_target.replace("%target%", target.getName()).replace("%amount%", Integer.toString(points)).replace("%balance%", Double.toString(targetBalance)));
					}
					return true;
				} else if(args[0].equalsIgnoreCase("take") || args[0].equalsIgnoreCase("remove")) {
					if(!sender.hasPermission("corepoints.take")) {
						sender.sendMessage(main.getMessagesHandler().error_nopermission);
						return true;
					}
					String targetName = args[1];
					OfflinePlayer target = main.getServer().getOfflinePlayer(targetName);
					if(target == null || !target.hasPlayedBefore()) {
						sender.sendMessage(main.getMessagesHandler().error_playernotfound);
						return true;
					}
					if(!isInteger(args[2])) {
						sender.sendMessage(main.getMessagesHandler().error_notnumber);
						return true;
					}
					int points = Integer.parseInt(args[2]);
					main.getPointsHandler().removePoints(target.getUniqueId(), points);
					double targetBalance = main.getPointsHandler().getPoints(target.getUniqueId());
					sender.sendMessage(main.getMessagesHandler().success_remove_sender.replace("%target%", target.getName()).replace("%amount%", Integer.toString(points)).replace("%balance%", Double.toString(targetBalance)));
					if(target.isOnline()) {
						target.getPlayer().sendMessage(main.getMessagesHandler().success_remove_target.replace("%target%", target.getName()).replace("%amount%", Integer.toString(points)).replace("%balance%", Double.toString(targetBalance)));
					}
					return true;
				} else if(args[0].equalsIgnoreCase("set")) {
					if(!sender.hasPermission("corepoints.set")) {
						sender.sendMessage(main.getMessagesHandler().error_nopermission);
						return true;
					}
					String targetName = args[1];
					OfflinePlayer target = main.getServer().getOfflinePlayer(targetName);
					if(target == null || !target.hasPlayedBefore()) {
						sender.sendMessage(main.getMessagesHandler().error_playernotfound);
						return true;
					}
					if(!isInteger(args[2])) {
						sender.sendMessage(main.getMessagesHandler().error_notnumber);
						return true;
					}
					int points = Integer.parseInt(args[2]);
					main.getPointsHandler().setPoints(target.getUniqueId(), points);
					// Unlike add and take, the balance shown is the argument itself and is not
					// read back from the handler.
					sender.sendMessage(main.getMessagesHandler().success_set_sender.replace("%target%", target.getName()).replace("%balance%", Integer.toString(points)));
					if(target.isOnline()) {
						target.getPlayer().sendMessage(main.getMessagesHandler().success_set_target.replace("%target%", target.getName()).replace("%balance%", Integer.toString(points)));
					}
					return true;
				} else if(args[0].equalsIgnoreCase("pay")) {
					if(!sender.hasPermission("corepoints.pay")) {
						sender.sendMessage(main.getMessagesHandler().error_nopermission);
						return true;
					} else if(!(sender instanceof Player)) {
						sender.sendMessage(main.getMessagesHandler().error_playeronly);
						return true;
					}
					Player player = (Player) sender;
					String targetName = args[1];
					OfflinePlayer target = main.getServer().getOfflinePlayer(targetName);
					if(target == null || !target.hasPlayedBefore()) {
						sender.sendMessage(main.getMessagesHandler().error_playernotfound);
						return true;
					}
					if(!isInteger(args[2])) {
						sender.sendMessage(main.getMessagesHandler().error_notnumber);
						return true;
					}
					int points = Integer.parseInt(args[2]);
					// The sender's balance is checked before anything changes; for example, a
					// sender with 5 points who pays 10 gets error_notenoughpoints and neither
					// balance moves.
					if(!main.getPointsHandler().hasEnoughPoints(player.getUniqueId(), points)) {
						sender.sendMessage(main.getMessagesHandler().error_notenoughpoints);
						return true;
					}
					// The amount is taken from the sender before it is added to the target; a
					// player who pays themselves ends with the balance they started with.
					main.getPointsHandler().removePoints(player.getUniqueId(), points);
					main.getPointsHandler().addPoints(target.getUniqueId(), points);
					sender.sendMessage(main.getMessagesHandler().success_pay_sender.replace("%target%", target.getName()).replace("%sender%", player.getName()).replace("%amount%", Integer.toString(points)));
					if(target.isOnline()) {
						target.getPlayer().sendMessage(main.getMessagesHandler().success_pay_target.replace("%target%", target.getName()).replace("%sender%", player.getName()).replace("%amount%", Integer.toString(points)));
					}
					return true;
				}
				
			}
			// show help
			showHelp(sender);
			// Reached for zero arguments never, but for every other unmatched shape, such as
			// "points foo bar", a lone "points set" style mistake, or four or more arguments.
			return true;
		}
		return false;
	}
	
	/**
	 * Shows the help page to the command sender
	 */
	public void showHelp(CommandSender sender) {
		// Only the help lines get '&' color codes translated here; the other messages are sent
		// exactly as the messages handler holds them.
		for(String s : main.getMessagesHandler().success_help) {
			sender.sendMessage(main.c(s));
		}
	}
	
	/**
	 * Checks to see if a string is a non-negative integer or not
	 */
	public boolean isInteger(String string) {
		// The text is parsed twice, once to catch failures and once to check the sign; for example
		// "42" and "0" pass, while "-3", "3.5", null and "9999999999" (beyond int range) all
		// return false.
		try {
			Integer.parseInt(string);
		} catch (NumberFormatException e) {
			return false;
		} catch (NullPointerException e) {
			return false;
		}
		int i = Integer.parseInt(string);
		if(i < 0) return false;
		return true;
	}
	
}
