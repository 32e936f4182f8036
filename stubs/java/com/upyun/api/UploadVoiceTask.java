// Stand-in for the UpYun upload SDK (not available): uploads a voice clip through UploadTask
// and hands the URL to handler.uploadSuccess(url).
package com.upyun.api;

import java.io.File;

public class UploadVoiceTask extends UploadTask {

	public UploadVoiceTask(Object handler, String token, File file) {
		super(handler, token == null ? "" : token, file, "voice");
	}
}
