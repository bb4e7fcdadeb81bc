/*
 * Sends GET requests to the app server and decodes the JSON answers with Gson. get builds the full
 * address on the caller's thread, then fetches and parses it on a cached thread pool. It posts
 * either onSuccess or onError to the main thread through a Handler, so callbacks may touch views.
 * read opens the connection, rejects error statuses and returns the body as UTF-8 text, while
 * query turns the parameter map into the query string.
 */
package com.welvolor.shoppingguide.network;

import android.os.Handler;
import android.os.Looper;

import com.dataoke.shoppingguide.app49531.R;
import com.google.gson.Gson;
import com.welvolor.shoppingguide.ShoppingGuideApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's client of its server: requests run off the main thread, answers land on it.
 */
public final class ShopApi {

    public interface Callback<T> {
        void onSuccess(T result);

        void onError(Exception e);
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    private ShopApi() {
    }

    /**
     * The path is appended directly to the server_url string resource, with no separator added.
     */
    public static String url(String path) {
        return ShoppingGuideApplication.getContext().getString(R.string.server_url) + path;
    }

    public static <T> void get(final String path, final Map<String, String> params, final Type type,
                               final Callback<T> callback) {
        // Built before the hand-off, so an exception from query is thrown out of get itself rather
        // than reaching onError.
        final String address = url(path) + query(params);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Network, HTTP status and parse failures all land in the catch below and
                    // reach onError on the main thread.
                    final T result = GSON.fromJson(read(address), type);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        });
    }

    private static String query(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // The first pair starts with ? and later ones with &; only values are
                    // URL-encoded. Example: {q=red shoe} gives ?q=red+shoe.
                    builder.append(builder.length() == 0 ? '?' : '&').append(entry.getKey()).append('=')
                            .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return builder.toString();
    }

    private static String read(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        try {
            // Statuses of 400 and up become an IOException, so get reports them through onError.
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + address);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
