// Stand-in for the UpYun upload SDK (not available): callback with the uploaded file's URL
// (empty on failure) and the position the caller gave.
package com.upyun.api;

public interface UploadCallBack {
	void callBack(String url, int position);
}
