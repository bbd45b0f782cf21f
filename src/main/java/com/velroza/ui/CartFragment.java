/*
 * Shows the signed-in user's server cart and lets them select, requantify, delete and pay for
 * items. setupList shows loading and calls loadCartFromServer; CartLoadCallBack resets goodsList,
 * parseCartItems fills it from JSON and posts message 1, and CartHandler then builds or refreshes
 * the adapter. Row events arrive through CartItemListener: toggles go to onItemChecked and
 * updateTotalPrice, and taps open showCountDialog, whose buttons return to onClick. On confirm,
 * syncItemToCart posts the quantity and reloads the cart on success. Each network callback shows a
 * no-network dialog and rebinds its reload button to its own retry.
 */
package com.velroza.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velroza.activity.GoodsDetailActivity;
import com.velroza.activity.LiAnSuperMarketActivity;
import com.velroza.activity.LoginActivity;
import com.velroza.activity.PayOffActivity;
import com.velroza.activity.R;
import com.velroza.adapter.CarGoodsAdapter;
import com.velroza.bean.DetailInfo;
import com.velroza.bean.ProductInfo;
import com.velroza.bean.ToastUtils;
import com.velroza.callback.IntSelectionCallback;
import com.velroza.config.AppConfig;
import com.velroza.myselfview.XListView;
import com.velroza.myselfview.XListViewListener;

import java.math.BigDecimal;
import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车界面
 */
public class CartFragment extends BaseFragment implements View.OnClickListener, XListViewListener {
    /**
     * 购物车页面是否激活
     */
    public static boolean isActive = false;

    /*
     * 点击登录时的跳转key
     * */
    public static String carToLoginKey = "carToLogin";
    XListView carListView;

    /**
     * 购物车商品数据集
     */
    ArrayList<ProductInfo> goodsList;
    /**
     * Null until CartHandler handles the first load, which creates it.
     */
    CarGoodsAdapter adapter;

    /**
     * 判断点击全选按钮
     */
    boolean allSelected = false;

    /**
     * 数量选择对话框弹出的数据
     */
    private int limitBuyNum;    //特惠商品，限购数量
    /**
     * Filled by showCountDialog from the tapped item: the limit from getPageSize (JSON limitbuy),
     * stock from getPageNo (number) and count from getSortIndex (buynum); in onClick a limit of 0
     * means no purchase limit.
     */
    private int stockNum;       //商品库存
    private int count;          //订单数量

    private TextView priceText;
    private Dialog countDialog;
    /**
     * Row index saved by showCountDialog so the confirm button knows which item to update.
     */
    private int selectedPosition;
    /**
     * Loaded by setupList and reLogin; its getName is the uid in every cart request, so it must be
     * set before loadCartFromServer runs.
     */
    private DetailInfo user;
    private EditText countEdit;

    /**
     * Argument values read in onActivityCreated; initViews shows the back button only when one of
     * them equals its source tag.
     */
    private String fromGoodsDetail;
    private String fromSuperMarket;

    private ImageView backButton;
    ImageView deleteButton;
    RelativeLayout fullLayout, emptyLayout;
    private RelativeLayout headLayout;
    Button payButton;
    private Button refreshButton;
    LinearLayout bottomLayout;
    CheckBox selectAllCheckBox;

    View.OnClickListener selectAllListener = new SelectAllListener(this);

    /**
     * 选择数量，选择购物车商品的监听
     */
    IntSelectionCallback cartItemListener = new CartItemListener(this);

    /**
     * 用于处理购物车异步任务完成后的UI更新包括弹窗、列表数据等
     */
    Handler cartHandler = new CartHandler(this);

    /**
     * 删除购物车对象及其请求
     *
     * @param info
     */
    private void removeFromCart(ProductInfo info) {
        // The server row is named by uid, gid and guigeid, where getPayType holds the guigeid
        // parsed in parseCartItems; the local list is trimmed separately by the delete branch of
        // onClick.
        String url = AppConfig.TOKEN_QUERY + "a=clearCart&" + "uid=" + user.getName() + "&gid=" + info.getId() +
                "&guigeid=" + info.getPayType();
        new FinalHttp().get(url, new ClearCartCallBack(this));
    }

    /**
     * Opens the quantity dialog for a row; its four buttons all route to this fragment's onClick,
     * which reads the fields captured here.
     */
    void showCountDialog(int position) {
        selectedPosition = position;
        count = goodsList.get(position).getSortIndex();
        limitBuyNum = goodsList.get(position).getPageSize();
        stockNum = goodsList.get(position).getPageNo();
        countDialog = new Dialog(context, R.style.MyDialog);
        countDialog.setContentView(R.layout.sel_count_dialog);
        countDialog.setCancelable(true);
        TextView reduceView = (TextView) countDialog.findViewById(R.id.reduceImg);
        TextView addView = (TextView) countDialog.findViewById(R.id.addImg);
        countEdit = (EditText) countDialog.findViewById(R.id.dialog_et_count);
        Button cancelButton = (Button) countDialog.findViewById(R.id.selcancel);
        Button sureButton = (Button) countDialog.findViewById(R.id.selsure);
        // The edit box starts at the item's current quantity, and the confirm button reads it
        // back, so typed values count as well.
        countEdit.setText(String.valueOf(count));
        reduceView.setOnClickListener(this);
        addView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        countDialog.show();
    }

    /**
     * Handles the checklogin reply: status "1" leaves the user here, and any other status hides
     * loading and opens LoginActivity with carToLoginKey as both extra name and value. Malformed
     * JSON is only logged.
     */
    void redirectToLogin(String s) {
        try {
            if (new JSONObject(s).get("status").toString().equals("1")) {
                //登录成功可以加载购物车内容
            } else {
                //没有登录跳转至登录界面
                dismissLoading();
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra(carToLoginKey, carToLoginKey);
                startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one ProductInfo per JSON entry to goodsList, which CartLoadCallBack has just
     * replaced with an empty list. The setters are reused for other fields: price goes into
     * imageUrl, marketprice into subtitle, img into typeName, buynum into sortIndex, limitbuy into
     * pageSize, number into pageNo, guigeid into payType and guigeStr into orderNo.
     */
    final void parseCartItems(String s) {
        try {
            if (new JSONObject(s).get("status").equals(AppConfig.SUCCESS_STATUS)) {
                JSONArray jsonArray = new JSONObject(s).getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    ProductInfo info = new ProductInfo();
                    info.setId(jsonObject.getString("id"));
                    info.setTitle(jsonObject.getString("name"));
                    info.setImageUrl(jsonObject.getString("price"));
                    info.setSubtitle(jsonObject.getString("marketprice"));
                    info.setTypeName(jsonObject.getString("img"));
                    info.setSortIndex(Integer.parseInt(jsonObject.getString("buynum")));
                    info.setPageSize(jsonObject.getInt("limitbuy"));
                    info.setPageNo(jsonObject.getInt("number"));
                    info.setPayType(jsonObject.getString("guigeid"));
                    // Turns each &nbsp; into a space and each ASCII colon into the full-width '：'.
                    info.setOrderNo(jsonObject.getString("guigeStr").
                            replace("&nbsp;", " ").
                            replace(":", "："));
                    // The initial line total is price times quantity, e.g. price "12.5" with
                    // buynum 3 gives 37.5; onItemChecked recomputes it when the quantity changes.
                    info.setRate(Float.valueOf(info.getImageUrl()) * info.getSortIndex());
                    // A giftType of "0" stores null items; any other value needs a giftInfo array,
                    // otherwise the JSONException stops parsing.
                    if (jsonObject.getString("giftType").equals("0")) {
                        info.setItems((JSONArray) null);
                    } else {
                        info.setItems(jsonObject.getJSONArray("giftInfo"));
                    }
                    goodsList.add(info);
                }
                app.setCartGoods(goodsList);
            }
            // Message 1 is sent even when the status did not match, so CartHandler shows the empty
            // layout for the still-empty list; a JSONException skips it.
            cartHandler.sendEmptyMessage(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Toasts the server's info text whatever the status; a parse failure only logs and hides
     * loading.
     */
    final void showServerMessage(String s) {
        try {
            Object status = new JSONObject(s).get("status");
            Object info = new JSONObject(s).get("info");
            if (status.equals(AppConfig.SUCCESS_STATUS)) {
                ToastUtils.showShort(info.toString());
            } else {
                ToastUtils.showShort(info.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            dismissLoading();
        }
    }

    /**
     * Looks up the views and sizes the empty layout to the screen height minus the header height.
     */
    private void initViews() {
        backButton = findView(R.id.iv_bar_back);
        deleteButton = findView(R.id.iv_bar_del);
        emptyLayout = findView(R.id.empty_layout);
        headLayout = findView(R.id.rlayout_cars_head);
        fullLayout = findView(R.id.full_layout);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(screenWidth, screenHeight - headLayout.getHeight());
        emptyLayout.setLayoutParams(param);
        carListView = findView(R.id.goodsInCarsListView);
        selectAllCheckBox = findView(R.id.checkbox_bottom);
        priceText = findView(R.id.tv_bottom_price);
        payButton = findView(R.id.btn_bottom_pay);
        bottomLayout = findView(R.id.llayout_bottom_text);
        refreshButton = findView(R.id.btn_cars_refresh);
        // The back button is shown and clickable only when the fragment was opened with a
        // goods-detail or supermarket source argument; otherwise it is invisible but keeps its
        // space.
        if ((fromGoodsDetail != null && fromGoodsDetail.equals(GoodsDetailActivity.fromDetailTag)) ||
                (fromSuperMarket != null && fromSuperMarket.equals(LiAnSuperMarketActivity.sourceTag))) {
            backButton.setOnClickListener(this);
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 为各个控件绑定监听
     */
    private void bindListeners() {
        selectAllCheckBox.setOnClickListener(selectAllListener);
        deleteButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
    }

    /**
     * 初始化列表，设置适配器
     */
    private void setupList() {
        // Both layouts stay hidden until CartHandler decides, after the load, which one to show.
        fullLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        // The header is added before setAdapter, which older ListView versions require.
        addListHeader();
        carListView.setXListViewListener(this);
        carListView.setPullRefreshEnable(true);
        carListView.setPullLoadEnable(false);
        // A null adapter makes CartHandler create the real one on the first load.
        adapter = null;
        carListView.setAdapter(adapter);
        showLoading(null);
        user = getUserInfo();
        loadCartFromServer();
    }

    /**
     * Sums getRate over the selected items and rounds half up to two decimals, e.g. selected rates
     * 37.5 and 10.25 show "合计：￥ 47.75". Pay is enabled once a selected item is seen, but a total
     * of 0 disables it and hides the bottom bar even with items selected.
     */
    final void updateTotalPrice() {
        float rates = 0;
        for (ProductInfo info : goodsList) {
            if (info.isSelected()) {
                payButton.setEnabled(true);
                payButton.setBackgroundResource(R.drawable.btn_bg_green);
                rates += info.getRate();
            }
        }
        BigDecimal rate = new BigDecimal(rates);
        rate = rate.setScale(2, BigDecimal.ROUND_HALF_UP);
        if (rates > 0) {
            bottomLayout.setVisibility(View.VISIBLE);
            priceText.setText("合计：￥ " + rate);
        } else {
            priceText.setText("");
            payButton.setEnabled(false);
            payButton.setBackgroundResource(R.drawable.btn_bg_unable);
            bottomLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Posts a checklogin request with the stored user's getMobile as user_email and getAvatar as
     * user_passwd; LoginCheckCallBack decides whether to open LoginActivity.
     */
    final void reLogin() {
        user = getUserInfo();
        String url = AppConfig.BASE_URL_PREFIX;
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("token", AppConfig.SIGN_KEY);
        ajaxParams.put("a", "checklogin");
        ajaxParams.put("user_email", user.getMobile());
        ajaxParams.put("user_passwd", user.getAvatar());
        new FinalHttp().post(url, ajaxParams, new LoginCheckCallBack(this));
    }

    /**
     * Requests the cart for user.getName; CartLoadCallBack replaces goodsList and parses the
     * reply. Called from setupList, pull-to-refresh, the refresh button, the retry button and
     * after a successful quantity change.
     */
    final void loadCartFromServer() {
        String url = AppConfig.TOKEN_QUERY + "a=getCartFromDb&" + "uid=" + user.getName();
        new FinalHttp().get(url, new CartLoadCallBack(this));
    }

    /**
     * 列表选择框事件处理，显示总金额和相应选择结果
     *
     * @param position 选择项的位置
     * @param flag     是否被选择
     */
    public void onItemChecked(int position, boolean flag) {
        goodsList.get(position).setSelected(flag);
        //进行运算，选择总价即显示
        float rate = Float.valueOf(goodsList.get(position).getImageUrl()) * goodsList.get(position).getSortIndex();
        goodsList.get(position).setRate(rate);
        adapter.notifyDataSetChanged();
        updateTotalPrice();
        // Counts the selected rows to mirror them in the select-all checkbox: it is checked only
        // when every row is selected, and an empty list counts 0, which leaves it unchecked.
        int flags = 0;
        for (ProductInfo info : goodsList) {
            if (info.isSelected()) flags++;
        }
        //设置全部选择框的选择状态
        if (flags == 0) {
            selectAllCheckBox.setChecked(false);
            allSelected = false;
        } else if (flags == goodsList.size()) {
            selectAllCheckBox.setChecked(true);
            allSelected = true;
        } else {
            selectAllCheckBox.setChecked(false);
            allSelected = false;
        }
    }

    /**
     * 同步选择的商品数量到服务器购物车中，数量配置以及数量修改用这个方法处理
     *
     * @param position
     */
    public void syncItemToCart(int position) {
        // Sends the item's current sortIndex as num with flagUp=1; AddCartCallBack hides the
        // loading shown here and passes success on to handleUpdateResult.
        showLoading(null);
        String id = goodsList.get(position).getId();
        String num = String.valueOf(goodsList.get(position).getSortIndex());
        String guigeid = String.valueOf(goodsList.get(position).getPayType());
        String url = AppConfig.TOKEN_QUERY + "a=addToCart&" + "uid=" + user.getName()
                + "&gid=" + id + "&num=" + num + "&guigeid=" + guigeid + "&flagUp=1";
        new FinalHttp().get(url, new AddCartCallBack(this));
    }

    /**
     * On success, toasts a confirmation and reloads the whole cart, and CartHandler then clears
     * every selection; otherwise toasts the server's info text.
     */
    public void handleUpdateResult(String s) {
        try {
            Object status = new JSONObject(s).get("status");
            Object info = new JSONObject(s).get("info");
            if (status.equals(AppConfig.SUCCESS_STATUS)) {
                ToastUtils.showShort("数量更改成功！");
                loadCartFromServer();
            } else {
                ToastUtils.showShort(info.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加列表头部
     */
    public void addListHeader() {
        // Builds a one-line banner row; each call adds another header, and setupList calls it once
        // per onActivityCreated.
        LinearLayout linear = new LinearLayout(context);
        linear.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        linear.setBackgroundDrawable(getResources().getDrawable(R.color.background_item));
        TextView txt = new TextView(context);
        txt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        txt.setPadding(32, 16, 16, 16);
        txt.setText("单笔满39元 西安市包邮");
        txt.setTextColor(getResources().getColor(R.color.text_black_lighter));
        txt.setTextSize(14);
        txt.setGravity(Gravity.CENTER);
        linear.addView(txt);
        carListView.addHeaderView(linear);
    }

    @Override
    public void onRefresh() {
        loadCartFromServer();
    }

    /**
     * Nothing to do, since setupList disables pull-to-load.
     */
    @Override
    public void onLoadMore() {

    }

    /**
     * 从服务器重新加载购物车信息
     */
    public void reloadCart() {
        // Both requests are asynchronous and sent back to back, so the cart load does not wait for
        // the login check to answer.
        reLogin();
        loadCartFromServer();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are read before initViews, which uses them for the back button; isActive
        // becomes true only when arguments exist, and onDestroy clears it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            fromGoodsDetail = bundle.getString(GoodsDetailActivity.fromDetailTag);
            fromSuperMarket = bundle.getString(LiAnSuperMarketActivity.sourceTag);
            isActive = true;
        }
        // initViews must run before setupList and bindListeners, which use the views it finds.
        initViews();
        setupList();
        bindListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bar_back:
                getActivity().finish();
                break;
            case R.id.iv_bar_del:
                // Deletes every selected row both locally and on the server; with an empty list it
                // only shows the empty layout.
                if (!goodsList.isEmpty()) {
                    for (int i = 0; i < goodsList.size(); i++) {
                        // The inner while keeps i in place while removing, so adjacent selections
                        // are all deleted: with rows A and B selected and C not, removing A shifts
                        // B to index 0, which is then removed too.
                        while (i < goodsList.size() && goodsList.get(i).isSelected()) {    //如果要删除的项被选择
                            showLoading("正在删除商品");
                            removeFromCart(goodsList.get(i));
                            goodsList.remove(i);
                        }
                    }
                    // The list is stored back on the app object and redrawn without waiting for
                    // the server replies.
                    app.setCartGoods(goodsList);
                    adapter.notifyDataSetChanged();
                    if (goodsList == null || goodsList.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        fullLayout.setVisibility(View.GONE);
                        deleteButton.setVisibility(View.GONE);
                    }
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    fullLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_cars_refresh:
                showLoading(null);
                loadCartFromServer();
                break;
            case R.id.btn_bottom_pay:
                startActivity(new Intent(context, PayOffActivity.class));
                break;
            case R.id.reduceImg:
                // Counts down to a minimum of 1, e.g. 1 becomes 0, is reset to 1 and only a toast
                // appears.
                count--;
                if (count < 1) {
                    count = 1;
                    ToastUtils.showShort("受不了啦,不能再减少了哟~");
                    break;
                } else {
                    countEdit.setText(String.valueOf(count));
                }
                break;
            case R.id.addImg:
                // A limit of 0 means unlimited; otherwise count may grow only while it is below
                // both the limit and the stock. E.g. with limit 3 and stock 10, count 2 becomes 3,
                // and the next tap toasts and pins count at 3 without changing the edit box.
                if (limitBuyNum == 0 || limitBuyNum > count) {
                    if (stockNum > count) {
                        count++;
                        countEdit.setText(String.valueOf(count));
                    } else {
                        ToastUtils.showShort("太给力了,暂时卖光了！");
                        count = stockNum;
                        break;
                    }
                } else {
                    ToastUtils.showShort("特惠产品限制购买数量哦！");
                    count = limitBuyNum;
                    break;
                }
                break;
            case R.id.selcancel:
                countDialog.cancel();
                break;
            case R.id.selsure:
                countDialog.cancel();
                // The typed text, not count, decides the new quantity; empty text or "0" is
                // refused, and non-numeric text lands in the catch.
                String numStr = countEdit.getText().toString();
                if (numStr.equals("") || numStr.equals("0")) {
                    ToastUtils.showShort("至少购买一件！");
                    break;
                }
                try {
                    int num = Integer.parseInt(numStr);
                    // Accepted only when within the limit (0 for none) and the stock, e.g. with
                    // limit 5 and stock 3, 3 passes and 4 fails on stock.
                    if ((limitBuyNum == 0 || limitBuyNum >= num) && stockNum >= num) {
                        goodsList.get(selectedPosition).setSortIndex(num);
                        adapter.notifyDataSetChanged();
                        // onItemChecked recomputes the rate with the new quantity before
                        // syncItemToCart sends it.
                        onItemChecked(selectedPosition, goodsList.get(selectedPosition).isSelected());
                        syncItemToCart(selectedPosition);
                    } else {
                        ToastUtils.showShort("此产品超过购买数量！");
                    }
                } catch (Exception e) {
                    ToastUtils.showShort("数量选择有误，请重新输入");
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent, so the root layout's own layout params are not applied.
        View view = inflater.inflate(R.layout.activity_cars_full, null);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isActive = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
