// Stands in for SVGAPlayer's SVGAParser (SVGAPlayer is not served): reads a movie from a stream or URL
// on its thread pool and hands the entity (or the failure) to the completion on the main thread.
// Entities read from a stream are kept under their cache key.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The context given to the constructor is ignored here. Movies read from a stream stay in a static
 * in-memory map that is never cleared, so a cache key seen before returns the first movie read
 * under it, whatever stream is passed. Movies loaded from a URL are never cached.
 */
public class SVGAParser {
    static final ExecutorService threadPoolExecutor = Executors.newCachedThreadPool();
    private static final Map<String, SVGAVideoEntity> cache = new ConcurrentHashMap<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
    }

    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback, boolean closeInputStream) {
        threadPoolExecutor.execute(() -> {
            SVGAVideoEntity entity = cache.get(cacheKey);
            try {
                if (entity == null) {
                    entity = SVGAVideoEntity.read(inputStream);
                    cache.put(cacheKey, entity);
                }
            } catch (IOException e) {
                Log.e("SVGAParser", "decode " + cacheKey, e);
            } finally {
                if (closeInputStream) closeQuietly(inputStream);
            }
            complete(entity, callback);
        });
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        threadPoolExecutor.execute(() -> {
            SVGAVideoEntity entity = null;
            try (InputStream in = url.openStream()) {
                entity = SVGAVideoEntity.read(in);
            } catch (IOException e) {
                Log.e("SVGAParser", "decode " + url, e);
            }
            complete(entity, callback);
        });
    }

    private static void complete(SVGAVideoEntity entity, ParseCompletion callback) {
        mainHandler.post(() -> {
            if (entity != null) callback.onComplete(entity);
            else callback.onError();
        });
    }

    private static void closeQuietly(InputStream in) {
        try {
            in.close();
        } catch (IOException ignored) {
        }
    }
}
