/*
 * Checks what the application's onCreate leaves behind under Robolectric. That covers the static
 * instance and the OkGo client's 10-second timeouts, retry flag, logging interceptors and no-cache
 * mode. It also covers the Net client holding its interceptor once and a working default MMKV
 * store.
 */
package com.live.fox.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.drake.net.NetConfig;
import com.drake.net.interceptor.NetOkHttpInterceptor;
import com.live.fox.network.log.FormatLogInterceptor;
import com.live.fox.utils.okgo.HttpLoggingInterceptor;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class CommonAppTest {

    @Test
    public void onCreateSetsUpTheClientsAndTheStore() {
        CommonApp app = (CommonApp) RuntimeEnvironment.getApplication();
        assertSame(app, CommonApp.instance);

        OkHttpClient okGo = OkGo.Holder.instance.getOkHttpClient();
        assertEquals(10_000, okGo.connectTimeoutMillis());
        assertEquals(10_000, okGo.readTimeoutMillis());
        assertEquals(10_000, okGo.writeTimeoutMillis());
        assertTrue(okGo.retryOnConnectionFailure());
        assertTrue(hasInterceptor(okGo, HttpLoggingInterceptor.class));
        assertTrue(hasInterceptor(okGo, FormatLogInterceptor.class));
        assertEquals(CacheMode.NO_CACHE, OkGo.Holder.instance.getCacheMode());

        // The count must be exactly one, so the interceptor is not added twice.
        assertEquals(1, NetConfig.INSTANCE.getOkHttpClient().interceptors().stream()
                .filter(i -> i == NetOkHttpInterceptor.INSTANCE).count());

        MMKV.defaultMMKV().encode("greeting", "hello");
        assertEquals("hello", MMKV.defaultMMKV().decodeString("greeting"));
    }

    private static boolean hasInterceptor(OkHttpClient client, Class<? extends Interceptor> type) {
        // isInstance matches subclasses too, so any interceptor of the type or below it counts.
        return client.interceptors().stream().anyMatch(type::isInstance);
    }
}
