package com.veldania.souyue.module;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.veldania.souyue.net.HttpJsonResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 问答详情：问题和它的回答
 */
public class WendaDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	private long id;
	private String title;
	private String content;
	private int upCount;
	private int downCount;
	private List<Comment> answers = new ArrayList<Comment>();

	public WendaDetail(HttpJsonResponse json) {
		JsonObject body = json.getBody();
		// A null body leaves id and counts at 0, text fields null and answers empty.
		if (body != null) {
			// Gson fills this temporary copy without running this constructor or the field
			// initializer, so answers can come back null. The check below keeps the empty list in
			// that case.
			WendaDetail d = new Gson().fromJson(body, WendaDetail.class);
			id = d.id;
			title = d.title;
			content = d.content;
			upCount = d.upCount;
			downCount = d.downCount;
			if (d.answers != null) {
				answers = d.answers;
			}
		}
	}

	public long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public int getUpCount() {
		return upCount;
	}

	public int getDownCount() {
		return downCount;
	}

	public List<Comment> getAnswers() {
		return answers;
	}
}
