/*
 * Sits between the fragment's view interface and a TradeTeamModel. Request methods show the
 * loading view before handing off to the model. The IFinishRequestNetWork callbacks hide it and
 * pass results or errors back to the view.
 */
package com.veldania.souyue.trade.pedometer.fragment;

import android.content.Context;

import com.veldania.souyue.trade.pedometer.model.TeamLevelModel;
import com.veldania.souyue.trade.pedometer.model.TeamPraiseBean;
import com.veldania.souyue.trade.pedometer.model.TeamReportBean;
import com.veldania.souyue.trade.ui.helper.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class TeamLevelPresenter implements IFinishRequestNetWork {

    private ITeamLevelInterface viewListener; 
    private ITeamLevelModel model;

    public TeamLevelPresenter(ITeamLevelInterface listener,Context mContext){
        viewListener = listener;
        model = new TradeTeamModel(mContext);
    }

    @Override
    public void getLevelData(List<TeamLevelModel> data) {
    	viewListener.dismissLoading();
		viewListener.getDataSuccess(data);
    }
    /**
     * 获取列表数据
     * @param srpid 圈子srpId
     * @param userid 用户id
     */
    public void getTeamLevelData(String srpid, String userid) {
        viewListener.showLoading();
        model.getLevelData(srpid, userid,this);
    }

    @Override
    public void showNetError(int id) {
    	viewListener.showError(id);
    }
    @Override
    public void praiseSuccess() {
    	viewListener.praiseSuccess();
    }

	/**
	 * 点赞
	 * @param byPraiseId 被赞用户的id
	 * @param userId 点赞用户的id
	 */
	public void praisePlayer(String byPraiseId, String userId) {
		// Praise requests show no loading view. Success or failure arrives through praiseSuccess
		// or showNetError.
		model.praisePlayer(byPraiseId,userId);
	}

	public void viewPraiseDetail(String userid, TeamLevelModel  teamLevelModel) {
		viewListener.showLoading();
		model.viewPraiseDetail(userid,teamLevelModel);
	}
	public void getTeamReport(String srpid, long start, long end, String standard) {
		viewListener.showLoading();
		// Converts the millisecond range to yyyy-MM-dd strings in the default time zone, the same
		// pattern the fragment uses to parse picked dates, so the chosen days are sent unchanged.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Calendar instance = Calendar.getInstance();
		instance.setTimeInMillis(start);
		String start_tmp = df.format(instance.getTime());
		instance.setTimeInMillis(end);
		String end_tmp = df.format(instance.getTime());
		model.getTeamReport(srpid,start_tmp,end_tmp,standard);
	}
	@Override
	public void praiseOk(List<TeamPraiseBean> data) {
		viewListener.dismissLoading();
		// A null praise list only hides the loading view and leaves the screen as it was.
		if(data != null){
			viewListener.viewSuccess(data);
		}
	}
	@Override
	public void noDataError(String msg) {
		viewListener.dismissLoading();
		// Shows the model's message as a toast after the loading view is hidden.
		ToastHelper.getInstance().show(msg);
	}
	@Override
	public void reportSuccess(List<TeamReportBean> data) {
		viewListener.dismissLoading();
		viewListener.reportSuccess(data);
		
	}

}
