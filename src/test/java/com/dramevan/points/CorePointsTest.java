/*
 * Drives the CorePoints plug-in end to end through the in-memory Server: each test types console
 * lines and compares the messages collected by the console and by each Player against expected
 * colored text, or reads a balance through Main's points handler. The type helper starts the
 * server lazily, loading every plugin.yml on the class path, and scripts Ann joining as an
 * operator and Bob joining before the caller's lines. Setting server to null makes the next type
 * call start afresh on the same folder. Expected texts are written with & color codes and
 * converted by colored.
 */
package com.dramevan.points;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the plug-in in the stand-in server, loaded from the plugin.yml files on the class path. */
class CorePointsTest {

    /**
     * JUnit gives each test a new empty folder, so no plugins/CorePoints data carries over between
     * tests.
     */
    @TempDir
    File folder;
    /**
     * Null until start runs; type treats null as the signal to start and script the players.
     */
    Server server;

    /**
     * With CoreData, every plugin.yml the test class loader sees is loaded; without it, only the
     * plugin.yml resolved against the location Main was loaded from, so CorePoints runs alone.
     */
    private void start(boolean withCoreData) throws Exception {
        server = new Server(folder);
        if (withCoreData) {
            server.getPluginManager().loadPlugins(getClass().getClassLoader());
        } else {
            URL classes = Main.class.getProtectionDomain().getCodeSource().getLocation();
            server.getPluginManager().loadPlugin(new URL(classes, "plugin.yml"), getClass().getClassLoader());
        }
        // Enabling comes after all loading so that depend and softdepend names can be found among
        // the loaded plug-ins.
        server.getPluginManager().enablePlugins();
    }

    /** Starts with CoreData, Ann online and op, Bob online, then types the lines. */
    private void type(String... lines) throws Exception {
        // The nested call at the next lines finds server already set, so the three setup lines run
        // once, before the caller's lines.
        if (server == null) {
            start(true);
            type("join Ann", "op Ann", "join Bob");
        }
        for (String line : lines) {
            server.handle(line);
        }
    }

    private List<String> console() {
        return server.getConsoleSender().received;
    }

    /**
     * getOfflinePlayer makes a Player for any unknown name, so a name that never joined, such as
     * Cy, still has an empty list.
     */
    private List<String> sent(String name) {
        return server.getOfflinePlayer(name).received;
    }

    private double balance(String name) {
        return Main.getInstance().getPointsHandler().getPoints(server.getOfflinePlayer(name).getUniqueId());
    }

    /**
     * Joining and re-splitting lets one replace turn every & into the section sign, so "&aAnn"
     * becomes "§aAnn".
     */
    private static List<String> colored(String... lines) {
        return Arrays.asList(String.join("\n", lines).replace('&', '\u00a7').split("\n"));
    }

    @Test
    void startCopiesMessagesOnceAndKeepsAnEditedCopy() throws Exception {
        File messages = new File(folder, "plugins/CorePoints/messages.yml");
        type("points add Ann 5", "points Ann");
        assertEquals(new String(Files.readAllBytes(messages.toPath()), StandardCharsets.UTF_8),
                new String(Files.readAllBytes(new File(Main.class.getResource("/messages.yml").toURI()).toPath()), StandardCharsets.UTF_8));
        Files.write(messages.toPath(), "success-points: 'Edited %target%'".getBytes(StandardCharsets.UTF_8));
        // Drops the old server so the next type call starts a new one on the same folder, like a
        // restart; the new CoreData holds no balance, hence the set.
        server = null;
        type("points set Ann 1", "points Ann");
        // Index 1 is the answer to points Ann, because the new server's console list starts empty
        // and the set message is index 0.
        assertEquals("Edited Ann", console().get(1));
        assertTrue(Files.readAllLines(messages.toPath()).contains("success-points: 'Edited %target%'"));
    }

    @Test
    void startWithoutCoreDataSetsNothingUp() throws Exception {
        start(false);
        server.handle("points help");
        // The single line is the usage text, which PluginCommand sends when it has no executor or
        // the executor returns false.
        assertEquals(Collections.singletonList("/points help"), console());
        assertFalse(new File(folder, "plugins/CorePoints").exists());
    }

    @Test
    void ownAndAnothersBalance() throws Exception {
        type("points set Ann 7", "as Ann points", "as Bob points Ann");
        // Index 0 is the notice Ann got from the set command.
        assertEquals(colored("&aAnn has &e7.0 &apoints."), sent("Ann").subList(1, 2));
        assertEquals(colored("&aAnn has &e7.0 &apoints."), sent("Bob"));
    }

    @Test
    void helpForHelpAndAnyFormNotMatched() throws Exception {
        // Each of the three lines, help itself, an unknown subcommand and one argument too many,
        // must answer with the same nine lines.
        type("points help", "points bogus Ann", "points set Ann 1 2");
        List<String> help = colored(
                "&6/points &7- your balance",
                "&6/points <player> &7- a player's balance",
                "&6/points pay <player> <amount> &7- pay a player",
                "&6/points help &7- this page",
                "&6/points reload &7- re-read messages.yml",
                "&6/points reset <player> &7- set a balance to 0",
                "&6/points add|give <player> <amount> &7- add points",
                "&6/points take|remove <player> <amount> &7- take points",
                "&6/points set <player> <amount> &7- set a balance");
        assertEquals(help, console().subList(0, 9));
        assertEquals(console().subList(0, 9), console().subList(9, 18));
        assertEquals(console().subList(0, 9), console().subList(18, 27));
    }

    @Test
    void reloadRereadsEditedMessages() throws Exception {
        type("points set Ann 2");
        // The edited file holds only success-points, so the console's index 1 shows whether reload
        // picked it up.
        Files.write(new File(folder, "plugins/CorePoints/messages.yml").toPath(),
                "success-points: '&b%target%: %balance%'".getBytes(StandardCharsets.UTF_8));
        type("as Ann points reload", "points Ann");
        assertEquals(colored("&bAnn: 2.0"), console().subList(1, 2));
    }

    @Test
    void resetSetsZeroAndTellsAnOnlineTarget() throws Exception {
        type("points set Bob 4", "points reset Bob");
        assertEquals(colored("&aThe points of Bob are reset."), console().subList(1, 2));
        assertEquals(colored("&aBob, your points are reset."), sent("Bob").subList(1, 2));
        assertEquals(0.0, balance("Bob"));
    }

    @Test
    void addAndGiveCountAMissingBalanceAsZero() throws Exception {
        // After quit, Bob is offline and gets no notice, so his list has two lines while the
        // console has three.
        type("points add Bob 5", "points give Bob 0", "quit Bob", "points give Bob 2");
        assertEquals(colored("&aGave &e5 &apoints to Bob, who has &e5.0&a.",
                "&aGave &e0 &apoints to Bob, who has &e5.0&a.",
                "&aGave &e2 &apoints to Bob, who has &e7.0&a."), console());
        assertEquals(colored("&aBob, you got &e5 &apoints and have &e5.0&a.",
                "&aBob, you got &e0 &apoints and have &e5.0&a."), sent("Bob"));
        assertEquals(7.0, balance("Bob"));
    }

    @Test
    void takeAndRemoveNeverGoBelowZero() throws Exception {
        type("points set Bob 5", "points take Bob 2", "points remove Bob 9");
        // Removing 9 from 3 gives 0.0, while the message still shows the requested 9.
        assertEquals(colored("&aTook &e2 &apoints from Bob, who has &e3.0&a.",
                "&aTook &e9 &apoints from Bob, who has &e0.0&a."), console().subList(1, 3));
        assertEquals(colored("&aBob, &e2 &apoints were taken; you have &e3.0&a.",
                "&aBob, &e9 &apoints were taken; you have &e0.0&a."), sent("Bob").subList(1, 3));
        assertEquals(0.0, balance("Bob"));
    }

    @Test
    void setStoresTheAmount() throws Exception {
        type("points set Bob 9");
        assertEquals(colored("&aThe points of Bob are set to &e9&a."), console());
        assertEquals(colored("&aBob, your points are set to &e9&a."), sent("Bob"));
        assertEquals(9.0, balance("Bob"));
    }

    @Test
    void payMovesPointsOnlyWhenTheSenderHasEnough() throws Exception {
        // Ann goes from 5 to 2 after the first payment, so the second payment of 3 is refused; Bob
        // then pays 0 out of his 3.
        type("points set Ann 5", "as Ann points pay Bob 3", "as Ann points pay Bob 3", "as Bob points pay Ann 0");
        assertEquals(colored("&aAnn, you paid &e3 &apoints to Bob.", "&cYou do not have enough points."), sent("Ann").subList(1, 3));
        assertEquals(colored("&aBob, Ann paid you &e3 &apoints.", "&aBob, you paid &e0 &apoints to Ann."), sent("Bob").subList(0, 2));
        assertEquals(2.0, balance("Ann"));
        assertEquals(3.0, balance("Bob"));
        // Cy never joined and has no balance, and even a payment of 0 is refused.
        type("as Cy points pay Ann 0");
        assertEquals(colored("&cYou do not have enough points."), sent("Cy"));
    }

    @Test
    void refusalsWithoutPermissionOutsideAPlayerOrWithABadTargetOrAmount() throws Exception {
        // Bob is not an operator, so each of these five commands is refused for lack of
        // permission.
        type("as Bob points reload", "as Bob points reset Ann", "as Bob points add Ann 1",
                "as Bob points take Ann 1", "as Bob points set Ann 1");
        assertEquals(Collections.nCopies(5, colored("&cYou do not have permission to do that.").get(0)), sent("Bob"));
        // Zed never joined, Ann never got a balance here, and -1, 1.5 and 3000000000, which is
        // above the int maximum of 2147483647, each fail the amount check.
        type("points", "points pay Ann 1", "points Zed", "points add Zed 1", "points Ann",
                "points add Ann -1", "points set Ann 1.5", "points take Ann 3000000000", "as Ann points");
        assertEquals(colored("&cOnly a player can do that.", "&cOnly a player can do that.",
                "&cThat player has never joined.", "&cThat player has never joined.",
                "&cThat player has no points yet.", "&cThe amount must be a whole number of 0 or more.",
                "&cThe amount must be a whole number of 0 or more.", "&cThe amount must be a whole number of 0 or more."), console());
        assertEquals(colored("&cYou have no points yet."), sent("Ann"));
    }
}
