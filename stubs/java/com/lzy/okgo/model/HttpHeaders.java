// Stands in for OkGo's model.HttpHeaders (not served): the headers a request adds.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public final class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        headersMap.put(key, value);
    }
}
