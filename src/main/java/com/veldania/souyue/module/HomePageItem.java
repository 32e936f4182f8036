package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * 侧边栏/首页的一个入口；category 是 CATEGORY 里的一个名字
 */
public class HomePageItem implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Constant names must match the category strings exactly, including case; Enum.valueOf throws
	 * IllegalArgumentException for any name not listed, so a category string outside this list
	 * cannot be converted that way.
	 */
	public enum CATEGORY {
		card, discount, srp, system, group, subscibe, interest, rss, business, search, square, app, homepage, url, im, interactWeb, lingpai, moneyshop, favorite, shop, cma, selfCreate, pcenter, corplist, infolist, productlist, infodetail, special_interest
	}

	/**
	 * Gson fills these by field name, so renaming a field stops the matching JSON key from being
	 * read.
	 */
	private String category;
	private String title;
	private String url;
	private String keyword;
	private String srpId;
	private String action;
	private String infosecid;
	private String productsecid;
	private String streetname;
	private String image;

	/**
	 * These two use getX/setX accessors, unlike the other fields in this class.
	 */
	private String interestID;
	private String imagesGray;

	public String category() {
		return category;
	}

	public void category_$eq(String category) {
		this.category = category;
	}

	public String title() {
		return title;
	}

	public void title_$eq(String title) {
		this.title = title;
	}

	public String url() {
		return url;
	}

	public void url_$eq(String url) {
		this.url = url;
	}

	public String keyword() {
		return keyword;
	}

	public void keyword_$eq(String keyword) {
		this.keyword = keyword;
	}

	public String srpId() {
		return srpId;
	}

	public void srpId_$eq(String srpId) {
		this.srpId = srpId;
	}

	public String action() {
		return action;
	}

	public void action_$eq(String action) {
		this.action = action;
	}

	public String infosecid() {
		return infosecid;
	}

	public void infosecid_$eq(String infosecid) {
		this.infosecid = infosecid;
	}

	public String productsecid() {
		return productsecid;
	}

	public void productsecid_$eq(String productsecid) {
		this.productsecid = productsecid;
	}

	public String streetname() {
		return streetname;
	}

	public void streetname_$eq(String streetname) {
		this.streetname = streetname;
	}

	public String image() {
		return image;
	}

	public void image_$eq(String image) {
		this.image = image;
	}

	public String getInterestID() {
		return interestID;
	}

	public void setInterestID(String interestID) {
		this.interestID = interestID;
	}

	public String getImagesGray() {
		return imagesGray;
	}

	public void setImagesGray(String imagesGray) {
		this.imagesGray = imagesGray;
	}
}
