package com.dramevan.points;

import com.dramevan.api.CoreConfig;
import com.dramevan.data.handlers.UserHandler;
import com.dramevan.points.commands.CommandPoints;
import com.dramevan.points.handlers.MessagesHandler;
import com.dramevan.points.handlers.PointsHandler;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	private static Main instance;
	
	private UserHandler userHandler;
	
	private CoreConfig messagesConfig;
	private MessagesHandler messagesHandler;
	private PointsHandler pointsHandler;
	
	public static Main getInstance() {
		return instance;
	}

	/**
	 * @return the userHandler
	 */
	public UserHandler getUserHandler() {
		return userHandler;
	}

	/**
	 * @return the messagesConfig
	 */
	public CoreConfig getMessagesConfig() {
		return messagesConfig;
	}

	/**
	 * @return the messagesHandler
	 */
	public MessagesHandler getMessagesHandler() {
		return messagesHandler;
	}

	/**
	 * @return the pointsHandler
	 */
	public PointsHandler getPointsHandler() {
		return pointsHandler;
	}

	public void onEnable() {
		// Set before anything else, because CommandPoints reads getInstance() in its constructor.
		instance = this;
		
		if(!getServer().getPluginManager().isPluginEnabled("CoreData")) {
			getLogger().severe("[Hook] CoreData not found. Disabling plugin...");
			// Returning here leaves every handler and config null and the points executor unset.
			return;
		}
		
		// The cast needs CoreData's main class to be com.dramevan.data.Main, or it throws
		// ClassCastException.
		userHandler = ((com.dramevan.data.Main) getServer().getPluginManager().getPlugin("CoreData")).getUserHandler();
		
		// Load messages config
		messagesConfig = new CoreConfig(this, "messages");
		
		// Load messages
		messagesHandler = new MessagesHandler();
		
		// Load points
		pointsHandler = new PointsHandler();
		
		// Register points command
		getCommand("points").setExecutor(new CommandPoints());
		
	}
	
	public void onDisable() {
		
	}
	
	/**
	 * Translate alternate color codes
	 */
	public String c(String message) {
		// Turns '&' codes into Minecraft color codes, e.g. "&aHi" becomes "§aHi".
		return ChatColor.translateAlternateColorCodes('&', message);
	}

}
