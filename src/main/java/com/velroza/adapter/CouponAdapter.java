/*
 * Turns a list of coupon beans into rows showing scope, amount, minimum spend, valid period and an
 * action label. The filter chosen at construction and each coupon's numeric status together decide
 * the action label, with the status applied last.
 */
package com.velroza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velroza.activity.R;
import com.velroza.beans.YHQBean;

import java.util.ArrayList;

/**
 * 优惠券列表数据Adapter
 * 
 */
public class CouponAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<YHQBean> coupons;
    private String filter;

    public CouponAdapter(Context context, ArrayList<YHQBean> coupons, String filter) {
        this.context = context;
        this.coupons = coupons;
        this.filter = filter;
    }

    @Override
    public int getCount() {
        return coupons.size();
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
        CouponViewHolder holder;

        if (convertView == null) {
            holder = new CouponViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.yhq_list_item, null);
            holder.infoLayout = (LinearLayout) convertView.findViewById(R.id.yhq_info_layout);
            holder.limitText = (TextView) convertView.findViewById(R.id.use_limit_tv);
            holder.priceText = (TextView) convertView.findViewById(R.id.yhq_price_tv);
            holder.descText = (TextView) convertView.findViewById(R.id.descrp_tv);
            holder.dateText = (TextView) convertView.findViewById(R.id.use_limit_date_tv);
            holder.useTypeText = (TextView) convertView.findViewById(R.id.yhq_use_type_tv);
            convertView.setTag(holder);
        } else
            holder = (CouponViewHolder) convertView.getTag();

        YHQBean coupon = new YHQBean();
        coupon = coupons.get(position);
        // Example: a coupon with achieve 100 shows 满100元使用, and its start and expire times are
        // joined by a hyphen.
        holder.limitText.setText("适用范围：" + coupon.gettitle());
        holder.priceText.setText(coupon.getreduction());
        holder.descText.setText("满" + coupon.getachieve() + "元使用");
        holder.dateText.setText("有效时间：" + coupon.getstartTime() + "-" + coupon.getexpireTime());
        // filter must be non-null; under unused the label and background are set first, then the
        // status check below replaces the label for statuses 1 to 3.
        if (filter.equals("unused")) {
            holder.useTypeText.setText("立即\n领取");
            holder.infoLayout.setBackgroundResource(R.drawable.bg_yhq);
        }
        // The status must parse as an int or Integer.parseInt throws NumberFormatException; a
        // status outside 1 to 3 leaves the label as it was, which on a reused row is the previous
        // coupon's text.
        switch (Integer.parseInt(coupon.getstatus())) {
            case 1:
                //可领取
                holder.useTypeText.setText("立即\n领取");
                break;
            case 2:
                //已领取
                holder.useTypeText.setText("已领取");
                break;
            case 3:
                //已抢光
                holder.useTypeText.setText("抢光了");
                break;
        }

        return convertView;
    }

}
