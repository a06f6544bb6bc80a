/*
 * Loads the player-facing message texts from the messages configuration into public fields that
 * other code reads directly. enable stores the Main instance and fills the fields once, and
 * reloadMessages re-reads the file from disk and refills them. Each single-line text goes through
 * main.c before it is stored, while the help lines are kept as read.
 */
package com.dramevan.points.handlers;

import com.dramevan.api.Handler;
import com.dramevan.points.Main;

import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;

public class MessagesHandler extends Handler {
    
    /**
     * Set in enable; setupMessages and reloadMessages both dereference it, so neither may run
     * before enable.
     */
    private Main main;
    
    /**
     * Each String field holds the text of the config key with the same name, with underscores
     * turned into hyphens, e.g. error_notnumber comes from error-notnumber.
     */
    public String
        error_nopermission,
        error_playeronly,
        error_playernotfound,
        error_playernopoints,
        error_targetnopoints,
        error_notnumber,
        error_notenoughpoints;
    public String success_points;
    public String
        success_reset_sender,
        success_reset_target,
        success_add_sender,
        success_add_target,
        success_remove_sender,
        success_remove_target,
        success_set_sender,
        success_set_target,
        success_pay_sender,
        success_pay_target;
    /**
     * Lines of the success-help key; unlike the String fields, these are not passed through
     * main.c.
     */
    public List<String> success_help;

    @Override
    public void enable() {
        main = Main.getInstance();
        setupMessages();
    }

    @Override
    public void disable() {
        
    }

    public void setupMessages() {

        // Fetched anew on each call, so after reloadFile the fields pick up the new file contents.
        FileConfiguration fileConfig = main.getMessagesConfig().getFileConfiguration();

        // A missing key yields an empty string rather than null, so callers can send or
        // concatenate these fields without null checks.
        error_nopermission = main.c(fileConfig.getString("error-nopermission",""));
        error_playeronly = main.c(fileConfig.getString("error-playeronly",""));
        error_playernotfound = main.c(fileConfig.getString("error-playernotfound",""));
        error_playernopoints = main.c(fileConfig.getString("error-playernopoints",""));
        error_targetnopoints = main.c(fileConfig.getString("error-targetnopoints",""));

        error_notnumber = main.c(fileConfig.getString("error-notnumber",""));
        error_notenoughpoints = main.c(fileConfig.getString("error-notenoughpoints",""));

        success_points = main.c(fileConfig.getString("success-points",""));
        success_reset_sender = main.c(fileConfig.getString("success-reset-sender",""));
        success_reset_target = main.c(fileConfig.getString("success-reset-target",""));
        success_add_sender = main.c(fileConfig.getString("success-add-sender",""));
        success_add_target = main.c(fileConfig.getString("success-add-target",""));
        success_remove_sender = main.c(fileConfig.getString("success-remove-sender",""));
        success_remove_target = main.c(fileConfig.getString("success-remove-target",""));
        success_set_sender = main.c(fileConfig.getString("success-set-sender",""));
        success_set_target = main.c(fileConfig.getString("success-set-target",""));
        success_pay_sender = main.c(fileConfig.getString("success-pay-sender",""));
        success_pay_target = main.c(fileConfig.getString("success-pay-target",""));

        // Bukkit returns an empty list for a missing key, so this field is not null after setup.
        success_help = fileConfig.getStringList("success-help");

    } 
    
    public void reloadMessages() {
        // The file must be reloaded before setupMessages runs, otherwise the fields are refilled
        // from the old in-memory configuration.
        main.getMessagesConfig().reloadFile();
        setupMessages();
        main.getLogger().info("[CorePoints] Reloaded Messages.");
    }
    
}
