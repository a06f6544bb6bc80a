/* Stand-in for the Bukkit API's Command, written for this project; the code only passes it on. */
package org.bukkit.command;

public abstract class Command {
}
