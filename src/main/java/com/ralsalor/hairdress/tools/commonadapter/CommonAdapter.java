/*
 * Generic list adapter that binds a List<T> to rows of one layout; subclasses implement convert to
 * fill a ViewHolder from one item. Item ids are positions, and SetData swaps in a new list and
 * calls notifyDataSetChanged so attached list views redraw.
 */
package com.ralsalor.hairdress.tools.commonadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> mDatas;
	protected final int mItemLayoutId;

	public CommonAdapter(Context context, List<T> datas, int itemLayoutId) {
		this.mContext = context;
		this.mDatas = datas;
		this.mItemLayoutId = itemLayoutId;
	}

	public void SetData(List<T> datas) {
		this.mDatas = datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows. getItem has no such guard, but a list view asks only
		// for positions below getCount.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every item gets a freshly inflated row: binders set some texts and buttons only when the item has them.
		ViewHolder viewHolder = new ViewHolder(mContext, parent, mItemLayoutId);
		convert(viewHolder, getItem(position));
		return viewHolder.getConvertView();
	}

	public abstract void convert(ViewHolder helper, T item);

}
