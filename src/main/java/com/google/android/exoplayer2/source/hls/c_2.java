/*
 * Static one-line wrappers over platform calls: one creates an empty ResourcesLoader, one builds a
 * ResourcesProvider from a resources table read through a file descriptor, and one sets an
 * EditorInfo's surrounding text.
 */
package com.google.android.exoplayer2.source.hls;

import android.content.res.loader.ResourcesLoader;
import android.content.res.loader.ResourcesProvider;
import android.os.ParcelFileDescriptor;
import android.view.inputmethod.EditorInfo;

import java.io.IOException;

public final class c_2 {
    public static ResourcesLoader c() {
        return new ResourcesLoader();
    }

    public static ResourcesProvider d(ParcelFileDescriptor parcelFileDescriptor) throws IOException {
        // The null second argument means no asset loader is attached; read failures surface as
        // IOException.
        return ResourcesProvider.loadFromTable(parcelFileDescriptor, null);
    }

    public static void n(EditorInfo editorInfo, CharSequence charSequence) {
        editorInfo.setInitialSurroundingSubText(charSequence, 0);
    }
}
