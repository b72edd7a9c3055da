/*
 * Lets the user pick a booking start slot on a designer's weekly schedule and returns that slot to
 * the caller. onCreate reads the designer and the booking length from the intent and parses two
 * per-day availability string arrays from getData(). initView fills the header, the weekday and
 * hour labels, and a 168-cell grid. A tap checks the tapped cell and the cells below it with
 * judge(), records them in timeflag and startTime, and repaints. OnSure then returns startTime.
 */
package com.ralsalor.hairdress_user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsalor.hairdress.base.BaseActivity;
import com.ralsalor.hairdress.entity.Designer;
import com.ralsalor.hairdress.tools.JSONTools;
import com.ralsalor.hairdress.tools.Tools;
import com.ralsalor.hairdressing_user.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class YuYueTimeActivity extends BaseActivity{
	private LayoutInflater inflater = null;
	private TimeAdapter timeAdapter = null;
	private Designer designer;
	/**
	 * Grid positions of the current selection, replaced on each accepted tap and read by
	 * TimeAdapter to paint those cells orange.
	 */
	private Vector<Integer> timeflag=new Vector<Integer>();
	/**
	 * One string per weekday column, picked by position % 7; the character at the row index is '0'
	 * when that slot is not yet reserved.
	 */
	private Vector<String> reservedInfo;
	/**
	 * Same layout as reservedInfo; a '1' at the row index means the designer works in that slot.
	 */
	private Vector<String> worktimeInfo;
	/**
	 * -1 means nothing chosen yet, which OnSure refuses.
	 */
	private int startTime=-1;
	/**
	 * Number of consecutive rows one booking occupies; 1 when the caller sent no TotalTime.
	 */
	private int Time;
	private ImageView image;
	private TextView name;
	private TextView star;
	private TextView accumulateOrderNum;
	private TextView averageConsumption;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuyuetime);
		Intent intent = getIntent();
		designer = (Designer) intent.getSerializableExtra("designer");
		Time = intent.getIntExtra("TotalTime", 1);
	
		try {
			// On bad data the activity finishes before initView, so no views or designer fields
			// are touched.
			JSONObject data = new JSONObject(getData());
			reservedInfo = JSONTools.toStrings(data.getJSONArray("reservedInfo"), "reserved");
			worktimeInfo = JSONTools.toStrings(data.getJSONArray("worktimeInfo"), "worktime");
		} catch (JSONException e) {
			e.printStackTrace();
			SayLong("数据异常");
			finish();
			return;
		}
	
		initView();
		name.setText(designer.getName());
		star.setText((int) designer.getStar()+"星级");
		accumulateOrderNum.setText(designer.getOrderNum()+"单");
		averageConsumption.setText("人均"+designer.getAveragePrice()+"元");
	
	
		Tools.setImgurl(designer.getImageUrl(), image);
	}

	public void OnSure(View view){
		if(startTime==-1){
			SayDlg("请先选择时间");
		}else{
			Intent intent=new Intent();
			// The grid position encodes both day (position % 7) and row (position / 7).
			intent.putExtra("startTime", startTime);
			setResult(RESULT_OK,intent);
			finish();
		}
		
		
	}
	
	@SuppressLint("SimpleDateFormat")
	private void initView(){
		image=(ImageView) findViewById(R.string.photo_image);
		name=(TextView) findViewById(R.string.name_text);
		accumulateOrderNum=(TextView) findViewById(R.string.designer_order_total);
		star=(TextView) findViewById(R.string.star_rating);
		averageConsumption=(TextView) findViewById(R.string.designer_avg_spend);
		
		
		Date today = new Date();
		SimpleDateFormat dateFm = new SimpleDateFormat("yyyy年MM月dd日");
		// One day in milliseconds is added, so the header shows tomorrow, matching the first
		// weekday column.
		String temp = dateFm.format(new Date(today.getTime() + 24 * 60 * 60 * 1000));
		
		TextView brief = (TextView) findViewById(R.string.start_date_text);
		brief.setText(temp);
		
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		// DAY_OF_WEEK runs 1 (Sunday) to 7, so week is 0 to 6; the list starts at tomorrow, e.g.
		// Wednesday gives week 3 and 4,5,6,0,1,2,3.
		int week = cal.get(Calendar.DAY_OF_WEEK) - 1;

		List<Integer> listWeek = new ArrayList<Integer>();
		for (int i = 0; i < 7; i++) {
			listWeek.add((week + i + 1) % 7);
		}

		GridView weeks = (GridView) findViewById(R.string.weekday_grid);
		YuYueTimeActivity.this.BindWeekDayGrid(weeks ,  listWeek);

		List<String> listTime = new ArrayList<String>();
		for (int i = 0; i < 12; i++)
			listTime.add((i + 10)+ ":00");

		GridView times = (GridView) findViewById(R.string.hour_label_grid);
		YuYueTimeActivity.this.BindTimeGrid(times ,  listTime);
		
		inflater = LayoutInflater.from(this);
		GridView timeGridView = (GridView) findViewById(R.string.time_slot_grid);
		timeAdapter = new TimeAdapter();
		timeGridView.setAdapter(timeAdapter);
		timeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The same column one row lower is i*7 further on; e.g. Time 2 at position 9
				// checks 9 and 16, and any failing cell aborts with the old selection kept.
				if(YuYueTimeActivity.this.judge(position)){
					for(int i=0;i<YuYueTimeActivity.this.Time;i++){
						if(!YuYueTimeActivity.this.judge(i*7+position)){
							SayLong("设计师在该时间段已被预约或者已下班");
							return;
						}
					}
					timeflag.clear();
					for(int i=0;i<YuYueTimeActivity.this.Time;i++)
					{
						timeflag.add(i*7+position);
					}
					
					
					startTime=position;
					
					timeAdapter.notifyDataSetChanged();
				}
			}
		});
	
		
	}
	private boolean judge(int position){
		// Row-major grid seven wide: position 16 is column 2, row 2. Rows past 23 are rejected, so
		// a booking running off the bottom fails.
		int time=position%7;
		int row=position/7;
		if(row > 23 )
			return false;
		if (reservedInfo.get(time).charAt(row) == '0' && worktimeInfo.get(time).charAt(row) == '1')
			return true;
		else
			return false;
	}
	
	
	
	private final class TimeAdapter extends BaseAdapter {
		public int getCount() {
			// 24 rows of 7 days, the same bounds judge uses.
			return 168;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ResourceAsColor") @Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TimeViewHolder holder;
			// Recycled cells keep their holder in the tag, so inflation happens only for new
			// cells.
			if (convertView == null) {
				holder = new TimeViewHolder();
				convertView = inflater.inflate(R.layout.time_slot_cell, parent, false);
				holder.background = convertView.findViewById(R.string.time_slot_fill);
				convertView.setTag(holder);
			}	
			else{
				holder = (TimeViewHolder) convertView.getTag();
			}
			
			// Available cells are orange when selected and white otherwise; all other cells get
			// the unavailable background.
			if((YuYueTimeActivity.this.judge(position)) ){
				if(timeflag.contains(position))
					holder.background.setBackgroundResource(R.color.orangebutton1);
				else
					holder.background.setBackgroundResource(R.drawable.whitebutton);
			}
			else {
				holder.background.setBackgroundResource(R.drawable.slot_unavailable_bg);
			}
			return convertView;
		}
	}

	private final class TimeViewHolder {
		public View background;
	}
}
