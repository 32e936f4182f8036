/*
 * Backs a ListView of a team statistics report, one row per TeamReportBean showing rank, day
 * count, steps, avatar and nickname. The list comes from the constructor or from setData. setData
 * only swaps the reference, so the caller must call notifyDataSetChanged afterwards. The
 * one-argument constructor leaves the list null until setData runs. getView inflates or reuses a
 * row and colours it by rank.
 */
package com.veldania.souyue.trade.pedometer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.souyue.R;
import com.veldania.souyue.trade.pedometer.model.TeamReportBean;

import java.util.List;

public class TeamReportAdapter extends BaseAdapter {

    private Context            context;
    private List<TeamReportBean> reportData;

    public TeamReportAdapter(Context _context, List<TeamReportBean> _data) {
        context = _context;

        reportData = _data;
    }

    public TeamReportAdapter(Context _context) {
        context = _context;
    }

    /**
     * Replaces the list reference without copying it or notifying the list view.
     */
    public void setData(List<TeamReportBean> _data) {
            reportData = _data;
    }
    @Override
    public int getCount() {

        return reportData.size();
    }

    @Override
    public TeamReportBean getItem(int position) {
        return reportData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    class ViewHolder {
        TextView  level;
        TextView  count;
        ImageView head;
        TextView  name;
        View      line;
        TextView  dianzan_count;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.ped_teamleve_statisl_item, null);

            viewHolder.level = (TextView) convertView.findViewById(R.id.level);
            viewHolder.count = (TextView) convertView.findViewById(R.id.count);
            viewHolder.head = (ImageView) convertView.findViewById(R.id.head);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.line = convertView.findViewById(R.id.line);
            viewHolder.dianzan_count = (TextView) convertView.findViewById(R.id.dianzan_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ImageLoader imgloader = ImageLoader.getInstance();

            viewHolder.count.setVisibility(View.VISIBLE);
            viewHolder.level.setVisibility(View.VISIBLE);
            viewHolder.dianzan_count.setVisibility(View.VISIBLE);
            TeamReportBean teamPraiseBean = reportData.get(position);

            // num is shown as a day count, so for example 12 becomes "12天".
            viewHolder.count.setText(teamPraiseBean.num + "天");

            imgloader.displayImage(teamPraiseBean.image, viewHolder.head, MemberGridViewAdapter.Circleoptions);

            String txt = teamPraiseBean.stepNum;

            // The stepNum string is shown as given in the dianzan_count view.
            viewHolder.dianzan_count.setText(txt);

            viewHolder.name.setText(teamPraiseBean.nickname);

            viewHolder.level.setText(teamPraiseBean.sort);
            // sort is the rank: above 3 draws blue with a black rank, ranks 1 to 3 draw in orange,
            // so sort "3" is orange. A sort that is not an integer throws NumberFormatException.
            if (Integer.parseInt(teamPraiseBean.sort) > 3) {

                viewHolder.dianzan_count.setTextColor(context.getResources().getColor(R.color.ped_team_blue));
                viewHolder.count.setTextColor(context.getResources().getColor(R.color.ped_team_blue));
                viewHolder.level.setTextColor(context.getResources().getColor(R.color.ped_team_black));
            } else {
                viewHolder.dianzan_count.setTextColor(context.getResources().getColor(R.color.ped_team_orange));
                viewHolder.count.setTextColor(context.getResources().getColor(R.color.ped_team_orange));
                viewHolder.level.setTextColor(context.getResources().getColor(R.color.ped_team_orange));
            }
            // Hides the divider on the last row and restores it on recycled rows.
            if (position == reportData.size() - 1)
                viewHolder.line.setVisibility(View.GONE);
            else
                viewHolder.line.setVisibility(View.VISIBLE);

        return convertView;
    }

}
