/*
 * Builds list rows for person-style search results with a title, a shortened description and an
 * optional thumbnail, on top of SouyueAdapter. The base class calls getCurrentView to create a row
 * and its holder, then setViewData to fill that holder from datas at the same position.
 */
package com.veldania.souyue.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.im.util.MyDisplayImageOption;
import com.veldania.souyue.im.util.PhotoUtils;
import com.veldania.souyue.utils.SettingsManager;
import com.veldania.souyue.utils.StringUtils;

/**
 * Title:PeopleAdapter
 */
public class PeopleAdapter extends SouyueAdapter {

	public PeopleAdapter(Context context) {
		super(context);
		setMaxCount(1);
	}

	/*
	 * ListView的item真正要显示的内容
	 */
	@Override
	View getCurrentView(int position, View convertView, ViewHolder holder) {
		// A new row is inflated on every call, and convertView is not reused here.
		View view = inflateView(R.layout.list_item_people);
		holder.title = (TextView) view.findViewById(R.id.tv_item_title);
		holder.desc = (TextView) view.findViewById(R.id.tv_item_description);
		holder.desc.setMaxLines(2);
		holder.iv_item = (ImageView) view.findViewById(R.id.iv_item_img);
		view.setTag(holder);
		super.setFontSize(holder.title);
		return view;
	}

	@Override
	void setViewData(int position, ViewHolder holder) {
		holder.searchResultItem = datas.get(position);
		holder.title.setText(datas.get(position).title());
		// The description goes through replaceAllNR first, then StringUtils.truncate with a limit
		// of 60.
		holder.desc.setText(StringUtils.truncate(
				replaceAllNR(datas.get(position).description()), 60));
		if(SettingsManager.getInstance().isLoadImage()){
			holder.iv_item.setVisibility(View.VISIBLE);
			if (datas.get(position).image().size() > 0) {
				// Only the first entry of image() is loaded, cast to String.
				PhotoUtils.showCard(PhotoUtils.UriType.HTTP,
						(String) datas.get(position).image().get(0), holder.iv_item,MyDisplayImageOption.smalloptions,0);
				holder.iv_item.setVisibility(View.VISIBLE);
			}
		}else{
			// With image loading turned off in settings, the thumbnail takes no space.
			holder.iv_item.setVisibility(View.GONE);
		}
	}

}
