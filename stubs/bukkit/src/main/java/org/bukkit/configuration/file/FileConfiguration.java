/* Stand-in for the Bukkit API's FileConfiguration, written for this project: the top-level keys of a file. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class FileConfiguration {

    protected Map<String, Object> values = new LinkedHashMap<>();

    public String getString(String path, String def) {
        Object value = values.get(path);
        return value != null ? value.toString() : def;
    }

    /** The entries of the list at path as strings; empty when there is none. */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = values.get(path);
        if (value instanceof List) {
            ((List<?>) value).forEach(entry -> list.add(String.valueOf(entry)));
        }
        return list;
    }

    public void save(File file) throws IOException {
        Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
    }

    public abstract String saveToString();
}
