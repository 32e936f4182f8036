package com.veldania.souyue.trade.net;

/**
 * 首页 HTML 通过 JS 对象 "syh" 回调客户端的方法
 */
public interface HomeJSInterface {

	/** 广告详情 */
	void redirectAd(String igid, String ad_id);

	/** 产品详情 */
	void redirectProduct(String igid, String pro_id);

	/** 产品分类 */
	void redirectProductCate(String igid, String cate_id);

	/** 资讯详情 */
	void redirectNews(String igid, String news_id);

	/** 资讯栏目 */
	void redirectNewsSec(String igid, String sec_id);

	/** 页面加载完成 */
	void loadingFinished();

	/** srp 新闻详情 */
	void redirectSrpNews(String igid, String url);

	/** 会员 */
	void redirectMembers(String kw, String igid);
}
