/*
 * Wraps one inflated row and caches its children by id, so each id is searched in the row only
 * once. The constructor is package-private, so holders are made only inside this package. Each
 * setter returns the holder so a binder can chain calls.
 */
package com.ralsalor.hairdress.tools.commonadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralsalor.hairdress.tools.Tools;

public class ViewHolder {

	private final SparseArray<View> mViews;
	private View mConvertView;

	ViewHolder(Context context, ViewGroup parent, int layoutId) {
		this.mViews = new SparseArray<View>();
		// With attachToRoot false, the row takes its layout params from parent without being added
		// to it; the list adds the returned view itself.
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent,
				false);
	}

	public View getConvertView() {
		return mConvertView;
	}

	@SuppressWarnings("unchecked")
	public <V extends View> V getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			// An id missing from the row caches null, so later calls search again and the setters
			// fail with NullPointerException.
			mViews.put(viewId, view);
		}
		// This cast is unchecked, so asking for the wrong widget type surfaces as a
		// ClassCastException where the result is assigned.
		return (V) view;
	}

	public ViewHolder setText(int viewId, String text) {
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

	public ViewHolder setImageResource(int viewId, int drawableId) {
		ImageView view = getView(viewId);
		view.setImageResource(drawableId);
		return this;
	}

	public ViewHolder setImageByUrl(int viewId, String url) {
		ImageView view = getView(viewId);
		Tools.setImgurl(url, view);
		return this;
	}

	public ViewHolder setRating(int viewId, float rating) {
		RatingBar view = getView(viewId);
		view.setRating(rating);
		return this;
	}

	public ViewHolder setTagOnClickView(int viewId, Object tag,
			View.OnClickListener listener) {
		View view = getView(viewId);
		view.setTag(tag);
		view.setOnClickListener(listener);
		// The view is made visible here to pair with hideView: a binder either wires a tagged
		// listener or hides the view.
		view.setVisibility(View.VISIBLE);
		return this;
	}

	public ViewHolder hideView(int viewId) {
		View view = getView(viewId);
		view.setVisibility(View.GONE);
		return this;
	}

	public ViewHolder setGridViewAdapt(int viewId, BaseAdapter adapter) {
		GridView view = getView(viewId);
		view.setAdapter(adapter);
		return this;
	}

}
