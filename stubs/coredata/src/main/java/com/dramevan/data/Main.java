/* Stand-in for the CoreData plug-in, written for this project from what CorePoints calls. */
package com.dramevan.data;

import com.dramevan.data.handlers.UserHandler;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    private UserHandler userHandler;

    @Override
    public void onEnable() {
        userHandler = new UserHandler();
    }

    public UserHandler getUserHandler() {
        return userHandler;
    }
}
