/* Stand-in for the Bukkit API's JavaPlugin, written for this project. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {

    private Server server;
    private String name;
    private URL pluginYml;

    /** Called by the PluginManager once the plug-in is made; its resources lie beside its plugin.yml. */
    public void init(Server server, String name, URL pluginYml) {
        this.server = server;
        this.name = name;
        this.pluginYml = pluginYml;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return new File(server.getFolder(), "plugins/" + name);
    }

    public Logger getLogger() {
        return Logger.getLogger(name);
    }

    /** The command of this plug-in's plugin.yml, or null. */
    public PluginCommand getCommand(String name) {
        PluginCommand command = server.getPluginCommand(name);
        return command != null && command.getPlugin() == this ? command : null;
    }

    /** Copies a resource of the plug-in's jar into its data folder, unless it is there and replace is false. */
    public void saveResource(String path, boolean replace) {
        File out = new File(getDataFolder(), path);
        if (out.exists() && !replace) {
            return;
        }
        out.getParentFile().mkdirs();
        try (InputStream in = new URL(pluginYml, path).openStream()) {
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalArgumentException("No resource " + path + " in " + name, e);
        }
    }
}
