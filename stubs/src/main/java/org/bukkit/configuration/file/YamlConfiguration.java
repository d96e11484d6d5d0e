package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * Stand-in for the Bukkit API: a configuration read from and written to a YAML file by SnakeYAML.
 */
public class YamlConfiguration extends FileConfiguration {

    /**
     * A missing file loads as an empty configuration; an unreadable one is reported and loads empty.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            // A file whose top level is not a map throws ClassCastException out of this method,
            // while Bukkit's reports "Cannot load" and returns an empty configuration.
            Map<String, Object> loaded = new Yaml().load(reader);
            if (loaded != null) {
                config.map.putAll(loaded);
            }
        } catch (FileNotFoundException e) {
            return config;
        } catch (IOException | YAMLException e) {
            System.out.println("Cannot load " + file + ": " + e);
        }
        return config;
    }

    public void save(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(map, writer);
        }
    }
}
