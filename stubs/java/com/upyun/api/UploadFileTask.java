// Stand-in for the UpYun upload SDK (not available): uploads any file through UploadTask and
// hands the URL to handler.uploadSuccess(url).
package com.upyun.api;

import java.io.File;

public class UploadFileTask extends UploadTask {

	public UploadFileTask(Object handler, Long uid, File file) {
		super(handler, String.valueOf(uid), file, "file");
	}
}
