/*
 * Shows a designer's reviews in four tabs: all, good, medium and poor. onCreate parses the
 * commentInfo array from getData and sorts each review by star value into one list per tab. It
 * writes each list's size into the count labels and adds one YueRenWuJudgeTab fragment per list to
 * the content area in a single transaction. setTabSelection resets every tab's styling, hides all
 * fragments, then shows and highlights only the chosen one. The four id arrays, the view lists and
 * the fragment list all share the same index order.
 */
package com.ralsalor.hairdress_user.activity;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsalor.hairdressing_user.R;
import com.ralsalor.hairdress.base.BaseActivity;
import com.ralsalor.hairdress.entity.Judge;
import com.ralsalor.hairdress.tools.JSONTools;
import com.ralsalor.hairdress_user.tab.YueRenWuJudgeTab;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 约美发的评论
 * 星级小于等于1为差评，小于等于3为中评，其他为好评
 */
@TargetApi(11)
public class YueRenWuJudgeActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Index i of ViewId, ImageViewId, NumViewId and NameViewId gives the parts of tab i, so all
	 * four arrays must keep the same length and order.
	 */
	private static final int[]  ViewId={R.string.tab_button_1,R.string.tab_button_2,
		       R.string.tab_button_3,R.string.tab_button_4};
	private static final int[]  ImageViewId={R.string.tab_icon_1,R.string.tab_icon_2,
		       R.string.tab_icon_3,R.string.tab_icon_4};
	private static final int[]  NumViewId={R.string.review_count_all,R.string.review_count_good,R.string.review_count_medium,R.string.review_count_poor};
	private static final int[]  NameViewId={R.string.tab_name_1,R.string.tab_name_2,
		R.string.tab_name_3,R.string.tab_name_4};
	private FragmentManager fragmentManager;
	private List<Fragment> allFragment=new ArrayList<Fragment>();
	private List<View> allView=new ArrayList<View>();
	private List<ImageView> allImageView=new ArrayList<ImageView>();
	private List<TextView> allNameView=new ArrayList<TextView>();
	private List<TextView> allNumView=new ArrayList<TextView>();
	/**
	 * list1 holds every review, while list2, list3 and list4 hold the good, medium and poor ones;
	 * list1 is only assigned after the parse succeeds.
	 */
	private List<Judge> list1=null;
	private List<Judge> list2=new ArrayList<Judge>();
	private List<Judge> list3=new ArrayList<Judge>();
	private List<Judge> list4=new ArrayList<Judge>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(com.ralsalor.hairdressing_user.R.layout.yuerenwujudge);
		initViews();
		allNameView.get(0).setText("全部评论");
		allNameView.get(1).setText("好评");
		allNameView.get(2).setText("中评");
		allNameView.get(3).setText("差评");
		int i=0;
		try {
			JSONObject j=new JSONObject(getData());
			list1=JSONTools.toArrayJudge(j.getJSONArray("commentInfo"));
		} catch (JSONException e) {e.printStackTrace();SayLong("数据异常");finish();return;}
		// Each review lands in exactly one bucket: a star of 1 or less goes to list4, 2 or 3 to
		// list3, and 4 or more to list2.
		for (;i<list1.size();i++)
		  if(list1.get(i).getStar()<=1) list4.add(list1.get(i));
		  else if(list1.get(i).getStar()<=3) list3.add(list1.get(i));
		  else list2.add(list1.get(i));
		// Concatenating with "" turns each count into text, so five reviews show as "5".
		allNumView.get(0).setText(list1.size()+"");
		allNumView.get(1).setText(list2.size()+"");
		allNumView.get(2).setText(list3.size()+"");
		allNumView.get(3).setText(list4.size()+"");
		allFragment.add(new YueRenWuJudgeTab(list1));
		allFragment.add(new YueRenWuJudgeTab(list2));
		allFragment.add(new YueRenWuJudgeTab(list3));
		allFragment.add(new YueRenWuJudgeTab(list4));
		fragmentManager=getFragmentManager();
		FragmentTransaction ft=fragmentManager.beginTransaction();
		// All four fragments are added at once and later only shown or hidden, so switching tabs
		// never recreates them.
		for(i=0;i<allFragment.size();i++)
		   ft.add(R.string.content_area,allFragment.get(i));
		ft.commit();
		// The screen opens on the "all reviews" tab.
		setTabSelection(0);
	}
	
	private void initViews()
	{
		for(int i=0;i<ViewId.length;i++)
		{
			allView.add(findViewById(ViewId[i]));
			allImageView.add((ImageView)findViewById(ImageViewId[i]));
			allNameView.add((TextView)findViewById(NameViewId[i]));
			allNumView.add((TextView)findViewById(NumViewId[i]));
			// The activity itself handles clicks on every tab button.
			allView.get(i).setOnClickListener(this);
		}
	}
	@Override
	public void onClick(View v)
	{
		// The clicked view id is matched back to its tab index; an id that is not in ViewId
		// changes nothing.
		for(int i=0;i<ViewId.length;i++)
			if(v.getId()==ViewId[i])
			{
				setTabSelection(i);
				break;
			}
	}
	
	private void setTabSelection(int index)
	{
		clearSelection();//每次选中之前先清除状态
		FragmentTransaction ft=fragmentManager.beginTransaction();
		hideFragments(ft);
		// An out-of-range index falls back to tab 0, after every fragment has already been hidden.
		if(index<0||index>=ViewId.length)index=0;
		allImageView.get(index).setImageResource(com.ralsalor.hairdressing_user.R.drawable.tab_judge_select);
		allNameView.get(index).setTextColor(Color.RED);
		allNumView.get(index).setTextColor(Color.RED);
		ft.show(allFragment.get(index));
		ft.commit();
	}
	
	private void clearSelection()
	{
		for(int i=0;i<ViewId.length;i++)
		{
			allImageView.get(i).setImageResource(com.ralsalor.hairdressing_user.R.drawable.tab_judge);
			// Every tab is first reset to the grey unselected color, and only the chosen one is
			// then turned red.
			allNameView.get(i).setTextColor(Color.parseColor("#82858b"));
			allNumView.get(i).setTextColor(Color.parseColor("#82858b"));
		}
	}
	
	private void hideFragments(FragmentTransaction ft)
	{
		for(int i=0;i<allFragment.size();i++)
			ft.hide(allFragment.get(i));
	}
	
	
}
