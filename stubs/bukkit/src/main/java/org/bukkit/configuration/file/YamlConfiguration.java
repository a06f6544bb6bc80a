/* Stand-in for the Bukkit API's YamlConfiguration, written for this project, on SnakeYAML. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Logger;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    /** Reads the file; a missing or unreadable one gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (InputStream in = Files.newInputStream(file.toPath())) {
            Object loaded = new Yaml().load(in);
            if (loaded instanceof Map) {
                config.values.putAll((Map<String, Object>) loaded);
            }
        } catch (Exception e) {
            Logger.getGlobal().severe("Cannot load " + file + ": " + e);
        }
        return config;
    }

    @Override
    public String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(options).dump(values);
    }
}
