/*
 * Supplies adapter rows for SociallyAdItem entries, each showing a logo, a name, and article and
 * member counts. setDatas swaps in a new non-empty batch and refreshes. getView inflates or
 * recycles a row and binds it through a cached ViewHolder, passing both counts through checkNumber
 * first.
 */
package com.veldania.souyue.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.souyue.R;
import com.veldania.souyue.trade.model.SociallyAdItem;

import java.text.DecimalFormat;
import java.util.List;

public class SociallyTjqzListAdapter extends CommonBaseAdapter<SociallyAdItem>{
	private Context context ;

	public SociallyTjqzListAdapter(Context _context) {
		context = _context;
	}

	@Override
	public void setDatas(List<SociallyAdItem> datas) {
		// A null or empty list is ignored, so the rows already shown stay on screen rather than
		// being cleared.
		if(datas != null && datas.size()>0){
			mDatas.clear();
			mDatas.addAll(datas) ;
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when no recycled view is offered; later calls reuse the holder
		// stored in the tag and skip the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();				
			convertView = LayoutInflater.from(context).inflate(R.layout.trade_socially_gview_item, null);
			holder.tjqz_layout = (RelativeLayout) convertView.findViewById(R.id.layout_bg1);
			holder.tjqz_img = (ImageView) convertView.findViewById(R.id.trade_tjqz_img1);
			holder.tjqz_title = (TextView) convertView.findViewById(R.id.trade_tjqz_title1);
			holder.tjqz_content = (TextView) convertView.findViewById(R.id.trade_tjqz_content1);
			holder.tjqz_vip = (TextView) convertView.findViewById(R.id.trade_tjqz_mvp1);				
			holder.tjqz_layout.setVisibility(View.VISIBLE);					
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		SociallyAdItem model = mDatas.get(position);
		if(model != null){
		    ImageLoader imgloader = ImageLoader.getInstance();
		    // Universal Image Loader's singleton loads the logo asynchronously into the holder's
		    // ImageView, so a recycled row is retargeted to the new item's logo.
		    imgloader.displayImage(model.logo, holder.tjqz_img,GridViewAdapter.getCircleoptions());
		    holder.tjqz_title.setText(model.name);
		    holder.tjqz_content.setText("文章："+checkNumber(model.mcount));
		    holder.tjqz_vip.setText("会员："+checkNumber(model.ucount));
		}
		return convertView;
	}

	private static class ViewHolder {
		RelativeLayout tjqz_layout;
		ImageView tjqz_img;
		TextView tjqz_title;
		TextView tjqz_content;
		TextView tjqz_vip;
	}
	
	// 超过一百万的数字以“万”为单位显示，非数字原样返回
	private String checkNumber(String number){
		try {
			DecimalFormat df =  new DecimalFormat("#.0");
			// Only values strictly above 1000000 are converted. "1234567" becomes 123.4567, is
			// formatted as "123.5" and returns as "123.5万", while "1000000" stays as is. Null and
			// values beyond int range throw and come back unchanged.
			if(Integer.parseInt(number)>1000000){
				number = df.format(Integer.parseInt(number)/10000.0);
				number = number+"万";
			}
		} catch (NumberFormatException e) {
		}
		return number ;
	}
}
