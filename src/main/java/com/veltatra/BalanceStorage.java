/*
 * Keeps one balance number in a static cache backed by veltatra.json in the Fabric config folder,
 * as pretty-printed JSON. The first read loads the file and every later get, set or add uses that
 * cache, with both setters rewriting the whole file each time.
 */
package com.veltatra;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public final class BalanceStorage {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE =
            FabricLoader.getInstance().getConfigDir().resolve("veltatra.json");
    private static final double DEFAULT_BALANCE = 0d;

    /**
     * Filled by the first load and kept for the session, so edits made to the file on disk later
     * are not seen.
     */
    private static Data cached;

    @Environment(EnvType.CLIENT)
    private static final class Data {
        double balance = DEFAULT_BALANCE;
    }

    private BalanceStorage() {
    }

    /**
     * A missing or unreadable file gives a fresh Data with balance 0, and that default is cached
     * too, so the file is not retried.
     */
    private static Data load() {
    if (cached != null) {
        return cached;
    }

    if (Files.exists(FILE)) {
        try (Reader reader = Files.newBufferedReader(FILE, StandardCharsets.UTF_8)) {
            Data data = GSON.fromJson(reader, Data.class);
            // Gson returns null for an empty file, hence the fallback.
            cached = data != null ? data : new Data();
            return cached;
        } catch (IOException | RuntimeException e) {
            VeltaTra.LOGGER.warn("Failed to read veltatra.json, using defaults", e);
        }
    }

    cached = new Data();
    return cached;
    }

    private static void save(Data data) {
        try {
            Files.createDirectories(FILE.getParent());
            try (Writer writer = Files.newBufferedWriter(FILE, StandardCharsets.UTF_8)) {
                GSON.toJson(data, writer);
            }
        } catch (IOException e) {
            // Failure is only logged; the cache still holds the new value.
            VeltaTra.LOGGER.warn("Failed to save veltatra.json", e);
        }
    }

    public static double getBalance() {
        return load().balance;
    }

    public static void setBalance(double newBalance) {
        Data data = load();
        data.balance = newBalance;
        save(data);
    }

    public static double addBalance(double delta) {
        Data data = load();
        data.balance += delta;
        save(data);
        return data.balance;
    }

    public static String format(double balance) {
        // Rounds half up and groups digits by the default locale, e.g. 1234.5 becomes "1,235" with
        // English grouping.
        return String.format("%,d", Math.round(balance));
    }
}
