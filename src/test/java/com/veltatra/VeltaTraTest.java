package com.veltatra;

import static net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents.*;
import static net.fabricmc.loader.GameHost.receive;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import net.fabricmc.loader.GameHost;
import net.minecraft.class_310;
import net.minecraft.class_746;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Runs in target/ (see pom.xml).
class VeltaTraTest {
    static final Path FILE = Path.of("config/veltatra.json");
    static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    static String log;

    @BeforeAll
    static void start() throws Exception {
        // Fixes number formatting to the comma grouping the expected strings use, such as
        // 1,234,568.
        Locale.setDefault(Locale.US);
        System.setOut(new PrintStream(OUT, true));
        // Errors go into the same buffer, so any error printed during a test also breaks the exact
        // OUT comparisons.
        System.setErr(System.out);
        GameHost.start();
        // Kept apart because OUT is emptied before every test, which would otherwise drop the load
        // message.
        log = OUT.toString();
    }

    @BeforeEach
    void newSession() throws Exception {
        Files.deleteIfExists(FILE);
        // Only an empty folder is removed; one still holding other files makes this throw.
        Files.deleteIfExists(FILE.getParent());
        reloaded();
        class_310.method_1551().field_1724 = new class_746();
        OUT.reset();
    }

    /**
     * Nulls the static cached field so getBalance must read the file again, which is how the tests
     * check what was actually saved.
     */
    static double reloaded() throws Exception {
        Field cached = BalanceStorage.class.getDeclaredField("cached");
        cached.setAccessible(true);
        cached.set(null, null);
        return BalanceStorage.getBalance();
    }

    @Test
    void startLoadsBothEntrypoints() {
        assertTrue(log.contains("VeltaTra loaded"));
        // One listener each shows the entrypoints registered their handlers exactly once.
        assertEquals(1, ALLOW_GAME.size());
        assertEquals(1, ALLOW_CHAT.size());
    }

    @Test
    void messagesStoreBalanceAndReply() throws Exception {
        assertTrue(receive("You Have $ 1500"));
        assertEquals(1500, reloaded());
        assertTrue(receive("<Alex> You Have $ 20"));
        assertEquals(20, reloaded());
        assertEquals("i have 1500\ni have 20\n", OUT.toString());
    }

    @Test
    void otherMessagesOrNoPlayerSendNothing() throws Exception {
        assertTrue(receive("hello"));
        // Lowercase "have" does not match, so nothing is stored and the file is never created.
        assertTrue(receive("<Alex> You have $ 20"));
        assertFalse(Files.exists(FILE));
        class_310.method_1551().field_1724 = null;
        // With no player the balance is still stored, but no reply can be sent, so OUT stays
        // empty.
        receive("You Have $ 7");
        assertEquals(7, reloaded());
        assertEquals("", OUT.toString());
    }

    @Test
    void balsetStoresAmountAndRefusesWord() throws Exception {
        receive("/balset 1234567.6");
        receive("/balset abc");
        assertEquals(1234567.6, reloaded());
        // The stored value keeps the fraction while the feedback rounds it; abc fails argument
        // parsing and GameHost prints the dispatcher's message.
        assertEquals("Balance set to $ 1,234,568\nInvalid amount: abc\n", OUT.toString());
    }

    @Test
    void balanceStoreAddsSavesAndLoadsEmptyOrBadFileAsZero() throws Exception {
        BalanceStorage.setBalance(100);
        // 100 plus -25.5 gives 74.5, which is both returned and saved, as the reload shows.
        assertEquals(74.5, BalanceStorage.addBalance(-25.5));
        assertEquals(74.5, reloaded());
        assertEquals("-1,235", BalanceStorage.format(-1234.6));
        // Writing here relies on the config folder that setBalance above created.
        Files.writeString(FILE, "");
        assertEquals(0, reloaded());
        // A comma decimal is not valid JSON, so this also loads as zero.
        Files.writeString(FILE, "{\"balance\": 1,5}");
        assertEquals(0, reloaded());
    }
}
