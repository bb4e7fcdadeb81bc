package com.welvolor.shoppingguide;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvolor.shoppingguide.network.ShopApi;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import stubserver.ShopServer;

/**
 * Test helpers: the server replacement on the sample data, and waiting for answers to land.
 */
public final class TestUtil {

    public static final File DATA_DIR = new File("stubs/server/data");

    private TestUtil() {
    }

    public static JsonObject sampleData() throws IOException {
        String json = new String(Files.readAllBytes(new File(DATA_DIR, "sample.json").toPath()), StandardCharsets.UTF_8);
        return JsonParser.parseString(json).getAsJsonObject();
    }

    /** Starts the server replacement on the port of the app's server setting, with the given data. */
    public static ShopServer startServer(JsonObject data) throws IOException {
        ShopServer server = new ShopServer(data, new File(DATA_DIR, "files"));
        server.start(new URL(ShopApi.url("")).getPort());
        return server;
    }

    /** Runs the main looper until the condition holds; fails after about ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }
}
