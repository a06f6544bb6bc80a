/* Stand-in for the Bukkit API's OfflinePlayer, written for this project. */
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public interface OfflinePlayer {

    String getName();

    UUID getUniqueId();

    boolean hasPlayedBefore();

    boolean isOnline();

    /** The online player, or null when offline. */
    Player getPlayer();
}
