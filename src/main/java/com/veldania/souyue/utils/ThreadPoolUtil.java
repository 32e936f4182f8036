package com.veldania.souyue.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 共用线程池
 */
public class ThreadPoolUtil {

	private static ThreadPoolUtil instance;
	private ExecutorService pool = Executors.newFixedThreadPool(4);

	public static synchronized ThreadPoolUtil getInstance() {
		if (instance == null) {
			instance = new ThreadPoolUtil();
		}
		return instance;
	}

	public void execute(Runnable r) {
		pool.execute(r);
	}
}
