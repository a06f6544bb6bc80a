/* Stand-in for the Bukkit API's Player, written for this project: one per name, kept by the Server. */
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player implements OfflinePlayer, CommandSender {

    /** Every message this player was sent, in order. */
    public final List<String> received = new ArrayList<>();
    private final Server server;
    private final String name;
    private boolean playedBefore;
    private boolean online;
    private boolean op;

    public Player(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    public void join() {
        playedBefore = true;
        online = true;
    }

    public void quit() {
        online = false;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public void sendMessage(String message) {
        received.add(message);
        System.out.println("[" + name + "] " + message);
    }

    /** Operators have every permission; others those a plugin.yml gives {@code default: true}. */
    @Override
    public boolean hasPermission(String permission) {
        return op || server.getPluginManager().isDefaultPermission(permission);
    }

    @Override
    public String getName() {
        return name;
    }

    /** The offline-mode id, made from the name. */
    @Override
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    @Override
    public Player getPlayer() {
        return online ? this : null;
    }
}
