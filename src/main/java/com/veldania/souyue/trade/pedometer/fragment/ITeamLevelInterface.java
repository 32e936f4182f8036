/*
 * Callbacks a team-level screen implements: delivery of level, report and praise lists, a praise
 * confirmation, an integer error code, and showing or dismissing a loading indicator.
 */
package com.veldania.souyue.trade.pedometer.fragment;

import com.veldania.souyue.trade.pedometer.model.TeamLevelModel;
import com.veldania.souyue.trade.pedometer.model.TeamPraiseBean;
import com.veldania.souyue.trade.pedometer.model.TeamReportBean;

import java.util.List;

public interface ITeamLevelInterface {
	public void getDataSuccess(List<TeamLevelModel> listInfo);
	public void showError(int networkUnConnectted);
	public void praiseSuccess();
	public void reportSuccess(List<TeamReportBean> reportsinfo);
	public void viewSuccess(List<TeamPraiseBean> praiseinfo);
	public void showLoading();
	public void dismissLoading();
	
}
