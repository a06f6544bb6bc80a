/*
 * Wraps one YAML file in the plugin's data folder: the constructor copies the bundled resource of
 * the same name there when the file is missing, then loads it. saveFile writes the in-memory
 * configuration back, and reloadFile replaces it with a fresh parse, so callers must fetch
 * getFileConfiguration again after a reload.
 */
package com.dramevan.api;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class CoreConfig {
	
	private JavaPlugin plugin;
	private File file;
	private FileConfiguration fileConfiguration;
	
	private String fileName;

	public CoreConfig(JavaPlugin plugin, String fileName) {
		this.plugin = plugin;
		this.fileName = fileName;
		file = new File(this.plugin.getDataFolder(), this.fileName+".yml");
		if(!file.exists()) {
			file.getParentFile().mkdirs();
			// Passing false never overwrites an existing file, and Bukkit throws if the jar has no
			// resource with this name.
			this.plugin.saveResource(this.fileName+".yml", false);
			this.plugin.getLogger().info("Creating "+this.fileName+".yml");
		}
		fileConfiguration = YamlConfiguration.loadConfiguration(file);
		this.plugin.getLogger().info("Successfully loaded "+this.fileName+".yml");
	}

	public void saveFile() {
		try {
			// A failure is only printed, so the caller cannot tell that the save did not happen.
			fileConfiguration.save(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void reloadFile() {
		fileConfiguration = YamlConfiguration.loadConfiguration(file);
		plugin.getLogger().info("Successfully reloaded "+fileName+".yml");
	}

	/**
	 * @return the fileConfiguration
	 */
	public FileConfiguration getFileConfiguration() {
		return fileConfiguration;
	}

}
