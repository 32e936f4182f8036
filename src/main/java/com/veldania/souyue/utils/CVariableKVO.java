package com.veldania.souyue.utils;

/**
 * 计数等待：doDone 调用达到设定次数后回调一次
 */
public class CVariableKVO {
	private int mCount;
	private int mDone;
	private KVOCallback mCallback;

	public interface KVOCallback {
		void doCallback();
	}

	public CVariableKVO(int count, KVOCallback callback) {
		this.mCount = count;
		this.mCallback = callback;
		this.mDone = 0;
	}

	/** 完成一步，步数够了就回调 */
	public synchronized void doDone() {
		mDone++;
		// Using == rather than >= fires the callback once per reset. With count 0 it never fires,
		// yet isDone is already true.
		if (mDone == mCount && mCallback != null) {
			mCallback.doCallback();
		}
	}

	public synchronized boolean isDone() {
		return mDone >= mCount;
	}

	/** 重新设定需要等待的步数，已完成的步数清零 */
	public synchronized void reset(int count) {
		mCount = count;
		mDone = 0;
	}
}
