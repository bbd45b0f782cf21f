/*
 * Shows rows with an icon on the left and text on the right, both taken from each TripleValue
 * item. The text is the item's second value; the icon is filled by the FinalBitmap instance passed
 * in, using the third value. A selected position can also be stored on the adapter.
 */
package com.velroza.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velroza.activity.R;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/** 
 * @ClassName: ImageTextAdapter3
 * @Description: 图标在左、文字在右的列表适配器
 */

public class ImageTextAdapter3 extends BaseAdapter {

	private FinalBitmap imageLoader;								// 网络图片加载对象
	
	private Context context;
	private ArrayList<com.velroza.bean.TripleValue> items;
	/**
	 * -1 matches no row, since positions start at 0.
	 */
	int selectedPosition = -1;								// 选中的位置
	
	
			///////////////////////////////////////////////////////////////////////
			// 构造函数
			///////////////////////////////////////////////////////////////////////
	public ImageTextAdapter3(Context context, ArrayList<com.velroza.bean.TripleValue> items, FinalBitmap imageLoader){
		this.context = context;
		this.items = items;
		this.imageLoader = imageLoader;
	}

			///////////////////////////////////////////////////////////////////////
			// 选中
			///////////////////////////////////////////////////////////////////////		
	public void setSelectedPosition(int position) {		// 点击
		// Only stores the position; this call does not redraw any row.
		selectedPosition = position;
	}

			///////////////////////////////////////////////////////////////////////
			// 初始化
			///////////////////////////////////////////////////////////////////////
	//重写父类方法
	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}
	

	
	@Override
	public long getItemId(int postion) {
		return 0;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageTextViewHolder holder;

		if ( convertView == null ) {
			// A holder is made only for a newly inflated row and kept as its tag for reuse.
			holder = new ImageTextViewHolder(this); 
			
			convertView = LayoutInflater.from(context).inflate(
							R.layout.yl_sliding_img_text, null);

			
			holder.icon = (ImageView) convertView.findViewById(R.id.yl_sliding_list_img);
			holder.label = (TextView) convertView.findViewById(R.id.yl_sliding_list_textview);

			convertView.setTag(holder);				
		
		} else
			holder = (ImageTextViewHolder) convertView.getTag();
		
		
		holder.label.setText(items.get(position).getSecond());  
		// FinalBitmap display receives the target view and the item's third value and fills the
		// icon from it, so the image may appear after this method returns.
		imageLoader.display(holder.icon, items.get(position).getThird());
		// Set on every bind, so each row's text uses the same colour whatever view was reused.
		holder.label.setTextColor(Color.parseColor("#FFFFFF"));

		return convertView;
	}
}
