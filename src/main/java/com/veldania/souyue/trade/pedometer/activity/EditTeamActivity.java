/*
 * Lets the user reorder a list of team items by dragging and stores the new order when the screen
 * is left. The list arrives as JSON in the intent extra "datas"; initData parses it and initView
 * hands it to MyTeamAdapter, so initData must run first. Each drop moves one item within the
 * adapter. Going back, by key or through back_layout, writes the item ids under the user's name
 * followed by "order".
 */
package com.veldania.souyue.trade.pedometer.activity;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.trade.pedometer.adapter.MyTeamAdapter;
import com.veldania.souyue.trade.pedometer.model.MyTeamItem;
import com.veldania.souyue.trade.pedometer.view.DragView;
import com.veldania.souyue.utils.SYUserManager;

import java.util.ArrayList;
import java.util.List;

public class EditTeamActivity extends BaseActivity implements DragView.OnDropListener,
        View.OnClickListener {

    private List<MyTeamItem> infoList;                          // 将传过来的圈子的信息解析并存放
    private Gson gson;                                          // Gson包解析JSON数据
    private View back_layout;                                   // 返回键
    private MyTeamAdapter adapter;                              // Adapter数据加载适配器

    public static final String SAVE_ORDER = "order";
    /**
     * Reused buffer of item ids, cleared at the start of each save.
     */
    private List<String> savedData = new ArrayList<String>();

    /**
     * 重写onCreate方法加载布局
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_team);

        initData();
        initView();
    }

    /**
     * 实现类的初始化方法
     */
    private void initView() {
        back_layout = findView(R.id.back_layout);
        back_layout.setOnClickListener(this);

        DragView dragView = (DragView) findViewById(R.id.dragView);
        dragView.setOnDropListener(this);
        dragView.setDragViewID(R.id.drag_imageview);
        adapter = new MyTeamAdapter(this, "myTeam");

        int count = infoList.size();
        for (int i = 0; i < count; i++) {
            // Unread counts are set to 0 on every item before the list is shown.
            infoList.get(i).unreadNum = 0;
        }
        adapter.setData(infoList);
        adapter.setCanDrag(true);

        dragView.setAdapter(adapter);
    }

    /**
     * 数据的初始化
     */
    public void initData() {
        String datas = getIntent().getStringExtra("datas");
        gson = new Gson();
        infoList = gson.fromJson(datas, new TypeToken<ArrayList<MyTeamItem>>() {
        }.getType());
    }

    /**
     * Reads the item at the source index, removes it there, adds it at the target index, then
     * refreshes the list.
     */
    public void onDrop(int dragSrcPosition, int dragPosition) {
        MyTeamItem dragItem = adapter.getItem(dragSrcPosition);
        adapter.remove(dragSrcPosition);
        adapter.add(dragPosition, dragItem);
        adapter.notifyDataSetChanged();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                onBackPressed();
                break;
        }

    }

    /**
     * Nothing is written when the adapter holds no items, so any previously stored order stays.
     * The stored value is the List.toString form of the ids, for example "[12, 7, 30]".
     */
    private void saveOrder() {
        List<MyTeamItem> circleLists = adapter.getData();
        if (circleLists != null && circleLists.size() > 0) {
            savedData.clear();
            for (MyTeamItem circleListResultData : circleLists) {
                savedData.add(circleListResultData.id);
            }
            sysp.putString(SYUserManager.getInstance().getName() + SAVE_ORDER,
                    savedData.toString());
        }
    }

    @Override
    public void onBackPressed() {
        // The order is saved after the superclass handling; back_layout also reaches this method
        // through onClick.
        super.onBackPressed();
        saveOrder();
    }
}
