/*
 * Shows images.get(i) beside texts.get(i) in server_img_text rows, recycling them through
 * ImageTextHolder2. The row count comes from images alone, so texts needs at least as many entries
 * or binding the extra rows throws IndexOutOfBoundsException. The constructor takes raw lists, so
 * wrongly typed elements fail with ClassCastException only when a row is bound.
 */
package com.velroza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velroza.activity.R;

import java.util.List;

public class ImageTextAdapter2 extends BaseAdapter {
	private Context context;
	private List<Integer> images;
	private List<String> texts;
	
	public ImageTextAdapter2(Context context,List images,List texts){
		this.context = context;
		this.images = images;
		this.texts = texts;
	}
	
	@Override
	public int getCount() {
		return images.size();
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
		ImageTextHolder2 holder;
		if(convertView==null){
			holder = new ImageTextHolder2(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.server_img_text,null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.servimg);
			// Bounds adjustment and padding do not depend on position, so they are applied once
			// when the row is inflated.
			holder.imageView.setAdjustViewBounds(true);
			holder.imageView.setPadding(10, 10, 10, 10);
			holder.textView = (TextView) convertView.findViewById(R.id.servtext);
			convertView.setTag(holder);
		}else{
			holder = (ImageTextHolder2) convertView.getTag();
		}
		
		holder.imageView.setImageResource(images.get(position));
		holder.textView.setText(texts.get(position));
		return convertView;
	}

}
