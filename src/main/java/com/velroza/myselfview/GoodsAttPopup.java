/*
 * Full-screen bottom popup for picking a product's two attributes, labelled by attName1 and
 * attName2 and shown as "size" and "color" grids, plus a quantity. The constructor inflates the
 * layout and shows the image, a price range over all combinations, and stock and purchase limit
 * from ProductInfo. It then builds one AttBean list per group from the att1 and att2 JSON arrays.
 * Separate listener classes hold a reference to this popup and call back into selectSingle,
 * selectLinked and updateSelection, so the package-private fields are state they share: selection
 * indexes, quantity, stock, limitCount and attrKey. updateSelection turns the chosen pair into a
 * key and reads that combination's price and stock from the attlist JSON.
 */
package com.velroza.myselfview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velroza.activity.GoodsDetailActivity;
import com.velroza.activity.R;
import com.velroza.adapter.AttributeAdapter;
import com.velroza.beans.AttBean;
import com.velroza.beans.GoodsAttBean;
import com.velroza.bean.ProductInfo;
import com.velroza.bean.StringUtils2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsAttPopup extends PopupWindow {
	GoodsDetailActivity activity;
	ArrayList<AttBean> sizeList;
	ArrayList<AttBean> colorList;
	GoodsAttBean goodsAtt;

	private ImageView goodsImage;
	private TextView priceText;
	private TextView stockText;

	private TextView colorText;
	private NoScrollGridView sizeGrid;
	private NoScrollGridView colorGrid;
	AttributeAdapter sizeAdapter;
	AttributeAdapter colorAdapter;
	private TextView sizeText;

	// 属性选择确定按钮
	private Button confirmButton;

	// 属性数量加减选择
	ImageView reduceImage;

	TextView quantityText;
	ImageView addImage;
	private TextView topTitle;
	private View contentView;

	// 属性尺码、颜色选择
	private LinearLayout sizeLayout;
	private LinearLayout colorLayout;
	ProductInfo goodsInfo;
	/**
	 * -1 means nothing is selected in that group; updateSelection reads the same convention.
	 */
	int selectedSizeIndex = -1;
	int selectedColorIndex = -1;
	int quantity = 1;

	// 数量上限，库存数量与可购买数量(实际用于条件判断)
	int limitCount;
	/**
	 * Starts from goodsInfo.getPageNo() and is overwritten with the chosen combination's gg_number
	 * in updateSelection.
	 */
	int stock;

	/**
	 * Key into the attlist JSON for the current combination, resolved by updateSelection. It stays
	 * null until a selection resolves one.
	 */
	String attrKey;

	/**
	 *
	 *
	 * @param activity
	 *            上下文环境
	 * @param halfScreenHeight
	 *            用于计算顶部区域的高度
	 * @param goodsAtt
	 *            属性
	 * @param bitmap
	 *            加载图片工具
	 */

	public GoodsAttPopup(GoodsDetailActivity activity, int halfScreenHeight,
			GoodsAttBean goodsAtt, ProductInfo goodsInfo, FinalBitmap bitmap) {
		super(activity);
		this.activity = activity;
		this.goodsInfo = goodsInfo;
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.view_goods_attribute, null);

		goodsImage = (ImageView) contentView.findViewById(R.id.goods_att_Img);
		reduceImage = (ImageView) contentView
				.findViewById(R.id.goods_att_reduce_img);
		addImage = (ImageView) contentView.findViewById(R.id.goods_att_add_img);
		priceText = (TextView) contentView.findViewById(R.id.goods_att_price);
		stockText = (TextView) contentView.findViewById(R.id.goods_att_kucun);
		sizeText = (TextView) contentView.findViewById(R.id.goods_size_tv);
		colorText = (TextView) contentView.findViewById(R.id.goods_color_tv);
		quantityText = (TextView) contentView.findViewById(R.id.goods_att_su_tv);
		// 设置高度
		topTitle = (TextView) contentView.findViewById(R.id.top_textview);
		sizeGrid = (NoScrollGridView) contentView
				.findViewById(R.id.goods_size_gv);
		colorGrid = (NoScrollGridView) contentView
				.findViewById(R.id.goods_color_gv);
		confirmButton = (Button) contentView.findViewById(R.id.att_sure_bt);

		sizeLayout = (LinearLayout) contentView
				.findViewById(R.id.goods_size_layout);
		colorLayout = (LinearLayout) contentView
				.findViewById(R.id.goods_color_layout);

		// The title strip is one third of halfScreenHeight, so 900 gives a 300 px tall strip.
		LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, halfScreenHeight / 3);
		topTitle.setLayoutParams(param1);

		this.setContentView(contentView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置可获取焦点
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);

		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x99000000);
		this.setBackgroundDrawable(dw);

		sizeGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		colorGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

		this.goodsAtt = goodsAtt;
		// Each key parsed from attAdd names one entry in attlist, and priceRange reads that
		// entry's gg_price.
		ArrayList<String> sizeKeys = StringUtils2.parseKeys(goodsAtt.getAttAdd());
		bitmap.display(goodsImage, goodsInfo.getTypeName());
		priceText.setText("￥" + priceRange(goodsAtt.getAttlist(), sizeKeys));
		// A limitCount of 0 means no purchase limit, so the "(限购…件)" suffix is left off.
		limitCount = goodsInfo.getPageSize();
		stock = goodsInfo.getPageNo();
		if (limitCount == 0) {
			stockText.setText("库存" + stock + "件");
		} else {
			stockText.setText("库存" + stock + "件" + "(限购" + limitCount + "件)");
		}
		sizeText.setText(goodsAtt.getAttName1());
		colorText.setText(goodsAtt.getAttName2());
		quantityText.setText(String.valueOf(quantity));
		// Quantity starts at 1, so the minus button starts with its "un" image.
		reduceImage.setImageResource(R.drawable.bg_goods_att_reduce_un);
		reduceImage.setOnClickListener(buttonClickListener);
		addImage.setOnClickListener(buttonClickListener);
		confirmButton.setOnClickListener(buttonClickListener);

		sizeList = new ArrayList<AttBean>();
		// 尺寸列表
		int length1 = 0;
		// A JSONException ends the loop, but beans added before it stay in the list.
		try {
			JSONArray jsonArray1 = goodsAtt.getAtt1();
			for (int i = 0; i < jsonArray1.length(); i++) {
				AttBean attBean = new AttBean();
				attBean.setIsSelect(false);
				attBean.setAttName(jsonArray1.getString(i));
				attBean.setHas(true);
				if (attBean.getAttName().length() > length1) {
					length1 = attBean.getAttName().length();
				}
				sizeList.add(attBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		setColumns(sizeGrid, length1);

		colorList = new ArrayList<AttBean>();
		// 颜色列表
		int length2 = 0;
		try {
			JSONArray jsonArray2 = goodsAtt.getAtt2();
			for (int i = 0; i < jsonArray2.length(); i++) {
				AttBean attBean = new AttBean();
				attBean.setIsSelect(false);
				attBean.setHas(true);
				attBean.setAttName(jsonArray2.getString(i));
				if (jsonArray2.getString(i).length() > length2) {
					length2 = jsonArray2.getString(i).length();
				}
				colorList.add(attBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		setColumns(colorGrid, length2);

		// An empty attribute name hides that group and empties its list. updateSelection treats an
		// empty list as "no such attribute" when it builds the key.
		if (goodsAtt.getAttName1().equals("")) {
			sizeLayout.setVisibility(View.GONE);
			sizeList = new ArrayList<AttBean>();
		}
		if (goodsAtt.getAttName2().equals("")) {
			colorLayout.setVisibility(View.GONE);
			colorList = new ArrayList<AttBean>();
		}
		sizeAdapter = new AttributeAdapter(activity, sizeList);
		colorAdapter = new AttributeAdapter(activity, colorList);
		sizeGrid.setAdapter(sizeAdapter);
		colorGrid.setAdapter(colorAdapter);
		sizeGrid.setOnItemClickListener(sizeClickListener);
		colorGrid.setOnItemClickListener(colorClickListener);
		// Touches that reach the content view itself close the popup. Touches handled by child
		// views such as the grids and buttons do not get here.
		contentView.setOnTouchListener(new OutsideTouchListener(this));
	}


	
	/**
	 * Parses each key's gg_price as an int, sorts the values, and formats the lowest and highest
	 * with two decimals: 120, 99 and 150 give "99.00~150.00". At least one key is needed. A key
	 * whose JSON lookup fails leaves 0 in its slot, which then sorts as the minimum.
	 */
	private String priceRange(String goodsAttList, ArrayList<String> sizeKeys) {
		int[] price = new int[sizeKeys.size()];
		for (int i = 0; i < sizeKeys.size(); i++) {
			try {
				price[i] = Integer.parseInt(new JSONObject(goodsAttList)
						.getJSONObject(sizeKeys.get(i)).getString("gg_price"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// 排序获得最大值与最小值
		Arrays.sort(price);
		BigDecimal low = new BigDecimal(price[0]).setScale(2,
				BigDecimal.ROUND_HALF_UP);
		BigDecimal high = new BigDecimal(price[sizeKeys.size() - 1]).setScale(2,
				BigDecimal.ROUND_HALF_UP);
		return low + "~" + high;
	}

	/**
	 * These field initializers run before the constructor body, so the listeners already exist
	 * when the constructor registers them.
	 */
	AdapterView.OnItemClickListener sizeClickListener = new SizeItemClickListener(this);

	AdapterView.OnItemClickListener colorClickListener = new ColorItemClickListener(this);

	/**
	 * 根据选中的属性更新价格与库存
	 */
	void updateSelection(int sizeIndex, int colorIndex) {
		// Builds a quoted key of the form size;|;color, leaving a side blank when its group is
		// empty or unselected. For example, size "XL" with no color gives "XL;|;" in quotes.
		// findKeyByValue maps that key to attrKey in attAdd. If both indexes are -1, nothing
		// changes.
		String key = null;
		if (sizeIndex != -1 || colorIndex != -1) {
			if (sizeList.isEmpty()) {
				key = "\";|;" + colorList.get(colorIndex).getAttName() + "\"";
			}
			if (colorList.isEmpty()) {
				key = "\"" + sizeList.get(sizeIndex).getAttName() + ";|;\"";
			}
			if (!colorList.isEmpty() && !sizeList.isEmpty()) {
				if (colorIndex == -1) {
					key = "\"" + sizeList.get(sizeIndex).getAttName()
							+ ";|;\"";
				}
				if (sizeIndex == -1) {
					key = "\";|;" + colorList.get(colorIndex).getAttName()
							+ "\"";
				}
				if (sizeIndex != -1 && colorIndex != -1) {
					key = "\"" + sizeList.get(sizeIndex).getAttName()
							+ ";|;" + colorList.get(colorIndex).getAttName()
							+ "\"";
				}
			}
			attrKey = StringUtils2.findKeyByValue(goodsAtt.getAttAdd(), key);
			String goodsAttList = goodsAtt.getAttlist();
			BigDecimal singlePrice;
			// If the attrKey entry or one of its fields is missing, the JSONException leaves the
			// displayed price and stock as they were.
			try {
				String price = new JSONObject(goodsAttList).getJSONObject(attrKey)
						.getString("gg_price");
				singlePrice = new BigDecimal(Integer.parseInt(price)).setScale(
						2, BigDecimal.ROUND_HALF_UP);
				// Later quantity checks use this stock value, because the field is replaced here.
				stock = new JSONObject(goodsAttList).getJSONObject(attrKey).getInt("gg_number");
				priceText.setText("￥" + singlePrice);
				if (limitCount == 0) {
					stockText.setText("库存" + stock + "件");
				} else {
					stockText.setText("库存" + stock + "件" + "(限购" + limitCount
							+ "件)");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	View.OnClickListener buttonClickListener = new AttDialogClickListener(this);

	/**
	 * Toggles the clicked item and clears every other item, so at most one stays selected.
	 * Clicking the selected item again deselects it.
	 */
	final void selectSingle(AttributeAdapter adapter, ArrayList<AttBean> attBeans, int position) {
		for (int i = 0; i < attBeans.size(); i++) {
			if (i == position) {
				if (attBeans.get(position).getIsSelect()) {
					attBeans.get(position).setIsSelect(false);
				} else {
					attBeans.get(position).setIsSelect(true);
				}
			} else {
				attBeans.get(i).setIsSelect(false);
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 选中一项属性，并按可搭配的值更新另一组属性的可选状态
	 */
	final void selectLinked(AttributeAdapter adapter,
			ArrayList<AttBean> attBeans, int position,
			ArrayList<String> pairedValues, ArrayList<AttBean> atBeans,
			AttributeAdapter pairedAdapter) {
		// Works like selectSingle on attBeans, and also updates the other group's atBeans.
		// Deselecting marks every item in atBeans available again. Selecting marks an item
		// available only if its name is in pairedValues: with [red, blue], red and blue get
		// has=true and green gets has=false. With an empty pairedValues, the inner loop never runs
		// and the has flags keep their old values.
		for (int i = 0; i < attBeans.size(); i++) {
			if (i == position) {
				if (attBeans.get(position).getIsSelect()) {
					attBeans.get(position).setIsSelect(false);
					for (int j = 0; j < atBeans.size(); j++) {
						atBeans.get(j).setHas(true);
					}
				} else {
					attBeans.get(position).setIsSelect(true);
					for (int j = 0; j < atBeans.size(); j++) {
						for (int k = 0; k < pairedValues.size(); k++) {
							// The break keeps the true flag once a match is found. Without a
							// match, the last comparison leaves the flag false.
							if (atBeans.get(j).getAttName().equals(pairedValues.get(k))) {
								atBeans.get(j).setHas(true);
								break;
							} else {
								atBeans.get(j).setHas(false);
							}
						}
					}
				}
			} else {
				attBeans.get(i).setIsSelect(false);
			}
		}
		// Both adapters are refreshed, because either list may have changed.
		adapter.notifyDataSetChanged();
		pairedAdapter.notifyDataSetChanged();
	}

	/**
	 * 根据Gridview的长度设置列数
	 *
	 * @param gridview
	 * @param length
	 */
	private void setColumns(NoScrollGridView gridview, int length) {
		// Picks the column count from the longest name length: under 4 gives 5 columns, exactly 4
		// gives 4, 5 to 10 gives 3, and over 10 gives 2. For example, "XXL" (3) gives 5 columns,
		// and an empty list (0) also gives 5.
		if (length < 4) {
			gridview.setNumColumns(5);
		}
		if (length == 4) {
			gridview.setNumColumns(4);
		}
		if (length >= 5 && length <= 10) {
			gridview.setNumColumns(3);
		}
		if (length > 10) {
			gridview.setNumColumns(2);
		}
	}

}
