/*
 * Describes one multipart upload: the target URL, headers, and file parts, held in
 * insertion-ordered maps that OkHttpUtil.upload walks in that order.
 */
package com.live.fox.data.network.okhttp;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/** A multipart upload: its URL, headers and parts (files or text). */
public final class RequestParam {
    public final String url;
    public final Map<String, String> headers = new LinkedHashMap<>();
    public final Map<String, Object> parts = new LinkedHashMap<>();

    public RequestParam(String url) {
        this.url = url;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void put(String name, File file) {
        // A second put with the same name replaces the earlier file but keeps its original
        // position.
        parts.put(name, file);
    }
}
