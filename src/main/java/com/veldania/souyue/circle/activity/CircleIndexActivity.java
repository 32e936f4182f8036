package com.veldania.souyue.circle.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.trade.pedometer.fragment.TeamLevelFragment;

/**
 * 团队圈子首页：标题为圈子名，内容为团队排行榜（TeamLevelFragment，按srpid加载）。
 * extras: "srp_id", "keyword", "title", "imgUrl"
 */
public class CircleIndexActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_SRP_ID = "srp_id";
    public static final String EXTRA_KEYWORD = "keyword";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_IMG_URL = "imgUrl";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_index_layout);
        String srpId = getIntent().getStringExtra(EXTRA_SRP_ID);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // Uses the keyword extra when no title is passed.
        if (TextUtils.isEmpty(title)) {
            title = getIntent().getStringExtra(EXTRA_KEYWORD);
        }
        ((TextView) findViewById(R.id.activity_bar_title)).setText(title);
        findViewById(R.id.back_layout).setOnClickListener(this);

        // Only on first creation. After recreation the fragment manager restores the existing
        // fragment, and adding again would stack a second one.
        if (savedInstanceState == null) {
            TeamLevelFragment fragment = new TeamLevelFragment();
            Bundle args = new Bundle();
            // The argument key is "srpid", which differs from the intent extra name "srp_id".
            args.putString("srpid", srpId);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.circle_content, fragment, "teamLevel").commit();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_layout) {
            finish();
        }
    }
}
