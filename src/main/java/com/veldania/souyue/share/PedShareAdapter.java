/*
 * Builds the list of share targets for the share grid from three lists, codes, titles and icons,
 * kept aligned by index. Each constructor first calls protocolData to fill the lists from the
 * fixed arrays and drop platforms whose TradeUrlConfig flag is off. It then removes more entries
 * by title for its case, such as prime or recommend mode or a share type string. PedShareMenu
 * shows the adapter in its GridView: getView draws the title and icon at a position, and getItem
 * gives the code that PedShareMenu passes to PickerMethod.loadData.
 */
package com.veldania.souyue.share;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PedShareAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Resources res;

    /* 图片、标题 */

    private int[] pos = {9, 10, 8, 0, 11, 12, 2, 3, 1, 7, 4, 5};

    /**
     * pos, drawable and title describe one target per index and must keep the same length and
     * order; for example index 0 pairs code 9 (SHARE_TO_SYIMFRIEND) with this icon and 好友, and
     * index 3 pairs code 0 (SHARE_TO_DIGEST) with 网友推荐区.
     */
    private int[] drawable = {R.drawable.ic_souyuefriends_icon, // 好友
            R.drawable.circle_primeicon, // 兴趣圈
            R.drawable.ic_sy_friend_icon, // 搜悦网友
            R.drawable.ic_sy_digest_icon, // 网摘
            R.drawable.ic_tencent_qq_friend_icon, // QQ
            R.drawable.ic_tencent_qq_zone_icon, // QQ空间
            R.drawable.ic_weix_icon, // 微信好友
            R.drawable.ic_friends_quan_icon, // 微信朋友圈
            R.drawable.ic_sina_icon, R.drawable.ic_tencent_icon, R.drawable.ic_email_icon, R.drawable.ic_sms_icon};

    /**
     * These titles are also the keys removeItem matches, so renaming one means changing every
     * removeItem call that names it.
     */
    private String[] title = {"好友", "兴趣圈", "搜悦网友", "网友推荐区", "QQ", "QQ空间", "微信好友", "微信朋友圈", "新浪微博", "腾讯微博",
            "邮件", "信息"};
    /**
     * Working copies filled by protocolData and trimmed by removeItem; getCount, getItem and
     * getView all read them by the same position.
     */
    private ArrayList<String> titleList = new ArrayList<String>();
    private ArrayList<Integer> drawableList = new ArrayList<Integer>();
    private ArrayList<Integer> posList = new ArrayList<Integer>();

    /**
     * 用于存放圈子列表
     **/
    private static ArrayList<Integer> circleList = new ArrayList<Integer>();

    public PedShareAdapter(Context context) {
        protocolData(context);
        removeItem("搜悦好友");
        removeItem("兴趣圈");
        removeItem("搜悦网友");
        removeItem("网友推荐区");
        removeItem("信息");
    }

    /**
     * Clears and refills the one static list on every call and returns that same instance, so a
     * list returned earlier changes with the next call. With every flag on the order is 9, 1, 2,
     * 3, 7, 4, 11, 12; codes 9 and 4 are added whatever the flags.
     */
    public static List<Integer> getCirlceList() {
        circleList.clear();
        circleList.add(PedShareMenu.SHARE_TO_SYIMFRIEND);
        if (TradeUrlConfig.ISSINA) {
            circleList.add(PedShareMenu.SHARE_TO_SINA);
        }
        if (TradeUrlConfig.ISWX) {
            circleList.add(PedShareMenu.SHARE_TO_WEIX);
            circleList.add(PedShareMenu.SHARE_TO_FRIENDS);
        }
        if (TradeUrlConfig.ISTXW) {
            circleList.add(PedShareMenu.SHARE_TO_TWEIBO);
        }
        circleList.add(PedShareMenu.SHARE_TO_EMAIL);
        if (TradeUrlConfig.ISQQ) {
            circleList.add(PedShareMenu.SHARE_TO_QQFRIEND);
            circleList.add(PedShareMenu.SHARE_TO_QQZONE);
        }
        return circleList;
    }

    /**
     * Both modes hide 搜悦网友 and 网友推荐区; prime mode also hides 兴趣圈.
     */
    public PedShareAdapter(Context context, boolean isPrime) {
        protocolData(context);
        if (!isPrime) {
            removeItem("搜悦网友");
            removeItem("网友推荐区");
        } else {
            removeItem("兴趣圈");
            removeItem("搜悦网友");
            removeItem("网友推荐区");
        }
    }

    /**
     * Recommend mode ignores keyword; otherwise only 网友推荐区 can go, and only for a non-empty
     * keyword for which StringUtils.isSuperSrp returns non-zero.
     */
    public PedShareAdapter(Context context, boolean isRecommend, String keyword) {
        protocolData(context);
        if (isRecommend) {
            removeItem("搜悦好友");
            removeItem("兴趣圈");
            removeItem("搜悦网友");
            removeItem("网友推荐区");
        } else {
            if (!StringUtils.isEmpty(keyword)) {
                if (StringUtils.isSuperSrp(keyword, null) != 0) {
                    removeItem("网友推荐区");
                }
            }
        }
    }

    /**
     * 根据加载数据不同，删除不需要展示的item
     */
    public PedShareAdapter(Context context, String shareType) {
        // protocolData runs only inside this check, so an empty shareType leaves all lists empty
        // and the grid shows nothing; mInflater and res then stay null, but getView is not called
        // for a count of zero.
        if (!StringUtils.isEmpty(shareType)) {
            protocolData(context);
            // Types 9, 4 and 5 keep every target the platform flags allowed; any unlisted type
            // reaches the final else, which hides the same four in-app targets as types 8, 40 and
            // 3.
            if (shareType.equals("9") || shareType.equals("4") || shareType.equals("5")) {
                // 保留全部选项
            } else if (shareType.equals("15")) {
                removeItem("搜悦网友");
                removeItem("网友推荐区");
            } else if (shareType.equals("8")) {
                removeItem("好友");
                removeItem("兴趣圈");
                removeItem("搜悦网友");
                removeItem("网友推荐区");
            } else if (shareType.equals("40") || shareType.equals("3")) {
                removeItem("好友");
                removeItem("兴趣圈");
                removeItem("搜悦网友");
                removeItem("网友推荐区");
            } else if (shareType.equals("10")) {
                removeItem("网友推荐区");
            } else if (shareType.equals("14")) {
                removeItem("兴趣圈");
                removeItem("搜悦网友");
                removeItem("网友推荐区");
            } else if (shareType.equals("6")) {
                removeItem("好友");
                removeItem("兴趣圈");
                removeItem("搜悦网友");
                removeItem("网友推荐区");
                removeItem("信息");
            } else if (shareType.equals("7")) {
                removeItem("好友");
                removeItem("兴趣圈");
                removeItem("搜悦网友");
                removeItem("网友推荐区");
                removeItem("信息");
            } else if (shareType.equals("1")) {
                // With every flag on, type 1 leaves 微信好友, 微信朋友圈, 新浪微博, 腾讯微博 and 邮件.
                removeItem("QQ");
                removeItem("QQ空间");
                removeItem("好友");
                removeItem("兴趣圈");
                removeItem("搜悦网友");
                removeItem("网友推荐区");
                removeItem("信息");
            } else if (shareType.equals("11")) {
                removeItem("搜悦网友");
                removeItem("网友推荐区");
            } else if (shareType.equals("66")) {
                removeItem("兴趣圈");
                removeItem("搜悦网友");
                removeItem("网友推荐区");
                removeItem("信息");
            } else if (shareType.equals("67")) {
                // With every flag on, type 67 leaves 好友, QQ, 微信好友, 微信朋友圈 and 新浪微博.
                removeItem("搜悦网友");
                removeItem("网友推荐区");
                removeItem("QQ空间");
                removeItem("兴趣圈");
                removeItem("腾讯微博");
                removeItem("邮件");
                removeItem("信息");
            } else {
                removeItem("好友");
                removeItem("兴趣圈");
                removeItem("搜悦网友");
                removeItem("网友推荐区");
            }
        }
    }

    /**
     * 初始化参数
     */
    private void protocolData(Context context) {
        // getView needs these two fields, so an adapter whose constructor skipped this method
        // cannot draw rows.
        mInflater = LayoutInflater.from(context);
        this.res = context.getResources();

        for (int i = 0; i < pos.length; i++) {
            posList.add(pos[i]);
        }

        for (int i = 0; i < drawable.length; i++) {
            drawableList.add(drawable[i]);
        }

        for (int i = 0; i < title.length; i++) {
            titleList.add(title[i]);
        }
        // Platforms switched off in TradeUrlConfig are removed before each constructor's own
        // filtering.
        if (!TradeUrlConfig.ISWX) {
            removeItem("微信好友");
            removeItem("微信朋友圈");
        }
        if (!TradeUrlConfig.ISTXW) {
            removeItem("腾讯微博");
        }
        if (!TradeUrlConfig.ISSINA) {
            removeItem("新浪微博");
        }
        if (!TradeUrlConfig.ISQQ) {
            removeItem("QQ");
            removeItem("QQ空间");
        }

    }

    /**
     * 删除item
     */
    private void removeItem(String item) {
        // Removes the matching index from all three lists so they stay aligned; titles in the
        // array are distinct, so a call removes at most one entry, and an unknown title changes
        // nothing.
        for (int i = 0; i < titleList.size(); i++) {
            if (titleList.get(i).equals(item)) {
                titleList.remove(i);
                posList.remove(i);
                drawableList.remove(i);
            }
        }
    }

    @Override
    public int getCount() {
        return titleList.size();
    }

    @Override
    public Integer getItem(int i) {
        // Returns the share target code, not the title.
        return posList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.sharemenu_item, viewGroup, false);
            holder.share_way = (TextView) view.findViewById(R.id.share_way);
            holder.share_icon = (ImageView) view.findViewById(R.id.share_icon);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Both lookups use position i, relying on titleList and drawableList being aligned.
        holder.share_way.setText(titleList.get(i));
        holder.share_icon.setImageDrawable(res.getDrawable(drawableList.get(i)));
        return view;
    }

    private static class ViewHolder {
        ImageView share_icon;
        TextView share_way;
    }

}
