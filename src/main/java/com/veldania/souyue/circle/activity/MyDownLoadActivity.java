/*
 * Shows a downloads menu whose two rows each open DownloadActivity: the video row with fileType 0,
 * the novel row with fileType 1, and both with from set to 1. A text line shows the SD card's used
 * and available space, which CircleUtils returns as ready-made strings. The screen fills that line
 * once, at creation.
 */
package com.veldania.souyue.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.circle.util.CircleUtils;

public class MyDownLoadActivity extends BaseActivity {

	private TextView sdcard_space;
	private String useSize;
	private String availableSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.my_download);		
		sdcard_space = (TextView) findViewById(R.id.tv_circle_download_sdcard_space);
		RelativeLayout my_download_video = (RelativeLayout)findViewById(R.id.my_download_video);
		my_download_video.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// fileType 0 marks the video list; the novel row below sends 1.
				intent.putExtra("fileType", 0);
				intent.putExtra("from", 1);
				intent.setClass(MyDownLoadActivity.this, DownloadActivity.class);
				MyDownLoadActivity.this.startActivity(intent);
			}
		});
		RelativeLayout my_download_novel = (RelativeLayout)findViewById(R.id.my_download_novel);
		my_download_novel.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("fileType", 1);
				intent.putExtra("from", 1);
				intent.setClass(MyDownLoadActivity.this, DownloadActivity.class);
				MyDownLoadActivity.this.startActivity(intent);
			}
		});
		// This must come after sdcard_space is looked up, because initdata writes into that view.
		initdata();
	}
	
	private void initdata(){
		availableSize = CircleUtils.getSDAvailableSize(this);
		useSize = CircleUtils.getSDUseSize(this);
		// The two sizes go after tab-padded labels for space used and space available.
		sdcard_space.setText("\t\t占用空间："+useSize+"\t\t可用空间："+availableSize);
		
	}
}
