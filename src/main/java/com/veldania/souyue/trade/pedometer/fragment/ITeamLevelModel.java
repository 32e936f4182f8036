/*
 * Operations for team-level data; only getLevelData takes a result callback, while praise, report
 * and praise-detail calls return nothing.
 */
package com.veldania.souyue.trade.pedometer.fragment;

import com.veldania.souyue.trade.pedometer.model.TeamLevelModel;

public interface ITeamLevelModel {
	public void getLevelData(String teamId, String userId, IFinishRequestNetWork result);
	public void praisePlayer(String teamId, String userId);
	public void getTeamReport(String beginTime, String endTime, String teamId, String userI);
	public void viewPraiseDetail(String userId, TeamLevelModel currentModelInfo);
}
