package com.veldania.souyue.trade.fragment;

import com.veldania.souyue.activity.MultipleFragment;

/**
 * 暖心伙伴版首页：参数 url 为栏目导航地址，每个栏目一页（与兴趣/订阅页相同的做法）
 */
public class WarmComponionFragment extends MultipleFragment {
}
