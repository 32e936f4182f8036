package com.veldania.souyue.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.souyue.net.volley.CVolleyRequest;
import com.veldania.souyue.net.volley.IVolleyResponse;

/**
 * 首页底部各标签页 Fragment 的基类：保存所属 Activity（context），共用图片加载器，接收 Volley 回调
 */
public class BaseTabFragment extends Fragment implements IVolleyResponse {

	protected Activity context;
	/**
	 * Shared ImageLoader singleton.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	/**
	 * 用户切换（登录/退出）后由首页调用，子类重新加载自己的数据
	 */
	public void refresh() {
	}

	/**
	 * Empty defaults, so subclasses override only the callbacks they use.
	 */
	@Override
	public void onHttpStart(CVolleyRequest request) {
	}

	@Override
	public void onHttpResponse(CVolleyRequest request) {
	}

	@Override
	public void onHttpError(CVolleyRequest request) {
	}
}
