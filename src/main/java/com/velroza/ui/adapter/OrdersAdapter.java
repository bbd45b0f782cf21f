/*
 * Presents orders as an expandable list: each order is a group whose header shows its pay id and
 * status label, and each of its detail lines is a child row. The group's last child row also
 * carries a footer with postage, summed quantity, the order total and buttons that depend on the
 * status. The small listener classes capture a group position and call back into this adapter,
 * either to reach the operation listener or to start an order screen from the hosting activity.
 */
package com.velroza.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velroza.activity.R;
import com.velroza.model.Orders;
import com.velroza.model.Orders.OrderDetail;
import com.velroza.ui.listener.ItemActionListener;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class OrdersAdapter extends BaseExpandableListAdapter {

    /**
     * Loads product images into child rows, with the same drawable configured for both the loading
     * and the failed state.
     */
    private FinalBitmap imageLoader;
    /**
     * Group data, read directly by the click listeners in this package; index i here lines up with
     * index i of orderDetails.
     */
    ArrayList<Orders> orders;
    /**
     * Child rows per order, built by setOrders. It has to be rebuilt through setOrders whenever
     * the order list changes, or group and child indexes drift apart.
     */
    private ArrayList<List<OrderDetail>> orderDetails;
    private LayoutInflater inflater;
    /**
     * Read only by getGroupView: only while true are the status text and check box visibility set
     * per order.
     */
    private boolean editMode = false;
    Activity activity;
    /**
     * Receives cancel clicks and check changes; it must be set before either can happen, since
     * both notify methods call it directly.
     */
    private ItemActionListener operationListener;

    public OrdersAdapter(Context context, ArrayList<Orders> orders) {
        super();
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        inflater = LayoutInflater.from(context);
        setOrders(orders);
        imageLoader = FinalBitmap.create(context);
        imageLoader.configLoadingImage(R.drawable.img_loading);
        imageLoader.configLoadfailImage(R.drawable.img_loading);
        imageLoader.configRecycleImmediately(false);
    }

    /**
     * Reached from ActionClickListener when the cancel button is clicked; the operation listener
     * sees it as a removal at that group position.
     */
    void notifyOrderAction(int position) {
        operationListener.onItemRemoved(position);
    }

    void notifyOrderChecked(int position, boolean checked) {
        operationListener.onItemChecked(position, checked);
    }

    /**
     * The buttons exist only on the last child row. Every bind sets the cancel listener. Status
     * codes other than those listed show the view order button.
     */
    private void bindGroupButtons(ChildViewHolder holder, String orderStauts, int groupPosition) {
        holder.cancelButton.setOnClickListener(new ActionClickListener(this, groupPosition));
        // The status arrives already converted with String.valueOf, so codes are compared as
        // strings. Every branch sets the text, background, text colour, cancel visibility and
        // click listener, so a recycled footer keeps nothing from the order it showed before.
        if (orderStauts.equals("0")) {
            //已取消
            bindViewOrderButton(holder, groupPosition);
        } else if (orderStauts.equals("3")) {
            //等待发货
            bindViewOrderButton(holder, groupPosition);
        } else if (orderStauts.equals("6")) {
            //已完成
            bindViewOrderButton(holder, groupPosition);
        } else if (orderStauts.equals("7")) {
            //已退货
            bindViewOrderButton(holder, groupPosition);
        } else if (orderStauts.equals("1")) {
            //待付款
            holder.payButton.setText("付款");
            holder.payButton.setBackgroundResource(R.drawable.btn_bg_orange);
            holder.payButton.setTextColor(Color.parseColor("#FFFFFF"));
            holder.cancelButton.setVisibility(View.VISIBLE);
            //点击的是支付按钮
            holder.payButton.setOnClickListener(new PayClickListener(this, groupPosition));

        } else if (orderStauts.equals("4")) {
            //已发货
            holder.payButton.setText("确认收货");
            holder.payButton.setBackgroundResource(R.drawable.bg_blue_bt);
            holder.payButton.setTextColor(Color.parseColor("#FFFFFF"));
            holder.cancelButton.setVisibility(View.GONE);
            // Confirming receipt does not act directly: it opens the order detail screen and
            // expects a result back.
            holder.payButton.setOnClickListener(new DetailClickListener(this, groupPosition));
        } else {
            bindViewOrderButton(holder, groupPosition);
        }

    }

    public ArrayList<Orders> getOrders() {
        return orders;
    }

    /**
     * Gives a bordered button that opens the order detail screen without expecting a result, and
     * hides the cancel button.
     */
    public void bindViewOrderButton(ChildViewHolder holder, int groupPosition) {
        holder.payButton.setText("查看订单");
        holder.payButton.setBackgroundResource(R.drawable.btn_bg_white_border);
        holder.payButton.setTextColor(Color.parseColor("#525252"));
        holder.cancelButton.setVisibility(View.GONE);
        holder.payButton.setOnClickListener(new ViewOrderClickListener(this, groupPosition));
    }

    public void setOperationListener(ItemActionListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * Replaces the order list and rebuilds one child list per order in the same order, copying
     * each order's detail entries into a new list. The list and every order's detail list must be
     * non-null. Nothing here asks the list view to redraw, so callers do that themselves, for
     * example with notifyDataSetChanged.
     */
    public void setOrders(ArrayList<Orders> orders) {
        this.orders = orders;
        orderDetails = new ArrayList<List<OrderDetail>>();
        for (Orders order: this.orders) {
            List<OrderDetail> details = new ArrayList<OrderDetail>();
            for (OrderDetail detail: order.getOrderDetail()) {
                details.add(detail);
            }
            orderDetails.add(details);
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return orderDetails.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // A fresh row inflates the layout and keeps its views in a ChildViewHolder on the tag; a
        // recycled row reuses that holder.
        if (convertView == null) {
            holder = new ChildViewHolder(this);
            convertView = inflater.inflate(R.layout.list_item_order_detail, null);

            holder.goodsImage = (ImageView) convertView.findViewById(R.id.order_detail_img);
            holder.goodsName = (TextView) convertView.findViewById(R.id.order_goods_name);
            holder.goodsCount = (TextView) convertView.findViewById(R.id.order_goods_count);
            holder.goodsPrice = (TextView) convertView.findViewById(R.id.order_goods_price);
            holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.orderItemBottom);
            holder.totalPrice = (TextView) convertView.findViewById(R.id.order_total_price);
            holder.totalNum = (TextView) convertView.findViewById(R.id.order_total_num);
            holder.postageText = (TextView) convertView.findViewById(R.id.yunfeiCost);
            holder.payButton = (Button) convertView.findViewById(R.id.order_pay);
            holder.cancelButton = (Button) convertView.findViewById(R.id.cancelOrderBt);
            holder.postageRow = (TableRow) convertView.findViewById(R.id.yunfeirow);
            holder.goodsLayout = (RelativeLayout) convertView.findViewById(R.id.layout_goods);
            holder.giftLayout = (LinearLayout) convertView.findViewById(R.id.layout_gift);
            holder.giftName = (TextView) convertView.findViewById(R.id.tv_gift_name);
            holder.giftNum = (TextView) convertView.findViewById(R.id.tv_gift_num);
            holder.divider = (TextView) convertView.findViewById(R.id.divider_1);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        Orders order = (Orders) getGroup(groupPosition);
        OrderDetail orderDetail = (OrderDetail) getChild(groupPosition, childPosition);
        holder.goodsName.setText(orderDetail.getGname());
        holder.goodsCount.setText("数量 x" + orderDetail.getBuynum());
        holder.goodsPrice.setText("单价 ¥" + orderDetail.getGprice());

        // Only the group's last child shows the footer. The others hide it, so a recycled last row
        // does not carry a footer into a middle position.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            holder.bottomLayout.setVisibility(View.VISIBLE);
            String cost = order.getPostage();
            holder.postageText.setText("运费 ¥" + cost);
            int num = 0;
            // The total quantity is summed over every child of the group, gift lines included; buy
            // counts "1", "2" and "3" give 6. Each count must parse as an integer, or
            // Integer.valueOf throws NumberFormatException.
            for (int i = 0; i < getChildrenCount(groupPosition); i++) {
                OrderDetail temp = (OrderDetail) getChild(
                        groupPosition, i);
                num += Integer.valueOf(temp.getBuynum());
            }
            holder.totalNum.setText("数量 x" + num);
            holder.totalPrice.setText(" ¥ " + order.getSum());
            bindGroupButtons(holder, String.valueOf(((Orders) getGroup(groupPosition))
                    .getOstatus()), groupPosition);

        } else {
            holder.bottomLayout.setVisibility(View.GONE);
        }

        imageLoader.display(holder.goodsImage, orderDetail.getImg());

        // Any is_gift value other than "0" turns the row into a gift line: the goods block is
        // hidden, the gift block is shown and the divider is removed. Both branches set all three
        // visibilities, so a recycled row never keeps the other kind's layout.
        if (!orderDetail.getIs_gift().equals("0")) {
            holder.goodsLayout.setVisibility(View.GONE);
            holder.giftLayout.setVisibility(View.VISIBLE);
            holder.giftName.setText("[赠品]" + orderDetail.getGname());
            holder.giftNum.setText("x" + orderDetail.getBuynum());
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.goodsLayout.setVisibility(View.VISIBLE);
            holder.giftLayout.setVisibility(View.GONE);
            holder.divider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return orderDetails.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return orders.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return orders.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder(this);
            convertView = inflater.inflate(R.layout.list_item_order_detail_top,
                    null);
            holder.orderIdText = (TextView) convertView.findViewById(R.id.order_id_text);
            holder.statusText = (TextView) convertView.findViewById(R.id.statusText);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.orderCheck);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.orderIdText.setText("订单编号："
                + ((Orders) getGroup(groupPosition)).getPayid());
        String oStatus = String.valueOf(((Orders) getGroup(groupPosition))
                .getOstatus());
        // Codes 0, 1, 3, 4, 6 and 7 get header labels; any other value, such as 2 or 5, leaves the
        // label empty.
        if (oStatus.equals("0")) {
            holder.statusText.setText("已取消");
        } else if (oStatus.equals("1")) {
            holder.statusText.setText("待付款");
        } else if (oStatus.equals("3")) {
            holder.statusText.setText("等待发货");
        } else if (oStatus.equals("4")) {
            holder.statusText.setText("已发货");
        } else if (oStatus.equals("6")) {
            holder.statusText.setText("已完成");
        } else if (oStatus.equals("7")) {
            holder.statusText.setText("已退货");
        } else {
            holder.statusText.setText("");
        }
        // The listener is replaced before the check state is set, so a recycled row reports this
        // row's group position, never the one it was last bound to.
        holder.checkBox.setOnCheckedChangeListener(new OrderCheckListener(this, groupPosition));
        if (editMode) {
            // In edit mode the status label is hidden only for orders awaiting payment (code 1)
            // and shown for every other order.
            if (oStatus.equals("1")) {
                holder.statusText.setVisibility(View.GONE);
            } else {
                holder.statusText.setVisibility(View.VISIBLE);
            }
            String checked = ((Orders) getGroup(groupPosition)).getIsCheck();
            // A null isCheck hides the check box, so that order cannot be selected in edit mode.
            if (checked != null) {
                holder.checkBox.setVisibility(View.VISIBLE);
                // Any non-null value other than "true" is written back as "false", so after a bind
                // each visible order holds one of the two strings.
                if (checked.equals("true")) {
                    orders.get(groupPosition).setIsCheck("true");
                    // setChecked fires the listener set just above when the state changes, so
                    // binding itself can report a check change to the operation listener.
                    holder.checkBox.setChecked(true);
                } else {
                    orders.get(groupPosition).setIsCheck("false");
                    holder.checkBox.setChecked(false);
                }
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
