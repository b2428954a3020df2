// Stand-in for the Bukkit API's PluginDescriptionFile: the name, version, main class and commands
// of plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final Map<String, Object> yml;

    public PluginDescriptionFile(InputStream stream) { yml = new Yaml().load(stream); }
    public String getName() { return (String) yml.get("name"); }
    public String getVersion() { return String.valueOf(yml.get("version")); }
    public String getMain() { return (String) yml.get("main"); }
    public Set<String> getCommands() { return ((Map<String, ?>) yml.getOrDefault("commands", Map.of())).keySet(); }
}
