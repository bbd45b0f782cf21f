package com.velroza.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One row of layoutResId for each list item. The views named by getViewIds are looked up once per
 * row and kept in the row's tag; bindItem fills the row being shown through getTextView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected Context context;
	protected List<T> list;
	private int layoutResId;
	/**
	 * The holder of the row being bound.
	 */
	protected ViewHolder viewHolder;

	public BaseListAdapter(Context context, int layoutResId, List<T> list) {
		this.context = context;
		this.layoutResId = layoutResId;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
			int[] ids = getViewIds();
			viewHolder = new ViewHolder();
			viewHolder.convertView = convertView;
			viewHolder.views = new View[ids.length];
			for (int i = 0; i < ids.length; i++) {
				viewHolder.views[i] = convertView.findViewById(ids[i]);
			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		bindItem(position, getItem(position));
		return convertView;
	}

	/**
	 * The text view at index i of getViewIds in the row being bound.
	 */
	protected TextView getTextView(int i) {
		return (TextView) viewHolder.views[i];
	}

	protected abstract void bindItem(int position, T item);

	protected abstract int[] getViewIds();

	public static class ViewHolder {
		public View convertView;
		View[] views;
	}
}
