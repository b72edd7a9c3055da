/*
 * Shows a caller-supplied list of ShiShang entries and opens a detail screen for the tapped one.
 * The constructor's list is bound to the ListView of the onlylist layout once the host activity
 * exists. A tap records the item's name in a static field, then passes a fashioninfo request with
 * its id and YueShiShangDetailActivity to LoadingJump.
 */
package com.ralsalor.hairdress_user.tab;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralsalor.hairdress.base.BaseFragment;
import com.ralsalor.hairdress.base.UrlMap;
import com.ralsalor.hairdress.entity.ShiShang;
import com.ralsalor.hairdress.tools.Tools;
import com.ralsalor.hairdress.tools.commonadapter.CommonAdapter;
import com.ralsalor.hairdress_user.activity.YueShiShangDetailActivity;
import com.ralsalor.hairdressing_user.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"NewApi", "UseSparseArrays", "ValidFragment" })
public class MyShouCangShiShangTab extends BaseFragment {

	private List<ShiShang> list;

	// The list is kept by reference and bound in onActivityCreated. The framework recreates
	// a fragment with the no-argument constructor, which starts with an empty list.
	public MyShouCangShiShangTab() {
		this(new ArrayList<ShiShang>());
	}

	public MyShouCangShiShangTab(List<ShiShang> list){
		this.list = list;
	}



	private CommonAdapter<ShiShang> shiShangAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View tabLayout = inflater.inflate(R.layout.onlylist, container, false);
		return tabLayout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		ListView listView = (ListView) getView().findViewById(
				R.string.tab_list_view);
		// Bound here because the ListView exists only after onCreateView has inflated the layout.
		shiShangAdapter = BindShiShangList(listView,list);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// The tapped item's name is stored in the static Tools.jumpString before the
				// request starts, so it is already set when LoadingJump runs; each tap overwrites
				// the previous value.
				Tools.jumpString = shiShangAdapter.getItem(position).getName();
				LoadingJump(new UrlMap("fashioninfo", "FashionId", shiShangAdapter.getItem(position).getId()), YueShiShangDetailActivity.class);
			}
		});

	}

}
