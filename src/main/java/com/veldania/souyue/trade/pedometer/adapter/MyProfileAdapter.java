package com.veldania.souyue.trade.pedometer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.module.MineListInfo;

import java.util.List;

/**
 * 计步“我的”页的功能列表：每行一个图标和标题
 */
public class MyProfileAdapter extends BaseAdapter {
    private Context context;
    private List<MineListInfo> list;

    public MyProfileAdapter(Context context, List<MineListInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public MineListInfo getItem(int position) {
        // Only called for positions below getCount, so the list is never null here.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // findViewById runs once per inflated row; a reused row takes its views from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.trade_ped_myprofile_item, parent, false);
            holder.icon = (ImageView) convertView.findViewById(R.id.mine_item_icon);
            holder.title = (TextView) convertView.findViewById(R.id.mine_item_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MineListInfo info = list.get(position);
        holder.title.setText(info.getTitle());
        // getImgId is used as a drawable resource id.
        holder.icon.setImageResource(info.getImgId());
        return convertView;
    }

    private static class ViewHolder {
        ImageView icon;
        TextView title;
    }
}
