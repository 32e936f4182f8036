package com.veldania.souyue.ent.bitmap;

/**
 * 应用自带的 AsyncTask：doInBackground 在后台线程执行，onPostExecute 回到主线程
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
