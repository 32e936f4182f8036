package com.veldania.souyue.trade.pedometer.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 比赛中的一支队伍：队名、人数、状态（"1" 准备中，"2" 进行中，"3" 已结束）与成员
 */
public class CompetitionActiveInfo {

	public String team_id;
	public String team_name;
	public String num;
	public String state;
	public List<Users> userList = new ArrayList<Users>();

	public static class Users {
		public String nickname;
		public String img;
	}

	/** 解析队伍列表 */
	public List<CompetitionActiveInfo> parseActiveInfoList(JSONArray array) {
		List<CompetitionActiveInfo> list = new ArrayList<CompetitionActiveInfo>();
		if (array == null) {
			return list;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			if (o == null) {
				continue;
			}
			CompetitionActiveInfo info = new CompetitionActiveInfo();
			info.team_id = o.optString("team_id");
			info.team_name = o.optString("team_name");
			info.num = o.optString("num");
			info.state = o.optString("state");
			// Members are read from "userList", falling back to "users". Member entries that are
			// not objects are skipped.
			JSONArray users = o.optJSONArray("userList");
			if (users == null) {
				users = o.optJSONArray("users");
			}
			if (users != null) {
				for (int j = 0; j < users.length(); j++) {
					JSONObject u = users.optJSONObject(j);
					if (u != null) {
						Users user = new Users();
						user.nickname = u.optString("nickname");
						user.img = u.optString("img");
						info.userList.add(user);
					}
				}
			}
			list.add(info);
		}
		return list;
	}
}
