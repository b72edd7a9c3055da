/*
 * Shows a caller-supplied list of Goods entries and opens a detail screen for the tapped one. The
 * constructor's list is bound to the ListView of the onlylist layout once the host activity
 * exists. A tap builds a goodsinfo request holding the row's id and passes it, together with
 * ShangChengGoodDetailActivity, to LoadingJump.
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
import com.ralsalor.hairdress.entity.Goods;
import com.ralsalor.hairdress.tools.commonadapter.CommonAdapter;
import com.ralsalor.hairdress_user.activity.ShangChengGoodDetailActivity;
import com.ralsalor.hairdressing_user.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"NewApi", "UseSparseArrays", "ValidFragment"})
public class MyShouCangGoodsTab extends BaseFragment {

    private List<Goods> list;

    // The list is kept by reference and bound in onActivityCreated. The framework recreates
    // a fragment with the no-argument constructor, which starts with an empty list.
    public MyShouCangGoodsTab() {
        this(new ArrayList<Goods>());
    }

    public MyShouCangGoodsTab(List<Goods> list) {
        this.list = list;
    }

    private CommonAdapter<Goods> goodsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View tabLayout = inflater.inflate(R.layout.onlylist, container, false);
        return tabLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ListView listView = (ListView) getView().findViewById(R.string.tab_list_view);
        // Bound here rather than in the constructor because the ListView exists only after
        // onCreateView has inflated the layout.
        goodsAdapter = BindGoodsList(listView, list);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UrlMap url = new UrlMap("goodsinfo");
                // The entity comes from the adapter at the tapped position, and its id is sent
                // under the single key GoodsId.
                url.put("GoodsId", goodsAdapter.getItem(position).getId());
                LoadingJump(url, ShangChengGoodDetailActivity.class);
            }
        });

    }

}
