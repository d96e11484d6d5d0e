/*
 * Shared base for the test classes. They all use one static Server and one buffer that takes over
 * standard output for the whole test JVM. A class clears the folder with shippedConfig, may save
 * an edited config, and then calls enable; run and file come after that.
 */
package ba.voteparty;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Runs the plugin on the stand-in server, enabled as the server's start enables it (plugin.yml from
 * the test classpath), in target/server. Each call returns what it printed.
 */
abstract class ServerTest {

    static final File FOLDER = new File("plugins/BAVoteParty");
    static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    static Server server = new Server();
    static BAVoteParty plugin;

    static {
        // This is static so the redirect is in place before the first Server or plugin prints.
        // Autoflush puts each println into the buffer at once.
        System.setOut(new PrintStream(OUT, true, StandardCharsets.UTF_8));
    }

    /** The shipped config.yml, to be edited and saved into the plugin folder before enabling. */
    static YamlConfiguration shippedConfig() throws Exception {
        FileUtils.deleteDirectory(FOLDER);
        return YamlConfiguration.loadConfiguration(new File(ServerTest.class.getResource("/resources/config.yml").toURI()));
    }

    static String enable() throws Exception {
        // Each call resets the buffer first, so what it returns holds only what this call printed.
        OUT.reset();
        plugin = (BAVoteParty) server.enable(ServerTest.class.getClassLoader());
        return OUT.toString(StandardCharsets.UTF_8);
    }

    static String run(String... lines) {
        OUT.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return OUT.toString(StandardCharsets.UTF_8);
    }

    static YamlConfiguration file(String name) {
        return YamlConfiguration.loadConfiguration(new File(FOLDER, name));
    }
}
