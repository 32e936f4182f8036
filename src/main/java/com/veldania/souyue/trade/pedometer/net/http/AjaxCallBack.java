package com.veldania.souyue.trade.pedometer.net.http;

/**
 * FinalHttp 的请求回调，在主线程调用；调用方按需覆写
 */
public abstract class AjaxCallBack<T> {

    /**
     * 传输进度：count 为总字节数（未知时为 -1），current 为已传字节数
     */
    public void onLoading(long count, long current) {
    }

    /**
     * Called on the main thread with the finished file; does nothing unless overridden.
     */
    public void onSuccess(T t) {
    }

    /**
     * strMsg is the exception's message and may be null.
     */
    public void onFailure(Throwable t, String strMsg) {
    }
}
