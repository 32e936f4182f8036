package com.veldania.souyue.net.volley;

import android.content.Context;

/**
 * 详情页的 Volley 接口类；它的类名也用作详情相关请求的标签
 */
public class CDetailHttp extends AHttp {
	public CDetailHttp(Context context) {
		// The class name is the queue tag, so detail requests are grouped apart from other
		// screens.
		super(context, CDetailHttp.class.getName());
	}
}
