/* Stand-in for the Bukkit API's ConsoleCommandSender, written for this project: it has every permission. */
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class ConsoleCommandSender implements CommandSender {

    /** Every message the console was sent, in order. */
    public final List<String> received = new ArrayList<>();

    @Override
    public void sendMessage(String message) {
        received.add(message);
        System.out.println(message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }
}
