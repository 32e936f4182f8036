package com.veldania.souyue.im.ac;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.circle.model.Posts;
import com.veldania.souyue.enterprise.api.SouyueAPIManager;
import com.veldania.souyue.uikit.LoginAlert;

/**
 * 分享给好友：显示要分享的帖子，附言后交给系统分享发送；未登录时提示登录
 */
public class IMShareActivity extends Activity implements View.OnClickListener {
    private Posts mPost;
    private EditText mMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_share_activity);
        // Null when the caller passed no post; sending then stays disabled.
        mPost = (Posts) getIntent().getSerializableExtra("Posts");

        TextView title = (TextView) findViewById(R.id.activity_bar_title);
        title.setVisibility(View.VISIBLE);
        title.setText("分享给好友");
        TextView postTitle = (TextView) findViewById(R.id.im_share_title);
        TextView postContent = (TextView) findViewById(R.id.im_share_content);
        mMessage = (EditText) findViewById(R.id.im_share_message);
        Button send = (Button) findViewById(R.id.im_share_send);
        send.setOnClickListener(this);
        if (mPost != null) {
            postTitle.setText(mPost.getTitle());
            postContent.setText(mPost.getContent());
        } else {
            send.setEnabled(false);
        }
        // 分享给好友需要登录：游客先看到登录提示
        if (!SouyueAPIManager.isLogin()) {
            send.setEnabled(false);
            new LoginAlert(this, null, "分享给好友需要先登录", 0).show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.im_share_send && mPost != null) {
            // The text is message, newline, title, space, url. For example, "hi", "T" and "U" give
            // "hi\nT U".
            StringBuilder text = new StringBuilder();
            String message = mMessage.getText().toString().trim();
            if (message.length() > 0) {
                text.append(message).append("\n");
            }
            if (mPost.getTitle() != null) {
                text.append(mPost.getTitle()).append(" ");
            }
            if (mPost.getUrl() != null) {
                text.append(mPost.getUrl());
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The subject is null when the post has no title.
            intent.putExtra(Intent.EXTRA_SUBJECT, mPost.getTitle());
            // trim drops the trailing space when there is a title but no url, and any leading
            // break when all parts are empty.
            intent.putExtra(Intent.EXTRA_TEXT, text.toString().trim());
            startActivity(Intent.createChooser(intent, "分享给好友"));
            // Finishes right away so that going back from the share target does not return here.
            finish();
        }
    }

    public void onBackPressClick(View view) {
        finish();
    }
}
