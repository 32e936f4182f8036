// Stand-in for the UpYun upload SDK (not available): uploads an image through UploadTask.
// With an UploadCallBack the URL goes to callBack(url, position), else to
// handler.uploadSuccess(url).
package com.upyun.api;

import java.io.File;

public class UploadImageTask extends UploadTask {
	private final UploadCallBack callBack;
	private final int position;

	public UploadImageTask(Object handler, long uid, File file) {
		this(handler, uid, file, false, 0, null);
	}

	public UploadImageTask(Object handler, long uid, File file, boolean isCard, int position,
			UploadCallBack callBack) {
		super(handler, String.valueOf(uid), file, isCard ? "card" : "image");
		this.position = position;
		this.callBack = callBack;
	}

	@Override
	protected void deliver(String url) {
		if (callBack != null) {
			callBack.callBack(url, position);
		} else {
			super.deliver(url);
		}
	}
}
