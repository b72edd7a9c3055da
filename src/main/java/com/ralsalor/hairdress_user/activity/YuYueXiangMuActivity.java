/*
 * Lets the user toggle six service categories and returns the chosen set with its total hours. The
 * initial checks arrive in the itemCheck extra. Tapping a category opens
 * YuYueXiangMuDetailActivity, whose OK result toggles that entry and refreshes the summary through
 * updateState. sure packs the choices back for the caller.
 */
package com.ralsalor.hairdress_user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ralsalor.hairdress.base.BaseActivity;
import com.ralsalor.hairdress.entity.FuWu;
import com.ralsalor.hairdress.tools.commonadapter.CommonAdapter;
import com.ralsalor.hairdressing_user.R;

import java.util.ArrayList;
import java.util.List;

public class YuYueXiangMuActivity extends BaseActivity{
	private GridView gridview1;
	private List<FuWu> listFuWu = null;
	private CommonAdapter<FuWu> fuwuAdapter;
	private TextView totalhour = null;
	private TextView serivecs = null;
	/**
	 * note, notesimple and time are parallel to the order of listFuWu (index 0 to 5), not to the
	 * FuWu ids; reordering the adds means reordering these arrays.
	 */
	private String[] note = { "一般项目:洗剪吹   时间:预计0.5h"
			,"化妆类:化妆   时间:预计0.5h"
			,"烫发类:烫发   时间:预计1.5h"
			,"染发类:染发  时间:预计1.5h"
			,"焗油类:焗油   时间:预计0.5h"
			,"接发类:接发   时间:预计2h"
			};
	private String[] notesimple = { "洗剪吹  "
			,"化妆 "
			,"烫发 "
			,"染发 "
			,"焗油 "
			,"接发 "
			};
	private final double[] time = { 0.5, 0.5, 1.5, 1.5,0.5, 2 };

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuyuexiangmu);

		gridview1 = (GridView) findViewById(R.string.content_grid);

		listFuWu = new ArrayList<FuWu>();
		Intent intent = getIntent();
		// Read by index 0 to 5, so the caller must send at least six entries.
		boolean[] itemCheck = intent.getBooleanArrayExtra("itemCheck");

		listFuWu.add( new FuWu(1, "一般项目", R.drawable.yuyue1,itemCheck[0]) );
		listFuWu.add( new FuWu(2, "化妆类", R.drawable.yuyue2,itemCheck[1]) );
		listFuWu.add( new FuWu(5, "烫发类", R.drawable.yuyue3,itemCheck[2]) );
		listFuWu.add( new FuWu(4, "染发类", R.drawable.yuyue4,itemCheck[3]) );
		listFuWu.add( new FuWu(3, "焗油类", R.drawable.yuyue5,itemCheck[4]) );
		listFuWu.add( new FuWu(6, "接发类", R.drawable.yuyue6,itemCheck[5]) );

		fuwuAdapter = BindYuyueFuWuGrid(gridview1 ,  listFuWu);
		 
		gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				FuWu fuwu = fuwuAdapter.getItem(position);
				Intent intent = new Intent();
				intent.putExtra("pos", position);
				intent.putExtra("flag", fuwu.isHasCheck());
				intent.putExtra("image", fuwu.getItemImage());
				intent.putExtra("name", fuwu.getItemName());
				intent.setClass(YuYueXiangMuActivity.this, YuYueXiangMuDetailActivity.class);
				// onActivityResult acts on any RESULT_OK without looking at this request code.
				startActivityForResult(intent, 100);
			}
		});

		totalhour = (TextView) findViewById(R.string.total_hours_text);
		serivecs = (TextView) findViewById(R.string.selected_services_text);
		updateState();
	
	}
	private void updateState(){
		// Sums hours of checked items, e.g. items 0 and 2 give 0.5 + 1.5 = 2.0, shown as "2.0小时"
		// with two note lines.
		double totaltime = 0;
		StringBuffer sb=new StringBuffer();
		for (int i = 0; i < listFuWu.size(); i++) {
			if (listFuWu.get(i).isHasCheck()) {
				totaltime += time[i];
				sb.append(note[i] + "\n");
			}
		}

		if (totaltime == 0) {
			totalhour.setText("总预约时间:0小时");
			serivecs.setText("无");
		} else {
			totalhour.setText("总预约时间:" + totaltime + "小时");
			serivecs.setText(sb);
		}
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==RESULT_OK){
			// The detail screen returns its launching intent, so pos is the position that was
			// tapped.
			FuWu fuwu= listFuWu.get( data.getIntExtra("pos",0) );
			fuwu.toggleCheck();
			fuwuAdapter.SetData(listFuWu);
		
			updateState();
		}
		else
			super.onActivityResult(requestCode, resultCode, data);
	}	

	public void sure(View view) {
		double totaltime = 0;
		// Rebuilt in list order so the caller can pass it back as itemCheck next time; itemName
		// joins the short names of the checked items.
		boolean[] itemCheck=new boolean[6];
		StringBuffer sb=new StringBuffer();
		for (int i = 0; i < listFuWu.size(); i++) {
			if (listFuWu.get(i).isHasCheck()) {
				totaltime += time[i];
				itemCheck[i]=true;
				sb.append(notesimple[i]);
			}
		}

		if (totaltime == 0) {
			SayDlg("请选择项目");
		} else {
			Intent intent = new Intent();
			intent.putExtra("itemCheck", itemCheck);
			intent.putExtra("totaltime", totaltime);
			intent.putExtra("itemName", sb.toString());
			setResult(RESULT_OK, intent);
			finish();
		}
	}

}
