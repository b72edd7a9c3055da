package com.ralsalor.hairdress_user.tab;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralsalor.hairdress.base.BaseFragment;
import com.ralsalor.hairdress.entity.Judge;
import com.ralsalor.hairdressing_user.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"NewApi", "UseSparseArrays", "ValidFragment"})
public class YueRenWuJudgeTab extends BaseFragment {

	private List<Judge> list;

	// The list is kept by reference and bound once in onActivityCreated. The framework recreates
	// a fragment with the no-argument constructor, which starts with an empty list.
	public YueRenWuJudgeTab() {
		this(new ArrayList<Judge>());
	}

	public YueRenWuJudgeTab(List<Judge> list) {
		this.list = list;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View tabLayout = inflater.inflate(R.layout.onlylist, container, false);
		return tabLayout;
	}

	ListView listview;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listview = (ListView) getView().findViewById(
				R.string.tab_list_view);

		// The returned adapter is not kept, so this fragment holds no handle to refresh the list
		// later.
		BindJudgeList(listview, list);
	}

}
