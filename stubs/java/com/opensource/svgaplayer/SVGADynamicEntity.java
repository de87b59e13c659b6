// Stands in for SVGAPlayer's SVGADynamicEntity (SVGAPlayer is not served): the images and texts put
// into a movie's keyed slots; an image given by URL is loaded on the parser's thread pool.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.StaticLayout;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public class SVGADynamicEntity {
    final Map<String, Bitmap> images = new LinkedHashMap<>();
    final Map<String, StaticLayout> texts = new LinkedHashMap<>();

    public void clearDynamicObjects() {
        images.clear();
        texts.clear();
    }

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        images.put(forKey, bitmap);
    }

    public void setDynamicImage(String url, String forKey) {
        Handler handler = new Handler(Looper.getMainLooper());
        SVGAParser.threadPoolExecutor.execute(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) handler.post(() -> images.put(forKey, bitmap));
            } catch (IOException e) {
                Log.e("SVGADynamicEntity", "load " + url, e);
            }
        });
    }

    public void setDynamicText(StaticLayout layoutText, String forKey) {
        texts.put(forKey, layoutText);
    }
}
