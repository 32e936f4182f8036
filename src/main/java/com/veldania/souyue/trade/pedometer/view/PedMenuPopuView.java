/*
 * Full-screen bottom popup that lets the user pick match-status or team filters from a grid and
 * hands the choice back through a callback. The constructor inflates the layout, wires the buttons
 * and the grid, and creates the adapter, so setTitle and setData work right after construction.
 * showPopupWindow dims the host window to half opacity, and the dismiss listener restores it, so
 * the context must be an Activity. Grid taps change the isSelected flags of the adapter's own
 * models. Confirm passes the adapter's selected map to the SelectedDataCallBack and then
 * dismisses.
 */
package com.veldania.souyue.trade.pedometer.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.trade.pedometer.adapter.PedMenuPopupViewAdapter;
import com.veldania.souyue.trade.pedometer.model.TeamNameModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择比赛状态的弹出菜单
 */
public class PedMenuPopuView extends PopupWindow {

    private Context mContext;
    private View rootView;
    private TextView tv_ped_menu_title;
    private MyGridView gridView;
    private PedMenuPopupViewAdapter adapter;
    private Button bt_ped_menu_popu_confirm;
    private Button bt_ped_menu_popu_cancel;
    private List<TeamNameModel> teamModelList;

    public PedMenuPopuView(Context content) {
        mContext = content;
        rootView = LayoutInflater.from(mContext).inflate(R.layout.ped_menu_popu_layout, null);
        setContentView(rootView);
        setWidth(WindowManager.LayoutParams.FILL_PARENT);
        setHeight(WindowManager.LayoutParams.FILL_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.pedPopAnimation);
        initView(rootView);
        initData();
        // Restores full opacity however the popup is dismissed, so the dimming from
        // showPopupWindow never outlives it.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackAlaph(1f);
            }
        });
    }

    private void initData() {
        adapter = new PedMenuPopupViewAdapter(mContext);
        gridView.setAdapter(adapter);
        teamModelList = new ArrayList<>();
    }

    private void initView(View containerView) {
        tv_ped_menu_title = (TextView) containerView.findViewById(R.id.tv_ped_menu_title);
        gridView = (MyGridView) containerView.findViewById(R.id.gv_ped_menu_content);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        bt_ped_menu_popu_confirm = (Button) containerView.findViewById(R.id.bt_ped_menu_popu_confirm);
        bt_ped_menu_popu_cancel = (Button) containerView.findViewById(R.id.bt_ped_menu_popu_cancel);
        // listener is a field initializer, which runs before the constructor body, so it is
        // already set when initView uses it.
        bt_ped_menu_popu_confirm.setOnClickListener(listener);
        bt_ped_menu_popu_cancel.setOnClickListener(listener);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TeamNameModel model = adapter.getItem(position);
                // The list is re-read from the adapter on each tap, so the flags changed here
                // belong to the models the adapter renders.
                teamModelList = adapter.getData();
                // Tapping an already selected item only clears it; the branches below handle an
                // unselected item.
                if(model.isSelected){
                	model.isSelected = false;
				}else{
					// A status item (all, in progress, preparing, ended) becomes the only
					// selection: the loop clears every item with another name, and the tapped
					// model is set true when the loop reaches its own name.
					if("全部".equals(model.team_name)){//如果是选中全部将其它条件置为false
						for(int i = 0;i<teamModelList.size();i++){
							if(teamModelList.get(i).team_name.equals("全部")){
								model.isSelected = true;
							}else{
								teamModelList.get(i).isSelected =false;
							}
						}
					}else if("进行中".equals(model.team_name)){//如果是选中进行中将其它条件置为false
						for(int i = 0;i<teamModelList.size();i++){
							if(teamModelList.get(i).team_name.equals("进行中")){
								model.isSelected = true;
							}else{
								teamModelList.get(i).isSelected =false;
							}
						}
					}else if("准备中".equals(model.team_name)){//如果是选中准备中将其它条件置为false
						for(int i = 0;i<teamModelList.size();i++){
							if(teamModelList.get(i).team_name.equals("准备中")){
								model.isSelected = true;
							}else{
								teamModelList.get(i).isSelected =false;
							}
						}
					}else if("已结束".equals(model.team_name)){//如果是选中结束将其它条件置为false
						for(int i = 0;i<teamModelList.size();i++){
							if(teamModelList.get(i).team_name.equals("已结束")){
								model.isSelected = true;
							}else{
								teamModelList.get(i).isSelected =false;
							}
						}
					}else{
						// Any other item clears the four status items and joins the other
						// non-status items already selected, so two teams can be selected
						// together.
						for(int i = 0;i<teamModelList.size();i++){
							if(teamModelList.get(i).team_name.equals("全部")||teamModelList.get(i).team_name.equals("进行中")||
									teamModelList.get(i).team_name.equals("准备中")||teamModelList.get(i).team_name.equals("已结束")){
								teamModelList.get(i).isSelected =false;
							}else{
								model.isSelected = true;
							}
						}
					}
				}
                // Redraws the grid so the changed flags show.
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void setTitle(String title) {
        tv_ped_menu_title.setText(title);
    }

    public void showPopupWindow(View v) {
        // v is the activity's focused view, none in touch mode: then the window's own view
        showAtLocation(v != null ? v : ((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 100);
        // Dims the activity behind the popup; the dismiss listener set in the constructor undoes
        // it.
        setBackAlaph(0.5f);
    }

    public void setBackAlaph(float f) {
        // The Activity cast throws if the popup was built with any other kind of context.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = f;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_ped_menu_popu_confirm:
                    Log.e("test", "  PopupWindow   data  size:"+adapter.getSelectData().size());
                    // setCallback must have been called before confirm is pressed, or this call
                    // throws a NullPointerException.
                    selectedDataCallBack.onCallBack(adapter.getSelectData());
                    dismiss();
                    break;
                case R.id.bt_ped_menu_popu_cancel:
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    public void setData(List<TeamNameModel> teamModelList) {
        adapter.setData(teamModelList);
    }

    private SelectedDataCallBack selectedDataCallBack;

    public void setCallback(SelectedDataCallBack callback) {
        this.selectedDataCallBack = callback;
    }

    public interface SelectedDataCallBack {
        void onCallBack(Map<TeamNameModel, TeamNameModel> map);
    }

}
