/* Stand-in for the Bukkit API's PluginManager, written for this project: loads plug-ins from their plugin.yml. */
package org.bukkit.plugin;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {

    private final Server server;
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> descriptions = new HashMap<>();
    private final Set<String> enabled = new LinkedHashSet<>();
    private final Set<String> defaultPermissions = new HashSet<>();

    public PluginManager(Server server) {
        this.server = server;
    }

    /** Loads every plugin.yml the class loader sees. */
    public void loadPlugins(ClassLoader loader) throws Exception {
        for (URL pluginYml : Collections.list(loader.getResources("plugin.yml"))) {
            loadPlugin(pluginYml, loader);
        }
    }

    /** Makes the plug-in's main class and registers the commands and permissions its plugin.yml declares. */
    public void loadPlugin(URL pluginYml, ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = pluginYml.openStream()) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(server, name, pluginYml);
        plugins.put(name, plugin);
        descriptions.put(name, description);
        section(description.get("commands")).forEach((command, properties) -> server.registerCommand(command,
                new PluginCommand(String.valueOf(section(properties).getOrDefault("usage", "/<command>")), plugin)));
        section(description.get("permissions")).forEach((permission, properties) -> {
            // Only a default of true counts; Bukkit also has op and not op defaults, which this
            // stub treats like false.
            if ("true".equals(String.valueOf(section(properties).get("default")))) {
                defaultPermissions.add(permission);
            }
        });
    }

    /** Enables each plug-in after the plug-ins named in its depend and softdepend lists that are loaded. */
    public void enablePlugins() {
        plugins.keySet().forEach(this::enable);
    }

    private void enable(String name) {
        if (!plugins.containsKey(name) || enabled.contains(name)) {
            return;
        }
        // A depend name that is not loaded is skipped and the plug-in still enables, whereas
        // Bukkit refuses to load a plug-in whose depend list names a missing plug-in.
        for (String key : new String[] {"depend", "softdepend"}) {
            Object depends = descriptions.get(name).get(key);
            if (depends instanceof List) {
                ((List<?>) depends).forEach(depend -> enable(String.valueOf(depend)));
            }
        }
        enabled.add(name);
        plugins.get(name).getLogger().info("Enabling " + name + " v" + descriptions.get(name).get("version"));
        plugins.get(name).onEnable();
    }

    public void disablePlugins() {
        List<String> names = new ArrayList<>(enabled);
        Collections.reverse(names);
        names.forEach(name -> plugins.get(name).onDisable());
        enabled.clear();
    }

    public boolean isPluginEnabled(String name) {
        return enabled.contains(name);
    }

    public JavaPlugin getPlugin(String name) {
        return plugins.get(name);
    }

    public boolean isDefaultPermission(String permission) {
        return defaultPermissions.contains(permission);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> section(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : Collections.emptyMap();
    }
}
