package com.veldania.souyue.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.module.User;
import com.veldania.souyue.utils.SYUserManager;

/**
 * 个人信息：头像、昵称、用户名、邮箱、性别、等级（当前登录用户）
 */
public class Mine_ItemActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_item_activity);
		((TextView) findView(R.id.activity_bar_title)).setText("个人信息");
		showUser(SYUserManager.getInstance().getUser());
	}

	private void showUser(User user) {
		if (user == null) {
			user = new User();
		}
		ImageView head = (ImageView) findView(R.id.mine_item_head);
		if (!TextUtils.isEmpty(user.image())) {
			ImageLoader.getInstance().displayImage(user.image(), head);
		}
		setText(R.id.mine_item_name, user.name());
		setText(R.id.mine_item_username, user.userName());
		setText(R.id.mine_item_email, user.email());
		setText(R.id.mine_item_sex, user.getSex() == 0 ? "男" : "女");
		setText(R.id.mine_item_level, TextUtils.isEmpty(user.user_level_title()) ? user.user_level() : user.user_level_title());
	}

	private void setText(int id, String value) {
		((TextView) findView(id)).setText(TextUtils.isEmpty(value) ? "未填写" : value);
	}
}
