/*
 * Adapter for the plaza hot-share ranking that inflates an image layout or a text-only layout per
 * item and fills the rank, share count and source. Image items use plaza_share_item and others use
 * plaza_share_item_text, and the view type keeps the two from being recycled into each other. The
 * title text is not set here; the base getView fills it when the item is a PlazaBase, since this
 * holder extends BaseViewHolder.
 */
package com.veldania.souyue.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.veldania.souyue.R;
import com.veldania.souyue.module.PlazaShareBean;
import com.veldania.souyue.utils.StringUtils;

/** 广场热门分享 ******/
public class PlazaHotShareAdaper extends PlazaBaseAdaper {

	private final int TEXT_lAYOUT = 0;
	private final int IMAGE_LAYOUT = 1;
	private float scale;
	public PlazaHotShareAdaper(Context context) {
		super(context);
		scale = context.getResources().getDisplayMetrics().scaledDensity;
	}

	@Override
	public View getView(int position, View row) {
		ViewHolder holder;
		if (row == null) {
			if (getItemViewType(position) == IMAGE_LAYOUT) {
				row = inflater.inflate(R.layout.plaza_share_item, null);
			} else {
				row = inflater.inflate(R.layout.plaza_share_item_text, null);
			}
			holder = new ViewHolder(row);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}
		PlazaShareBean item = (PlazaShareBean) getItem(position);
		setData(item, holder, position);
		return row;
	}

	private void setData(final PlazaShareBean item, ViewHolder holder, int position) {
		if (getItemViewType(position) == IMAGE_LAYOUT) {

			((AQuery) aq.id(holder.image)).image(item.image.get(0),true,true,0,0,null,-1);
		} else {
			// Text rows get an explicit height: 25 dp plus two title lines, plus one source line
			// when the title is non-empty. For example, density 2, a 40 px title line and a 30 px
			// source line give 50 + 80 + 30 = 160 px.
			float h = dencity * 25 + holder.title.getLineHeight() * 2 ;
			if(!TextUtils.isEmpty(item.title)){
				h +=holder.source.getLineHeight();
			}
			// This overwrites the shared height field, and width -1 makes the row fill its parent.
			height=(int)h;
			holder.parentLayout.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		}
		// Ranks show for the first 99 positions as 1 to 99; from index 99 on, the rank badge is
		// hidden.
		if(position>=99){
			holder.rankLayout.setVisibility(View.GONE);
		}else{
			holder.rankLayout.setVisibility(View.VISIBLE);
			holder.rank.setText(position + 1 + "");
		}
		holder.shareCount.setText(StringUtils.formatNum(item.shareCount));
		holder.source.setText(item.source);
		holder.parentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goWebSrc(item.url);
			}
		});
	}
	@Override
	public int getItemViewType(int position) {
		PlazaShareBean item = (PlazaShareBean) getItem(position);
		boolean flag = false;
		int type = TEXT_lAYOUT;
		if (isLoadImg() && item.image != null && item.image.size() > 0) {
			flag = true;
		}
		if (flag) {
			type = IMAGE_LAYOUT;
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	private class ViewHolder extends BaseViewHolder {
		public TextView rank, shareCount,source;
		public ImageView image;
		public View parentLayout,rankLayout;

		public ViewHolder(View view) {
			parentLayout = view.findViewById(R.id.plaza_share_item_base_layout);
			rank = (TextView) view.findViewById(R.id.plaza_share_item_count);
			image = (ImageView) view.findViewById(R.id.plaza_share_item_img);
			title = (TextView) view.findViewById(R.id.plaza_share_item_descripe);
			source = (TextView) view.findViewById(R.id.plaza_share_item_source_text);
			shareCount = (TextView) view.findViewById(R.id.plaza_share_item_sharecount);
			rankLayout = view.findViewById(R.id.plaza_share_item_rank_layout);
		}
	}
}
