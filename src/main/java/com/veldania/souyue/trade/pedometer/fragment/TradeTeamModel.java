/*
 * Sends the team requests (level list, praising a member, praise details, team report) through one
 * request queue and turns their JSON replies into bean lists for an IFinishRequestNetWork
 * listener. Each request is tagged with an id constant from TeamLevelFragment, and onHttpResponse
 * picks the parsing branch by that id. The listener is stored only by getLevelData, so that call
 * must come first; until then the replies of the other requests reach no one. The three result
 * lists are fields reused across replies, so the listener gets the model's own list, which the
 * next reply of the same kind clears and refills.
 */
package com.veldania.souyue.trade.pedometer.fragment;

import android.content.Context;

import com.google.gson.JsonObject;
import com.veldania.souyue.net.HttpJsonResponse;
import com.veldania.souyue.net.volley.CRequestProcess;
import com.veldania.souyue.net.volley.CVolleyRequest;
import com.veldania.souyue.net.volley.IVolleyResponse;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.trade.pedometer.model.TeamLevelModel;
import com.veldania.souyue.trade.pedometer.model.TeamPraiseBean;
import com.veldania.souyue.trade.pedometer.model.TeamReportBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeTeamModel implements ITeamLevelModel, IVolleyResponse {

	/**
	 * The request queue, created with the tag "TeamLevel"; every request here goes through it and
	 * calls back to this object.
	 */
	protected CRequestProcess mVolley;

	private List<TeamLevelModel> data;
	private List<TeamPraiseBean> mdata;
	private List<TeamReportBean> reportData;

	IFinishRequestNetWork iFinishRequest;

	Context mContext;

	public TradeTeamModel(Context mContext) {
		this.mContext = mContext;
		mVolley = new CRequestProcess(mContext, "TeamLevel");
		data = new ArrayList<TeamLevelModel>();
		mdata = new ArrayList<TeamPraiseBean>();
		reportData = new ArrayList<TeamReportBean>();
	}

	@Override
	public void getLevelData(String srpid,String userid, IFinishRequestNetWork responseListener) {
		// Replaces any earlier listener; every later reply and error reports to this one.
		iFinishRequest = responseListener;

		CVolleyRequest _rQuest = new CVolleyRequest();
		_rQuest.setmId(TeamLevelFragment.TEAM_DATA);
		_rQuest.addParams("srpid", srpid);
		_rQuest.addParams("user_id", userid);
		_rQuest.setmMethod(0);
		_rQuest.setForceRefresh(true);
		_rQuest.setUrl(TradeUrlConfig.PED_TEAM_LEVEL_PATH);
		_rQuest.setCallBack(this);
		mVolley.doRequest(_rQuest);
	}

	@Override
	public void onHttpResponse(CVolleyRequest _request) {

		HttpJsonResponse response = (HttpJsonResponse) _request.getResponse();
		JsonObject json = response.json;
		String jsonString = json.toString();
		// The id set on the request chooses the branch; a reply with an id not listed here is
		// ignored.
		if (_request.getmId() == TeamLevelFragment.TEAM_DATA) {
			try {
				// The list is cleared before parsing, so a JSONException partway leaves it partly
				// filled and the listener is not called; the exception is swallowed.
				data.clear();
				JSONArray mJsonArray = new JSONObject(jsonString).getJSONArray("data");
				for (int i = 0; i < mJsonArray.length(); i++) {
					TeamLevelModel pedDiscoverItem = TeamLevelModel.newInstanceWithStr(mJsonArray.getJSONObject(i));
					data.add(pedDiscoverItem);
				}
				if (iFinishRequest != null) {
					iFinishRequest.getLevelData(data);
				}
			} catch (JSONException e) {
			}
		} else if (_request.getmId() == TeamLevelFragment.PRAISE_PLAYER) {
			try {
				JSONObject object = new JSONObject(jsonString);
				// getString throws when "msg" is absent, so such a reply ends in the catch without
				// praiseSuccess.
				object.getString("msg");
				// Only the string "200" counts as success; any other state is dropped without a
				// callback.
				if ("200".equals(object.getString("state"))) {
					if (iFinishRequest != null) {
						iFinishRequest.praiseSuccess();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (_request.getmId() == TeamLevelFragment.PRAISE_DETAIL) {
			try {
				JSONArray mJsonArray = new JSONObject(jsonString).getJSONArray("data");
				mdata.clear();
				for (int i = 0; i < mJsonArray.length(); i++) {
					TeamPraiseBean pedDiscoverItem = TeamPraiseBean.newInstanceWithStr(mJsonArray.getJSONObject(i));
					mdata.add(pedDiscoverItem);
				}
				if (iFinishRequest != null) {
					iFinishRequest.praiseOk(mdata);
				}
			} catch (JSONException e) {

			}
		} else if (_request.getmId() == TeamLevelFragment.GETTEAM_REPORT) {
			try {
				JSONObject mJsonObject = new JSONObject(jsonString);
				// As with "msg" above, a reply without "state" throws here and skips the report.
				mJsonObject.getString("state");
				
				JSONArray mJsonArray = mJsonObject.getJSONArray("data");
				reportData.clear();
				for (int i = 0; i < mJsonArray.length(); i++) {
					TeamReportBean pedDiscoverItem = TeamReportBean.newInstanceWithStr(mJsonArray.getJSONObject(i));
					reportData.add(pedDiscoverItem);
				}
				if (iFinishRequest != null) {
					iFinishRequest.reportSuccess(reportData);
				}
			} catch (JSONException e) {
			}
		}
	}

	@Override
	public void onHttpError(CVolleyRequest _request) {
		// Passes the request id so the listener can tell which call failed.
		if (iFinishRequest != null) {
			iFinishRequest.showNetError(_request.getmId());
		}
	}

	@Override
	public void onHttpStart(CVolleyRequest _request) {

	}

	@Override
	public void praisePlayer(String byPraiseId, String userId) {
		CVolleyRequest _rQuest = new CVolleyRequest();
		_rQuest.setCallBack(this);
		_rQuest.setmId(TeamLevelFragment.PRAISE_PLAYER);
		_rQuest.setForceRefresh(true);
		_rQuest.addParams("bePraisedUserId", byPraiseId);
		_rQuest.addParams("praiseUserId", userId);
		_rQuest.setUrl(TradeUrlConfig.PED_TEAM_PRAISE_PATH);
		_rQuest.setmMethod(1);
		mVolley.doRequest(_rQuest);
	}

	@Override
	public void viewPraiseDetail(String userid, TeamLevelModel teamLevelModel) {
		// Details are fetched only when userid equals the entry's user_id; otherwise the listener
		// gets praiseOk(null) at once, with no request.
		if (userid.equals(teamLevelModel.user_id)) {
			requestPraiseDetail(teamLevelModel.id);
		} else {
			iFinishRequest.praiseOk(null);
		}
	}

	/**
	 * Asks for the praise details of one entry by its id; the reply is parsed in the PRAISE_DETAIL
	 * branch and reaches praiseOk.
	 */
	private void requestPraiseDetail(String id) {
		CVolleyRequest _rQuest = new CVolleyRequest();
		_rQuest.setCallBack(this);
		_rQuest.setmId(TeamLevelFragment.PRAISE_DETAIL);
		_rQuest.setForceRefresh(true);
		_rQuest.addParams("id", id);
		_rQuest.setUrl(TradeUrlConfig.PED_TEAM_PRAISE_DETAIL);
		_rQuest.setmMethod(1);
		mVolley.doRequest(_rQuest);
	}

	@Override
	public void getTeamReport(String srpid, String start, String end, String standard) {
		CVolleyRequest _rQuest = new CVolleyRequest();
		_rQuest.setCallBack(this);
		_rQuest.setmId(TeamLevelFragment.GETTEAM_REPORT);
		_rQuest.setForceRefresh(true);
		_rQuest.addParams("srpid", srpid);
		_rQuest.addParams("start", start);
		_rQuest.addParams("end", end);
		_rQuest.addParams("standard", standard);
		_rQuest.setUrl(TradeUrlConfig.TRADE_PED_GETTEAMREPORT);
		_rQuest.setmMethod(1);
		mVolley.doRequest(_rQuest);
	}

}
