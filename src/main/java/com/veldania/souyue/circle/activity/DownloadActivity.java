package com.veldania.souyue.circle.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 已下载文件列表：fileType 0 为视频，1 为小说，列出对应下载目录中的文件
 */
public class DownloadActivity extends BaseActivity {

	public static final int FILE_TYPE_VIDEO = 0;
	public static final int FILE_TYPE_NOVEL = 1;

	/** 下载目录：SD 卡 souyue/download/video 或 novel */
	public static File getDownloadDir(int fileType) {
		// Any fileType other than 1 maps to the video folder.
		return new File(Environment.getExternalStorageDirectory(), "souyue/download/"
				+ (fileType == FILE_TYPE_NOVEL ? "novel" : "video"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_subscribe_list);
		// A missing extra means video.
		int fileType = getIntent().getIntExtra("fileType", FILE_TYPE_VIDEO);
		((TextView) findViewById(R.id.navi_title)).setText(
				fileType == FILE_TYPE_NOVEL ? R.string.download_novel : R.string.download_video);
		findViewById(R.id.navi_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressClick(v);
			}
		});
		ListView listView = (ListView) findViewById(R.id.my_subscribe_list);
		listView.setEmptyView(findViewById(R.id.my_subscribe_empty));
		List<String> names = new ArrayList<String>();
		// listFiles() gives null if the folder is missing or unreadable. The list then stays empty
		// and the empty view shows.
		File[] files = getDownloadDir(fileType).listFiles();
		if (files != null) {
			// File sorts by path, so names appear in path order. Subfolders are skipped below.
			Arrays.sort(files);
			for (File f : files) {
				if (f.isFile()) {
					names.add(f.getName());
				}
			}
		}
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.my_subscribe_item,
				R.id.my_subscribe_item_title, names));
	}
}
