/*
 * Backs a ListView of team ranking rows that shows either the step leaderboard or the praise list,
 * chosen by the type field. The caller sets the type, then fills the matching list through setData
 * or setPraiseData, each of which tells the list to redraw. getCount, getItem and getView all
 * switch on the same type, so the type and the filled list must agree before the list draws. Each
 * row is inflated from one layout whose child views are cached in a ViewHolder. Taps on a row's
 * praise area are passed to the OnPraiseClickListener with that row's model.
 */
package com.veldania.souyue.trade.pedometer.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.souyue.R;
import com.veldania.souyue.trade.pedometer.model.TeamLevelModel;
import com.veldania.souyue.trade.pedometer.model.TeamPraiseBean;
import com.veldania.souyue.trade.pedometer.model.TeamReportBean;
import com.veldania.souyue.trade.util.TradeStringUtil;

import java.util.ArrayList;
import java.util.List;

public class TeamLevelAdapter extends BaseAdapter {
    private Context context;

    /**
     * Selects which list drives the count, the items and the row binding; it stays null until
     * setType is called.
     */
    private TeamAdapterType type;//0表示 登录时计步器排行榜 1 点赞榜 2 战报

    public enum TeamAdapterType {
        normalType, praiseType, reportType
    }

    public void setType(TeamAdapterType _type) {
        type = _type;
    }

    public TeamAdapterType getType() {
        return type;
    }

    /**
     * Ranking list for normalType; it is the very list passed to the constructor, so setData
     * clears and refills the caller's list in place.
     */
    private List<TeamLevelModel> data;
    /**
     * Praise list for praiseType, created empty by the constructor and refilled in place by
     * setPraiseData.
     */
    private List<TeamPraiseBean> mdata;
    private List<TeamReportBean> reportData;

    public TeamLevelAdapter(Context _context, OnPraiseClickListener _onPraiseClickListener, List<TeamLevelModel> _data) {
        context = _context;
        onPraiseClickListener = _onPraiseClickListener;
        this.data = _data;
        mdata = new ArrayList<TeamPraiseBean>();
    }

    @Override
    public int getCount() {

        if (type == TeamAdapterType.normalType) {
            return data.size();
        } else if (type == TeamAdapterType.praiseType) {
            return mdata.size();
        } else {
            return reportData.size();
        }
    }

    /**
     * A null argument is ignored. The list given must not be the adapter's own list, because
     * clearing first would leave nothing to copy back.
     */
    public void setData(List<TeamLevelModel> _data) {
        if (_data != null) {
            data.clear();
            data.addAll(_data);
            this.notifyDataSetChanged();
        }
    }

    public void setPraiseData(List<TeamPraiseBean> _data) {
        if (mdata != null) {
            mdata.clear();
            mdata.addAll(_data);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's live list, not a copy, so changes made by the caller alter what the
     * adapter counts and draws.
     */
    public List<TeamPraiseBean> getPraiseData() {
        return mdata != null ? mdata : new ArrayList<TeamPraiseBean>();
    }

    @Override
    public Object getItem(int position) {
        if (type == TeamAdapterType.normalType) {
            return data.get(position);
        } else if (type == TeamAdapterType.praiseType) {
            return mdata.get(position);
        } else {
            return reportData.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id does not stay with the same entry across refills.
        return position;
    }

    /**
     * Holds a row's child views, looked up once when the layout is inflated and stored as the view
     * tag, so recycled rows skip findViewById.
     */
    class ViewHolder {
        LinearLayout dianzan_layout;
        ImageView dianzan_img;
        TextView level;
        TextView count;
        ImageView head;
        TextView name;
        View line;
        TextView dianzan_count;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.ped_team_level_item, null);
            viewHolder.dianzan_layout = (LinearLayout) convertView.findViewById(R.id.dianzan_layout);
            viewHolder.dianzan_img = (ImageView) convertView.findViewById(R.id.dianzan_img);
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

        if (type == TeamAdapterType.normalType) {
            // The listener is set on every bind, not only on inflate, because a recycled row must
            // report its current position rather than the one it was first built for.
            viewHolder.dianzan_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.e("TeamLevelAdapter", "" + position);
                    onPraiseClickListener.onPraiseClick(data.get(position));

                }
            });

            // Visibility is reset on each bind because a recycled row may come from the praise
            // branch, which hides the level.
            viewHolder.count.setVisibility(View.VISIBLE);
            viewHolder.level.setVisibility(View.VISIBLE);
            viewHolder.dianzan_img.setVisibility(View.VISIBLE);
            viewHolder.dianzan_count.setVisibility(View.VISIBLE);
            TeamLevelModel model = data.get(position);
            viewHolder.dianzan_count.setTextColor(context.getResources().getColor(R.color.ped_team_normal));

            if (model != null) {
                // Levels above 3 draw the rank in black and the count in blue, the top three both
                // in orange; for example level "2" gives orange. A level that is not an integer
                // throws NumberFormatException.
                if (Integer.parseInt(model.getLevel()) > 3) {
                    viewHolder.level.setTextColor(context.getResources().getColor(R.color.ped_team_black));
                    viewHolder.count.setTextColor(context.getResources().getColor(R.color.ped_team_blue));
                } else {
                    viewHolder.level.setTextColor(context.getResources().getColor(R.color.ped_team_orange));
                    viewHolder.count.setTextColor(context.getResources().getColor(R.color.ped_team_orange));
                }

                viewHolder.level.setText(model.getLevel());

                // When is_start is 0 the praise area is hidden and the count shows the not-started
                // text instead of a step number.
                if (model.getIs_start() == 0) {
                    viewHolder.dianzan_layout.setVisibility(View.GONE);

                    viewHolder.count.setText("尚未开始");
                } else {
                    viewHolder.dianzan_layout.setVisibility(View.VISIBLE);
                    // Any non-zero is_praise shows the praised icon; zero shows the unpraised one.
                    if (model.getIs_praise() != 0) {
                        viewHolder.dianzan_img.setImageResource(R.drawable.ped_team_level_dianzan);
                    } else {
                        viewHolder.dianzan_img.setImageResource(R.drawable.ped_team_level_wdz);
                    }
                    viewHolder.count.setText(model.getStepNumber());

                    viewHolder.dianzan_count.setText("" + model.getPraiseNum());
                }
                model.getNickname();
                // The nickname is passed through TradeStringUtil.computerStrLen with a limit of 7,
                // and "..." is appended in every case.
                String nn = TradeStringUtil.computerStrLen(model.getNickname(), 7) + "...";
                viewHolder.name.setText(nn);
                imgloader.displayImage(model.getImage(), viewHolder.head, MemberGridViewAdapter.Circleoptions);

            }
            // The divider under the last row is hidden; the else branch restores it on recycled
            // rows.
            if (position == data.size() - 1)
                viewHolder.line.setVisibility(View.GONE);
            else
                viewHolder.line.setVisibility(View.VISIBLE);
        } else if (type == TeamAdapterType.praiseType) {
            // This branch has no null check, so a null entry in mdata throws here.
            TeamPraiseBean teamPraiseBean = mdata.get(position);
            viewHolder.count.setTextColor(context.getResources().getColor(R.color.ped_team_blue));
            viewHolder.dianzan_layout.setVisibility(View.VISIBLE);
            if (teamPraiseBean.is_praise != 0) {
                viewHolder.dianzan_img.setImageResource(R.drawable.ped_team_level_dianzan);
            } else {
                viewHolder.dianzan_img.setImageResource(R.drawable.ped_team_level_wdz);
            }
            viewHolder.count.setText(teamPraiseBean.stepNumber);
            viewHolder.dianzan_count.setText("" + teamPraiseBean.praiseNum);
            viewHolder.dianzan_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.e("TeamLevelAdapter", "" + position);
                    onPraiseClickListener.onPraiseClick(mdata.get(position));

                }
            });

            viewHolder.count.setVisibility(View.VISIBLE);
            // Praise rows have no rank, so the level text is hidden.
            viewHolder.level.setVisibility(View.GONE);
            viewHolder.dianzan_img.setVisibility(View.VISIBLE);
            viewHolder.dianzan_count.setVisibility(View.VISIBLE);

            imgloader.displayImage(teamPraiseBean.imageUrl, viewHolder.head, MemberGridViewAdapter.Circleoptions);

            viewHolder.name.setText(teamPraiseBean.nickName);
            if (position == mdata.size() - 1)
                viewHolder.line.setVisibility(View.GONE);
            else
                viewHolder.line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Two overloads let each branch pass its own model type: normal rows call the TeamLevelModel
     * form, praise rows the TeamPraiseBean form.
     */
    public interface OnPraiseClickListener {
        public void onPraiseClick(TeamLevelModel data);

        public void onPraiseClick(TeamPraiseBean data);
    }

    /**
     * Set once by the constructor and called without a null check on every praise tap.
     */
    private OnPraiseClickListener onPraiseClickListener;

}
