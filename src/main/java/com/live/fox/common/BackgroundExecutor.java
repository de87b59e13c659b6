/*
 * Builds a thread pool sized from the processor count and stores it in the static executor field.
 * Each construction therefore replaces the pool that every reader of that field sees.
 */
package com.live.fox.common;

import db.DatabaseHelper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BackgroundExecutor  {
    public static ThreadPoolExecutor executor;
    public final DatabaseHelper helper = DatabaseHelper.getInstance();

    public BackgroundExecutor() {
        // 获取处理器核心数
        int threads = Runtime.getRuntime().availableProcessors();
        // 创建 ThreadPoolExecutor
        executor = new ThreadPoolExecutor(
                threads + 1, // 核心线程数
                threads * 2 + 1, // 最大线程数
                30, // 线程空闲存活时间
                TimeUnit.SECONDS, // 时间单位
                new LinkedBlockingQueue<>() // 任务队列
        );
    }
}
