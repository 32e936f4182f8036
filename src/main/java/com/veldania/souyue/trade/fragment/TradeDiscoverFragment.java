/*
 * Shows a "发现" tab made of two entry tiles (scanning and the band device) above a list of discover
 * items loaded from the server. onCreateView inflates the layout, creates the request queue, wires
 * views in initView and then posts the list request in initData. The request queue calls back into
 * onHttpResponse for both the list request and the band binding lookup, and the two are told apart
 * by request URL. The bound device name and address live in shared preferences; both the band tile
 * and the binding response read and write them. A static timestamp throttles repeated taps on the
 * two tiles.
 */
package com.veldania.souyue.trade.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixreno.activity.BleHomeActivity;
import com.ixreno.activity.BleSyncActivity;
import com.ixreno.tool.BleOpenUtils;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.veldania.souyue.R;
import com.veldania.souyue.activity.NewHomeActivity;
import com.veldania.souyue.activity.SRPActivity;
import com.veldania.souyue.activity.ScaningActivity;
import com.veldania.souyue.activity.WebSrcViewActivity;
import com.veldania.souyue.ent.util.DensityUtil;
import com.veldania.souyue.fragment.BaseTabFragment;
import com.veldania.souyue.module.SearchResultItem;
import com.veldania.souyue.module.User;
import com.veldania.souyue.net.HttpJsonResponse;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.net.volley.CRequestProcess;
import com.veldania.souyue.net.volley.CVolleyRequest;
import com.veldania.souyue.platform.ConfigApi;
import com.veldania.souyue.trade.model.PedDiscoverItem;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.trade.pedometer.utils.PedUtils;
import com.veldania.souyue.trade.ui.CardLoadingHelper;
import com.veldania.souyue.trade.ui.helper.IntentHelper;
import com.veldania.souyue.utils.IntentUtil;
import com.veldania.souyue.utils.SYSharedPreferences;
import com.veldania.souyue.utils.SYUserManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click and touch listener, and as the callback of every request it sends, so all
 * responses arrive in onHttpResponse or onHttpError.
 */
public class TradeDiscoverFragment extends BaseTabFragment implements View.OnClickListener, View.OnTouchListener {

    /**
     * Kept so initViewParam can reach the scroll view when a response arrives, after onCreateView
     * has returned.
     */
    private View root;
    protected CRequestProcess mVolley;
    /**
     * Set only by the one-argument constructor; with the no-argument constructor it stays null
     * when handed to BleOpenUtils and CardLoadingHelper.
     */
    private NewHomeActivity mActivity;
    private TextView txtTitle;
    private CardLoadingHelper progressDialog;
    private TradeDiscoverAdapter tradeDiscoverAdapter;
    /**
     * Backing list shared by the adapter and the item click listener; list positions index into it
     * directly.
     */
    private List<PedDiscoverItem> data;
    /**
     * Stores the bound device under the keys PedUtils.getPerenceByName("ble_name") and
     * ("ble_address"); an empty string for either means no device is stored.
     */
    protected SYSharedPreferences sysp = SYSharedPreferences.getInstance();
    private View discover_event;
    private View ble_discover_event_rl;
    private ListView discover_list;
    private BleOpenUtils mBleOpenUtils;

    public TradeDiscoverFragment() {
        super();
    }

    public TradeDiscoverFragment(NewHomeActivity activity) {
        this.mActivity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = (View) inflater.inflate(R.layout.trade_discover_layout, container, false);
        // Must exist before initData, which sends the first request through it.
        mVolley = new CRequestProcess(this.getActivity(), "TradeDiscover");
        mBleOpenUtils = new BleOpenUtils(mActivity);//手环
        // initView runs first because the response handlers use discover_list and progressDialog,
        // which it assigns.
        initView(root);
        initData();
        return root;
    }

    private void initData() {
        data = new ArrayList<PedDiscoverItem>();
        tradeDiscoverAdapter = new TradeDiscoverAdapter();
        // In the league build no request is sent, so data stays empty and the adapter is never
        // attached to the list.
        if (!ConfigApi.isLeague()) {// 如果是联盟版则不请求网络
            CVolleyRequest request = new CVolleyRequest();
            request.addParams("type", "2");
            request.setmMethod(1);
            request.setUrl(TradeUrlConfig.TRADE_PED_DISCOVER);
            request.setCallBack(this);
            mVolley.doRequest(request);
        }
    }

    @Override
    public void onHttpError(CVolleyRequest _request) {
        super.onHttpError(_request);
        if (progressDialog != null) {
            progressDialog.goneLoading();
        }
        // Shown for every failed request, whether it was the list or the binding lookup.
        Toast.makeText(context, "网络异常", 1000).show();
    }

    @Override
    public void onHttpResponse(CVolleyRequest _request) {
        super.onHttpResponse(_request);
        HttpJsonResponse response = (HttpJsonResponse) _request.getResponse();
        JsonObject json = response.json;//联盟功能暂时不用此接口
        String jsonString = json.toString();
        try {
            // Only the binding lookup is matched by URL; a response from any other URL is parsed
            // as discover items.
            if (_request.getUrl().equals(TradeUrlConfig.BLE_BINDING_GET)) {
                JSONObject mJsonObj = new JSONObject(jsonString);
                JSONArray mJsonArray = mJsonObj.getJSONArray("data");
                // Hides the loading card that onClick shows when no device was stored.
                progressDialog.goneLoading();
                // The old values are read before being overwritten below, so the branches decide
                // on the state from before this response.
                String ble_device = sysp.getString(PedUtils.getPerenceByName("ble_name"), "");
                String ble_address = sysp.getString(PedUtils.getPerenceByName("ble_address"), "");
                if (mJsonArray.length() != 0) {
                    // Only the first bound device is used, even if the server returns several.
                    JSONObject jsonObj = mJsonArray.getJSONObject(0);//只获取第一个
                    String address = jsonObj.getString("address");
                    String deviceid = jsonObj.getString("deviceid");
                    Log.i("ble", "address" + address + "---deviceid" + deviceid);
                    sysp.putString(PedUtils.getPerenceByName("ble_name"), deviceid);
                    sysp.putString(PedUtils.getPerenceByName("ble_address"), address);
                    // Example: nothing stored and the server returns a device, so the pair is
                    // saved and the sync screen opens with it. If a pair was already stored,
                    // onClick has already opened sync with it, and the new values are only saved.
                    if (ble_device.length() == 0 || ble_address.length() == 0) {
                        Intent intent = new Intent(context, BleSyncActivity.class);
                        intent.putExtra("BLENAME", deviceid);
                        intent.putExtra("BLEADDRESS", address);
                        IntentHelper.startActivityWithAnim(context, intent);
                    }
                    // Returns so the binding data is not also parsed as discover items.
                    return;
                } else {
                    // No binding on the server clears the stored pair. The home screen opens only
                    // if nothing was stored before, and control then falls through to the list
                    // parsing below.
                    sysp.putString(PedUtils.getPerenceByName("ble_name"), "");
                    sysp.putString(PedUtils.getPerenceByName("ble_address"), "");
                    if (ble_device.length() == 0 || ble_address.length() == 0) {
                        Intent intent = new Intent(context, BleHomeActivity.class);
                        IntentHelper.startActivityWithAnim(context, intent);
                    }
                }
            }
            // Reached for the list response and for an empty binding response. In the latter case
            // the empty array adds no items, but the list is laid out again.
            JSONObject mJsonObj = new JSONObject(jsonString);
            JSONArray mJsonArray = mJsonObj.getJSONArray("data");
            for (int i = 0; i < mJsonArray.length(); i++) {
                PedDiscoverItem pedDiscoverItem = PedDiscoverItem.newInstanceWithStr(mJsonArray.getJSONObject(i));
                // Items are appended, not replaced, so each list response adds to what is already
                // there.
                data.add(pedDiscoverItem);
            }
            // The list's height is set by hand because it sits inside a ScrollView. Example: 4
            // items give 4 times the pixel value of 51 dp.
            initViewParam(data.size());
            discover_list.setAdapter(tradeDiscoverAdapter);
            tradeDiscoverAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initViewParam(int itemNum) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) discover_list.getLayoutParams();
        params.height = DensityUtil.dip2px(context, 51) * itemNum;
        discover_list.setLayoutParams(params);
        ScrollView scrollView = (ScrollView) root.findViewById(R.id.discover_scrollview);
        // A vertical offset of 0 brings the scroll view back to its top after the list has grown.
        scrollView.smoothScrollTo(10, 0);
    }

    private void initView(View root) {
        // onTouch consumes every touch that reaches the root.
        root.setOnTouchListener(this);
        txtTitle = (TextView) root.findViewById(R.id.trade_txttitle);
        txtTitle.setText("发现");

        progressDialog = new CardLoadingHelper(mActivity, root.findViewById(R.id.load_root_card), true);

        discover_event = root.findViewById(R.id.discover_event);
        discover_event.setOnClickListener(this);
        ble_discover_event_rl = root.findViewById(R.id.ble_discover_event_rl);
        ble_discover_event_rl.setOnClickListener(this);
        discover_list = (ListView) root.findViewById(R.id.discover_list);
        discover_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PedDiscoverItem item = data.get(position);
                // Items without a type do nothing. The types handled are "3" web page, "4" and "5"
                // SRP screens, and "6" web source view; "2" and any other value do nothing.
                if (item.type == null)
                    return;
                if (item.type.equals("3")) {
                    IntentUtil.gotoWeb(context, item.url, "interactWeb");
                } else if (!item.type.equals("2")) {
                    // 类型2不处理
                    if (item.type.equals("4")) {
                        IntentUtil.gotoSrp(context, item.keyword, item.srpid);
                    } else if (item.type.equals("5")) {
                        Intent intent = new Intent(context, SRPActivity.class);
                        intent.putExtra("keyword", item.keyword);
                        intent.putExtra("srpId", item.srpid);
                        intent.putExtra("md5", item.md5);
                        IntentHelper.startActivityWithAnim(context, intent);
                    } else if (item.type.equals("6")) {
                        Intent webIntent = new Intent(context, WebSrcViewActivity.class);
                        // Builds a sourceUrl of urlContent plus the fixed SRP keyword and id and
                        // the UTF-8 encoded item URL. If encoding throws, the search item bundle
                        // is not attached.
                        try {
                            String tmpurl = "&keyword=" + TradeUrlConfig.SRP_KW + "&srpId=" + TradeUrlConfig.SRP_ID + "&url="
                                    + URLEncoder.encode(item.url, "UTF-8");
                            String sourceUrl = UrlConfig.urlContent + tmpurl;
                            Bundle bundle = new Bundle();
                            SearchResultItem sr = new SearchResultItem();
                            sr.keyword_$eq(TradeUrlConfig.SRP_KW);
                            sr.srpId_$eq(TradeUrlConfig.SRP_ID);
                            sr.url_$eq(item.url);
                            sr.title_$eq(item.title);
                            bundle.putSerializable("searchResultItem", sr);
                            webIntent.putExtras(bundle);
                            webIntent.putExtra("isFromTradeHome", true);
                            webIntent.putExtra("sourceUrl", sourceUrl);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // Sets sourceUrl again to the raw item.url, replacing the value composed
                        // above, so the activity receives item.url on both paths.
                        webIntent.putExtra("sourceUrl", item.url);
                        IntentHelper.startActivityWithAnim(context, webIntent);
                    }

                }
            }
        });
    }


    class TradeDiscoverAdapter extends BaseAdapter {

        /**
         * One options object is shared by all rows, caching images in memory and on disk.
         */
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public PedDiscoverItem getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click listener relies on position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates a row only when there is no view to recycle; recycled rows reuse the holder
            // stored in their tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.trade_discover_list_item, null);
                holder.img_icon = (ImageView) convertView.findViewById(R.id.img_discover_icon);
                holder.txt_title = (TextView) convertView.findViewById(R.id.txt_discover_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Clears any background resource left on a recycled row before the new image is
            // loaded.
            holder.img_icon.setBackgroundResource(0);
            imageLoader.displayImage(data.get(position).picurl, holder.img_icon, options);
            holder.txt_title.setText(data.get(position).title);
            return convertView;
        }

    }

    /**
     * Holds the row views looked up once per inflated row.
     */
    public static class ViewHolder {
        ImageView img_icon; // 图标
        TextView txt_title;
    }

    /**
     * Static, so one throttle is shared by both tiles and by every instance of this fragment.
     */
    private static long lastClickTime;

    /**
     * Example: an accepted tap at 1000 ms sets the stamp, and a tap at 1500 ms (500 ms later) is
     * rejected without moving it. A tap at 1900 ms (900 ms later) is accepted. A difference of
     * zero or less, for example after the clock moves back, also counts as accepted.
     */
    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.discover_event:
                if (isFastDoubleClick()) { // 过滤800毫秒内的重复点击
                    break;
                }

                Intent intent = new Intent(context, ScaningActivity.class);
                IntentHelper.startActivityWithAnim(context, intent);
                break;
            case R.id.ble_discover_event_rl:
                if (isFastDoubleClick()) { // 过滤800毫秒内的重复点击
                    break;
                }
                User userbak = SYUserManager.getInstance().getUser();
                String userNamebak = null;
                // Only a user whose userType is "1" and whose name is not empty counts as logged
                // in; anyone else is sent to the login screen.
                if (userbak != null && "1".equals(userbak.userType())) {
                    userNamebak = userbak.name();
                }
                if (TextUtils.isEmpty(userNamebak)) {
                    IntentUtil.gotoLogin(context, "", "", "天天万步", "");
                } else {
                    String ble_device = sysp.getString(PedUtils.getPerenceByName("ble_name"), "");
                    String ble_address = sysp.getString(PedUtils.getPerenceByName("ble_address"), "");
                    // Without a stored pair, the tap shows loading and leaves the next screen to
                    // the binding response. With one, the sync screen opens at once with the
                    // stored values.
                    if (ble_device.length() == 0 || ble_address.length() == 0) {
                        progressDialog.showLoading();
                    } else {
                        Intent intent1 = new Intent(context, BleSyncActivity.class);
                        intent1.putExtra("BLENAME", ble_device);
                        intent1.putExtra("BLEADDRESS", ble_address);
                        IntentHelper.startActivityWithAnim(context, intent1);
                    }
                    // Runs on every logged-in tap, so the stored pair is refreshed from the server
                    // even when sync has already opened.
                    getBindDevice();
                }
                break;

        }

    }

    /**
     * Reads the user without a null check; its only caller reaches it after confirming a logged-in
     * user. The deviceid parameter is sent empty.
     */
    private void getBindDevice() {
        User user = SYUserManager.getInstance().getUser();
        CVolleyRequest request = new CVolleyRequest();
        request.setmMethod(1);
        request.addParams("userid", "" + user.userId());
        request.addParams("deviceid", "");
        request.setUrl(TradeUrlConfig.BLE_BINDING_GET);
        request.setCallBack(this);
        mVolley.doRequest(request);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch on the root, so touches are not passed on to
        // whatever lies beneath the fragment's layout.
        return true;
    }


}
