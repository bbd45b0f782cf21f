/*
 * Adapter for a popup's parent list, with two modes chosen by whether icons is null. With icons,
 * each row gets a normal or selected icon, text colour, background and arrow drawable according to
 * selectedPosition. Without icons, rows keep a white background, and only the text and arrow
 * visibility change. The arrow's original background is saved in its tag when the row is inflated,
 * so unselected rows can restore it after a selected row showed category_arrow_green.
 */
package com.velroza.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velroza.activity.R;

import java.util.List;

public class PopFatherAdapter extends BaseAdapter {

	private List<String> names;
	private List<Integer> icons;
	/**
	 * Indexed like icons and read only in icon mode for the selected row, so it needs an entry at
	 * the selected position.
	 */
	private List<Integer> selectedIcons;
	private Context context;
	/**
	 * -1 selects no row.
	 */
	int selectedPosition = -1;

	public PopFatherAdapter(Context context, List<String> names,
			List<Integer> icons, List<Integer> selectedIcons) {
		this.context = context;
		this.names = names;
		this.icons = icons;
		this.selectedIcons = selectedIcons;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PopFatherHolder holder = null;

		if (convertView == null) {
			holder = new PopFatherHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.pop_fatherlist_item, null);

			// The initial background depends on the mode; in icon mode, every bind below replaces
			// it.
			if (icons == null) {
				convertView.setBackgroundResource(R.color.white);
			} else {
				convertView.setBackgroundResource(R.color.lian_green);
			}

			holder.icon = (ImageView) convertView
					.findViewById(R.id.pop_fatherlist_img);

			holder.text = (TextView) convertView
					.findViewById(R.id.pop_fatherlist_textview);

			holder.arrow = (ImageView) convertView
					.findViewById(R.id.categoryarrow);
			// The layout's own arrow drawable is saved before any rebind, so the unselected branch
			// can restore it after a recycled row showed the green arrow.
			holder.arrow.setTag(holder.arrow.getBackground());

			convertView.setTag(holder);

		} else {
			holder = (PopFatherHolder) convertView.getTag();
		}

		holder.text.setText(names.get(position));

		// The "全部" row never shows an arrow, and every other row does.
		if (names.get(position).equals("全部")) {
			holder.arrow.setVisibility(View.INVISIBLE);
		} else {
			holder.arrow.setVisibility(View.VISIBLE);
		}

		// Without icons, nothing below runs, so rows keep the white background from inflation and
		// the text colour from the layout.
		if (icons != null) {
			if (position == selectedPosition) {
				holder.text.setTextColor(Color.parseColor("#00AB84"));
				convertView.setBackgroundResource(R.color.white);
				holder.arrow.setBackgroundResource(R.drawable.category_arrow_green);
				// The selected row gets green text, a white background, the green arrow and its
				// selected icon.
				holder.icon.setBackgroundResource(selectedIcons.get(position));
			} else {
				holder.text.setTextColor(Color.parseColor("#7d7d7d"));
				convertView.setBackgroundResource(R.drawable.bg_father_sel);
				holder.arrow.setBackgroundDrawable((Drawable) holder.arrow.getTag());
				holder.icon.setBackgroundResource(icons.get(position));
			}
		}

		return convertView;
	}

}
