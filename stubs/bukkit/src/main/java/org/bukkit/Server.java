/*
 * Stand-in for the Minecraft server and the Bukkit API's Server, written for this project: it loads
 * plug-ins, keeps players in memory and reads console lines from standard input.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Server {

    private final File folder;
    private final PluginManager pluginManager = new PluginManager(this);
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();

    /** Started as {@code java -jar <server jar> <plug-in jar>...} from the folder that is to hold plugins/. */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%n");
        URL[] jars = new URL[args.length];
        for (int i = 0; i < args.length; i++) {
            jars[i] = new File(args[i]).toURI().toURL();
        }
        Server server = new Server(new File("."));
        server.getPluginManager().loadPlugins(new URLClassLoader(jars, Server.class.getClassLoader()));
        server.getPluginManager().enablePlugins();
        server.run(new BufferedReader(new InputStreamReader(System.in)));
    }

    public Server(File folder) {
        this.folder = folder;
    }

    /** Reads lines until {@code stop} or the end of input, then disables the plug-ins. */
    public void run(BufferedReader in) throws IOException {
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                handle(line);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        pluginManager.disablePlugins();
    }

    /** One console line: join, quit, op, "as NAME command", or a command typed by the console. */
    public void handle(String line) {
        String[] words = line.trim().split("\\s+", 3);
        switch (words[0]) {
            case "join": getOfflinePlayer(words[1]).join(); break;
            case "quit": getOfflinePlayer(words[1]).quit(); break;
            case "op": getOfflinePlayer(words[1]).setOp(true); break;
            case "as": dispatchCommand(getOfflinePlayer(words[1]), words[2]); break;
            case "": break;
            default: dispatchCommand(console, line);
        }
    }

    public void dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().replaceFirst("^/", "").split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** Never null: a name that never joined answers a player who has not played before. */
    public Player getOfflinePlayer(String name) {
        return players.computeIfAbsent(name.toLowerCase(), key -> new Player(this, name));
    }

    public void registerCommand(String name, PluginCommand command) {
        commands.put(name.toLowerCase(), command);
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public File getFolder() {
        return folder;
    }
}
