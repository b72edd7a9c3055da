/*
 * Shows a caller-supplied list of Designer entries and opens a detail screen for the tapped one.
 * The list given to the constructor is bound to the ListView of the onlylist layout once the host
 * activity exists. A tap builds a designerinfo request holding the row's id and passes it,
 * together with YueRenWuDetailActivity, to LoadingJump.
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
import com.ralsalor.hairdress.entity.Designer;
import com.ralsalor.hairdress.tools.commonadapter.CommonAdapter;
import com.ralsalor.hairdress_user.activity.YueRenWuDetailActivity;
import com.ralsalor.hairdressing_user.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"NewApi", "UseSparseArrays", "ValidFragment"})
public class MyShouCangDesignerTab extends BaseFragment {

    private List<Designer> list;

    // The list is kept by reference and bound in onActivityCreated. The framework recreates
    // a fragment with the no-argument constructor, which starts with an empty list.
    public MyShouCangDesignerTab() {
        this(new ArrayList<Designer>());
    }

    public MyShouCangDesignerTab(List<Designer> list) {
        this.list = list;
    }

    private CommonAdapter<Designer> designerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View tabLayout = inflater.inflate(R.layout.onlylist, container, false);
        return tabLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ListView listView = (ListView) getView().findViewById(R.string.tab_list_view);
        // Binding happens here rather than in the constructor because the ListView exists only
        // after onCreateView has inflated the layout.
        designerAdapter = BindDesignerList(listView, list);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UrlMap url = new UrlMap("designerinfo");
                // The entity is read from the adapter at the tapped position, and the request
                // carries its id under the single key DesignerId.
                url.put("DesignerId", designerAdapter.getItem(position).getId());
                LoadingJump(url, YueRenWuDetailActivity.class);
            }
        });

    }

}
