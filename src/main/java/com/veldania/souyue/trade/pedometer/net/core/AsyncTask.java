package com.veldania.souyue.trade.pedometer.net.core;

/**
 * 网络任务基类（沿用系统 AsyncTask，THREAD_POOL_EXECUTOR 为系统线程池）
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
