/*
 * Shows a team's step ranking, the praise list behind the current user's own ranking row, and a
 * team step report over a chosen date range, all in one ListView. Taps and pickers call
 * TeamLevelPresenter, and results come back through the ITeamLevelInterface callbacks, which
 * update the views. currentType, the TeamLevelAdapter type and whether the ranking tab is selected
 * together decide which list is shown and whether an arriving result is displayed or only stored.
 * Android runs onAttach, then onCreateView, then onActivityCreated, so the presenter and the views
 * exist before initView uses them.
 */
package com.veldania.souyue.trade.pedometer.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldania.souyue.R;
import com.veldania.souyue.fragment.SRPFragment;
import com.veldania.souyue.trade.pedometer.adapter.TeamLevelAdapter;
import com.veldania.souyue.trade.pedometer.adapter.TeamLevelAdapter.TeamAdapterType;
import com.veldania.souyue.trade.pedometer.adapter.TeamReportAdapter;
import com.veldania.souyue.trade.pedometer.model.TeamLevelModel;
import com.veldania.souyue.trade.pedometer.model.TeamPraiseBean;
import com.veldania.souyue.trade.pedometer.model.TeamReportBean;
import com.veldania.souyue.trade.pedometer.service.UploadHistory;
import com.veldania.souyue.trade.pedometer.time.OATimeWidgit;
import com.veldania.souyue.trade.ui.CardLoadingHelper;
import com.veldania.souyue.trade.ui.CardLoadingHelper.ProgressBarClickListener;
import com.veldania.souyue.trade.ui.helper.ToastHelper;
import com.veldania.souyue.utils.SYUserManager;
import com.veldania.souyue.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TeamLevelFragment extends SRPFragment implements TeamLevelAdapter.OnPraiseClickListener, ITeamLevelInterface, OnClickListener,UploadHistory.IRefreshStepData{
    private View rootView = null;
    private ListView listView = null;
    private TeamLevelAdapter adapter = null;
    private List<TeamLevelModel> data = new ArrayList<TeamLevelModel>();
    private ImageView imgNoData;
    private TeamLevelPresenter presenter;
    private CardLoadingHelper loadingHelper = null;
    private boolean isCommit = false;
    private String srpid;
    private View layout_first;
    /**
     * Indexed with Calendar.DAY_OF_WEEK - 1, where Sunday is 1, so Sunday maps to index 0.
     */
    String [] weekDays = {"周日","周一","周二","周三","周四","周五","周六"};

    public static  int  TEAM_DATA = 8002;
    public static int PRAISE_PLAYER = 8004;
    private TextView end_time;
    private TextView start_time;
    private TextView step_standard_count;
    private TextView count_days;
    private ImageView praiseimg_back;
    private String endTime;
    private String startTime;
    private String endWeekDay;
    private String startWeekDay;
    /**
     * Shared by setStartTime and setEndTime, which both reset its time. After the first label is
     * drawn it no longer holds the current moment.
     */
    Calendar cale = Calendar.getInstance(); 
    /**
     * endSeconds and startSeconds are epoch milliseconds, not seconds. They hold local midnight of
     * the chosen end and start days and are sent with every report request.
     */
    long endSeconds ;
    long startSeconds;
    OATimeWidgit oaTimeWidgit;
    OATimeWidgit oaTimeWidgit2;
    OATimeWidgit oaTimeWidgit3;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Choices offered by the third picker. Its callback keeps only the digits before "步".
     */
    String[] stepStandrad = {"5000步/天","6000步/天","7000步/天","8000步/天","9000步/天","10000步/天","12000步/天","14000步/天","16000步/天","18000步/天","20000步/天"};
    /**
     * Default daily step target, shown at start and sent with report requests.
     */
    int stepCount = 10000;
    private View team_layout;
    private View statistics_layout;
    private View ranking_today;
    private View step_analysis;
    private View praise_layout;
    private TeamReportAdapter rAdapter;
    public static  int GETTEAM_REPORT = 8008;
    public static int PRAISE_DETAIL = 8006;
    TeamAdapterType currentType = TeamAdapterType.normalType;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        if(bundle != null){
            srpid = bundle.getString("srpid");
        }
        presenter = new TeamLevelPresenter(this,activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 获取数据
        if(!StringUtils.isEmpty(srpid)){
            presenter.getTeamLevelData(srpid, SYUserManager.getInstance().getUserId());
        }
       
        initView();
    }
    private void initView(){
    	// Registers this fragment so that uploaded step data triggers refreshStepData and reloads
    	// the ranking.
    	UploadHistory.getInstance().setRefreshStepDataListener(this);
    	try {
			rAdapter = new TeamReportAdapter(activity);
			// 默认统计区间：截至昨天的最近7天
			endSeconds = sdf.parse(sdf.format(cale.getTime())).getTime()-(24*3600*1000);
			startSeconds =  endSeconds - (24*3600*1000*6);
		} catch (Exception e) {
			
		}
    	
    	 // Start-date picker. A chosen date later than the current end is rejected with a toast.
    	 // Otherwise the start label, the day count and the report are all refreshed. A parse
    	 // failure only prints the stack trace.
    	 oaTimeWidgit = new OATimeWidgit(activity, new OATimeWidgit.PopCallBack() {
        	@Override
        	public void callBack(Object object) {
        		String value = (String) object;
    			try {
    				Date tmp = sdf.parse(value);
	        		// An equal start and end passes, giving a one-day range.
	        		if( endSeconds-tmp.getTime() < 0){
	        			ToastHelper.getInstance().show("开始时间不能大于结束时间");
	        		}else{
	        			startSeconds = tmp.getTime();
	        			setStartTime( startSeconds);
	        			refreshDays();
	        			presenter.getTeamReport( srpid, startSeconds, endSeconds,""+stepCount);
	        		}
    			} catch (ParseException e) {
    				e.printStackTrace();
    			}
        	}
        });
    	 // End-date picker. It mirrors the start picker and rejects an end earlier than the
    	 // current start.
    	 oaTimeWidgit2 = new OATimeWidgit(activity, new OATimeWidgit.PopCallBack() {
    			@Override
    			public void callBack(Object object) {
    				String value = (String) object;
    				try {
    					Date tmp = sdf.parse(value);
	    				if( tmp.getTime() - startSeconds < 0){
	    					ToastHelper.getInstance().show("结束时间不能小于开始时间");
	    				}else{
	    					endSeconds = tmp.getTime();
	    					setEndTime( endSeconds );
	    					refreshDays();
	    					presenter.getTeamReport(srpid, startSeconds, endSeconds,""+stepCount);
	    				}
    				} catch (ParseException e) {
    					e.printStackTrace();
    				}
    			}
    		});
    	// Step-target picker. A value such as "8000步/天" split on "步" yields "8000", so stepCount
    	// becomes 8000 and the report is requested again with the new target.
    	oaTimeWidgit3 = new OATimeWidgit(activity, new OATimeWidgit.PopCallBack() {
			
			@Override
			public void callBack(Object object) {
				String value = (String) object;
				String[] t = value.split("步");
				stepCount = Integer.parseInt(t[0]);
				setStepStandard(""+stepCount);
				presenter.getTeamReport(srpid, startSeconds, endSeconds,""+stepCount);
			}
		});
        // Both date pickers open at the dates currently in effect.
        oaTimeWidgit.showTextType();
        oaTimeWidgit.initYearMonthDay(activity, startSeconds);
        oaTimeWidgit.setAnimationStyle(R.style.pop_style_oa);
        
        oaTimeWidgit2.showTextType();
        oaTimeWidgit2.initYearMonthDay(activity, endSeconds);
        oaTimeWidgit2.setAnimationStyle(R.style.pop_style_oa);
        
        oaTimeWidgit3.init( activity, stepStandrad);
        oaTimeWidgit3.setAnimationStyle(R.style.pop_style_oa);
        
        start_time.setOnClickListener(this);
        end_time.setOnClickListener(this);
        step_standard_count.setOnClickListener(this);
        // Draws the initial labels for the default 7-day range and the 10000 target.
        setStartTime( startSeconds );
		setEndTime( endSeconds );
		 refreshDays();
		setStepStandard(""+stepCount);
    
    }
    /**
     * Formats the date as zero-padded month and day plus the weekday. For example, Thursday 5
     * March becomes "03月05日周四". The month is Calendar.MONTH + 1 because Calendar months start at
     * 0.
     */
    private void setEndTime( Long endSeconds ){
    	cale.setTimeInMillis(endSeconds);
    	int month = cale.get(Calendar.MONTH) + 1;
		int day = cale.get(Calendar.DATE);   
		String mDay = "";
		if(day >9){
			mDay = "" + day;
		}else{
			mDay = "0" + day;
		}
		String tmpMonth = "";
		if(month >9 ){
			tmpMonth = ""+month;
		}else{
			tmpMonth = "0"+month;
		}
		 endTime = (tmpMonth + "月" + mDay + "日"  );
		 endWeekDay = weekDays[cale.get(Calendar.DAY_OF_WEEK)-1];
		 
		 String text2 = endTime+endWeekDay;
		 // Every weekDays entry contains "周", so middle is the start of the weekday (6 in the
		 // example above). The date part and the weekday part get different text styles.
		 int middle = text2.indexOf("周");
			SpannableString styledText = new SpannableString( text2 );
			styledText.setSpan(new TextAppearanceSpan(activity, R.style.trade_style_team), 0, middle, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			styledText.setSpan(new TextAppearanceSpan(activity, R.style.trade_style_teamLevel), middle, text2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			end_time.setText(styledText, TextView.BufferType.SPANNABLE);
    }

	
    
	/**
	 * Same formatting as setEndTime, applied to the start label and startWeekDay.
	 */
	private void setStartTime(Long StartSeconds) {
		cale.setTimeInMillis(StartSeconds);
		int month = cale.get(Calendar.MONTH) + 1;
		int day = cale.get(Calendar.DATE);   
		String mDay = "";
		if(day >9){
			mDay = "" + day;
		}else{
			mDay = "0" + day;
		}
		String tmpMonth = "";
		if(month >9 ){
			tmpMonth = ""+month;
		}else{
			tmpMonth = "0"+month;
		}
		 startTime = (tmpMonth + "月" + mDay + "日");
		 startWeekDay = weekDays[cale.get(Calendar.DAY_OF_WEEK)-1];
		 String text = startTime+startWeekDay;
		 int middle = text.indexOf("周");
			SpannableString styledText = new SpannableString( text );
			styledText.setSpan(new TextAppearanceSpan(activity, R.style.trade_style_team), 0, middle, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			styledText.setSpan(new TextAppearanceSpan(activity, R.style.trade_style_teamLevel), middle, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			start_time.setText(styledText, TextView.BufferType.SPANNABLE);
	}



	private void refreshDays() {
		long tmp = endSeconds - startSeconds;
		// Inclusive day count. For the default range, 6 days of difference plus 1 gives "7天".
		long day = tmp/(24*3600*1000) + 1;
		count_days.setText(day + "天");
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Looks up every view that initView and the callbacks use, which is why this must run
        // before onActivityCreated.
        rootView = inflater.inflate(R.layout.ped_team_level, null);
        layout_first = rootView.findViewById(R.id.layout_first);
        step_analysis = rootView.findViewById(R.id.step_analysis);
        count_days = (TextView) rootView.findViewById(R.id.count_dayss);
        start_time = (TextView) rootView.findViewById(R.id.start_time);
        end_time = (TextView) rootView.findViewById(R.id.end_time);
        step_standard_count = (TextView) rootView.findViewById(R.id.step_standard_count);
        team_layout = rootView.findViewById(R.id.team_layout);
        statistics_layout = rootView.findViewById(R.id.statistics_layout);
        ranking_today = rootView.findViewById(R.id.ranking_today);
        praise_layout = rootView.findViewById(R.id.praise_layout);
        loadingHelper = new CardLoadingHelper(getActivity(),
                rootView.findViewById(R.id.ll_data_loading), false);
        
       
      // The ranking tab starts selected. getDataSuccess and reportSuccess test this selection to
      // decide whether to show what arrives.
      ranking_today.setSelected(true);
        ranking_today.setOnClickListener(this);
        step_analysis.setOnClickListener(this);
        praise_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				praiseBack();
			}
		});
 
        // The retry button on the loading or error view reloads only the ranking.
        loadingHelper.setProgressBarClickListener(new ProgressBarClickListener() {
            @Override
            public void clickRefresh() {
                if (!StringUtils.isEmpty(srpid)) {
                    presenter.getTeamLevelData(srpid, SYUserManager.getInstance().getUserId());
                }
            }
        });
        listView = (ListView) rootView.findViewById(R.id.pull_list);
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Rows open the praise detail only in ranking mode and only when stepNumber is
                    // non-empty. checkPraise then ignores every row except the current user's own.
                    if(currentType == TeamAdapterType.normalType && (data!=null && data.get(position)!=null && !data.get(position).stepNumber.equals(""))){
                        	checkPraise(data.get(position));
                    }
            }
        });
        imgNoData = (ImageView) rootView.findViewById(R.id.imgNoData);
        // The adapter starts with the same list object as data. getDataSuccess later replaces
        // data, so the adapter has to be given the new list through setData.
        adapter = new TeamLevelAdapter(getActivity(), this, data);
        adapter.setType(TeamAdapterType.normalType);
        listView.setAdapter(adapter);
        return rootView;
    }
    /**
     * Acts only in praise mode. It restores the team header and the stored ranking list and hides
     * the praise header.
     */
    public void praiseBack(){
    	if(TeamAdapterType.praiseType == adapter.getType() ){
        	imgNoData.setVisibility(View.GONE);
        	listView.setVisibility(View.VISIBLE);
        	team_layout.setVisibility(View.VISIBLE);
        	praise_layout.setVisibility(View.GONE);
        	adapter.setType(TeamAdapterType.normalType);
        	currentType = TeamAdapterType.normalType;
    		adapter.setData(data);
    		adapter.notifyDataSetChanged();
        } 
    }
	/**
	 * Draws the target number in blue, followed by a smaller grey "步/天" unit.
	 */
	private void setStepStandard(String string) {
			String text3 = "<html><font size='6' color='#007cff'>"+ string+"</font>"
			+"<font size='4' color='#333333'>"+"步/天</font></html>";
			 step_standard_count.setText(Html.fromHtml(text3));
	}

	/**
	 * 点击本人条目时查看点赞详情
	 * @param model 点击的条目
	 */
	private void checkPraise(TeamLevelModel model) {
		String id = model.user_id ;
		// Only the current user's own row opens the praise detail. The mode is switched before the
		// request so that viewSuccess fills the praise list.
		if (id.equals( SYUserManager.getInstance().getUserId())) {
			currentType = TeamAdapterType.praiseType;
			adapter.setType(TeamAdapterType.praiseType);
			team_layout.setVisibility(View.GONE);
			praise_layout.setVisibility(View.VISIBLE);
			presenter.viewPraiseDetail( SYUserManager.getInstance().getUserId(),model);
		}
		
	}
    /**
     * Exactly one of these two is set before a praise request: praiseModel for a ranking row,
     * praiseBean for a praise-list entry. praiseSuccess uses that to decide which list to update.
     */
    private TeamLevelModel praiseModel = null;
    private TeamPraiseBean praiseBean = null;

	@Override
	public void onPraiseClick(TeamLevelModel object) {
		// Ranking-row praise is handled only in ranking mode. praiseBean is cleared so
		// praiseSuccess updates the ranking list.
		if(TeamAdapterType.normalType == adapter.getType()){
			praiseBean = null;
			TeamLevelModel model = (TeamLevelModel) object;
			if (model != null) {
				praiseModel = model;
				commitPraise(model.getUser_id(), model);
			}
		}
	}
	
	public void commitPraise( String byPraiseId, TeamLevelModel model ) {
		String userId = SYUserManager.getInstance().getUserId();
	     // Tapping praise on your own row opens your praise detail instead of praising yourself.
	     if(userId.equals(byPraiseId)){
	         checkPraise(model);
	         return;
	     }
	     presenter.praisePlayer(byPraiseId,userId);
	}
	
	@Override
	public void showLoading() {
		if (loadingHelper != null) {
			loadingHelper.showLoading();
		}
	}

	@Override
	public void dismissLoading() {
		if (loadingHelper != null) {
			loadingHelper.goneLoading();
		}
	}

	@Override
	public void getDataSuccess(List<TeamLevelModel> data) {
		// A ranking that arrives while the report or a praise list shows only replaces the data.
		boolean showing = adapter != null && ranking_today.isSelected()
				&& adapter.getType() != TeamAdapterType.praiseType;
		if (showing) {
			layout_first.setVisibility(View.GONE);
		}
		this.data = data;
		// A null list stores null and skips every branch. An empty list stores an empty ranking.
		if( data != null && data.size()>0){
			if (showing) {
				imgNoData.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
			for(int i = 0; i < data.size(); i++){
				// The rank comes from list order: index 0 gets level "1".
				data.get(i).setLevel(""+(i+1));
			}
		}
		if (data != null && showing) {
			adapter.setType(TeamAdapterType.normalType);
			currentType = TeamAdapterType.normalType;
			adapter.setData(data);
		}

	}

	@Override
	public void showError(int type) {
		// A failed praise only shows a toast. Any other failure replaces the loading view with the
		// network-error view.
		if(type == PRAISE_PLAYER){
			try {
				Toast.makeText(activity, "网络异常", Toast.LENGTH_LONG).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			if (loadingHelper != null) {
				loadingHelper.showNetError();
			}
		}

	}

	@Override
	public void praiseSuccess() {
		layout_first.setVisibility(View.GONE);
		// Raises the praise count of the first entry with a matching user id and marks it as
		// praised. The list this applies to depends on which of praiseModel and praiseBean was
		// set.
		if(praiseModel != null){
			for(int i = 0;i <data.size(); i++){
					if(data.get(i).getUser_id().equals(praiseModel.getUser_id())){
						data.get(i).setPraiseNum(data.get(i).getPraiseNum()+1);
						data.get(i).setIs_praise(1);
						break;
					}
				}
		}else if ( praiseBean != null) {
			List<TeamPraiseBean> datas = adapter.getPraiseData();
			for(int i = 0;i <datas.size(); i++){
				if(datas.get(i).userId.equals(praiseBean.userId)){
					datas.get(i).praiseNum = datas.get(i).praiseNum+1;
					datas.get(i).is_praise = 1;
					break;
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void viewSuccess(List<TeamPraiseBean> data) {
		layout_first.setVisibility(View.GONE);
		// An empty praise list shows the no-data image in place of the list.
		if(data == null || data.size() == 0){
			imgNoData.setBackgroundResource(R.drawable.trade_ped_nodata);
			imgNoData.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}else{
			listView.setVisibility(View.VISIBLE);
			adapter.setPraiseData(data);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ranking_today:
			// Clears the shared list and puts the ranking adapter back on the ListView, which may
			// be showing the report adapter. The old rows disappear while the new ranking loads.
			data.clear();
			adapter.setData(data);
			listView.setAdapter(adapter);
			layout_first.setVisibility(View.GONE);
			presenter.getTeamLevelData(srpid,SYUserManager.getInstance().getUserId());
			ranking_today.setSelected(true);
			step_analysis.setSelected(false);
			statistics_layout.setVisibility(View.GONE);
			break;
		// Switches to the report view and requests a report for the current range and target.
		// reportSuccess draws it only while the ranking tab is not selected.
		case R.id.step_analysis:
			step_analysis.setSelected(true);
			ranking_today.setSelected(false);
			statistics_layout.setVisibility(View.VISIBLE);
			presenter.getTeamReport( srpid, startSeconds, endSeconds,""+stepCount);
			break;
		case R.id.start_time:
			// The three pickers open from the bottom of the root view.
			oaTimeWidgit.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.end_time:
			oaTimeWidgit2.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.step_standard_count:
			oaTimeWidgit3.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
			break;
		default:
			break;
		}
		
	}

	@Override
	public void  reportSuccess(List<TeamReportBean> data) {
		// Reports that arrive after switching back to the ranking tab are dropped.
		if(!ranking_today.isSelected()){
			if(data == null || data.size() == 0 ){
				imgNoData.setBackgroundResource(R.drawable.trade_report_nodata);
				imgNoData.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}else{
				// A non-empty report swaps the ListView to the report adapter and shows the header
				// above it. praiseBack and row taps check currentType, so they stay inactive here.
				currentType = TeamAdapterType.reportType;
				rAdapter.setData(data);
				listView.setAdapter(rAdapter);
				layout_first.setVisibility(View.VISIBLE);
				listView.setVisibility(View.VISIBLE);
				imgNoData.setVisibility(View.GONE);
				rAdapter.notifyDataSetChanged();
			}
		}

	}
	/**
	 * Returns the adapter's mode, which can differ from currentType while a report is shown.
	 */
	public TeamAdapterType getType() {
		  return adapter.getType();
	}

	@Override
	public void refreshStepData() {
		if(!StringUtils.isEmpty(srpid)){
            presenter.getTeamLevelData(srpid, SYUserManager.getInstance().getUserId());
        }		
	}

	@Override
	public void onPraiseClick(TeamPraiseBean object) {
		praiseModel = null;
		if(object instanceof TeamPraiseBean){
			TeamPraiseBean model = (TeamPraiseBean) object;
			praiseBean = model;
			if (model != null) {
				presenter.praisePlayer(model.userId, SYUserManager.getInstance().getUserId());
			}
		}
	}

}
