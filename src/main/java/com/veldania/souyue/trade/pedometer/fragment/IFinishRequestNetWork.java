package com.veldania.souyue.trade.pedometer.fragment;

import com.veldania.souyue.trade.pedometer.model.TeamLevelModel;
import com.veldania.souyue.trade.pedometer.model.TeamPraiseBean;
import com.veldania.souyue.trade.pedometer.model.TeamReportBean;

import java.util.List;

/**
 * 数据请求完毕接口interface
 */
public interface IFinishRequestNetWork {

	//网络数据请求成功后，执行方法
	void reportSuccess(List<TeamReportBean> list);
	
	
	//网络数据请求成功后，执行方法
	void getLevelData(List<TeamLevelModel> list);
	
	//网络数据异常后，显示提示信息
	void noDataError(String msg);
	
	
	 //提交成功后，执行方法
	void praiseSuccess();
	
	//检查是否点赞成功接口
	void praiseOk(List<TeamPraiseBean> list);
	
	//显示网络请求异常 提示
	void showNetError(int viewid);
}
