/*
 * Shows one product's detail screen and lets the user add the product to the cart, or, when
 * started with the JFMALL extra, exchange it in points-mall mode. onCreate binds the views, reads
 * the mode and uid, then calls onRetry, which requests the product detail and, outside points
 * mode, the cart count. Each request hands the activity to a callback object. The methods that
 * take a JSON string parse a server reply, fill the goods, credits or cartCount fields, and post
 * what codes 0, 1 or 2 to handler. addToCart stores the requested quantity in addedQuantity and
 * opens progressDialog, and handleAddToCartResult reads both of these later.
 */
package com.velroza.activity;

import android.app.ProgressDialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.velroza.beans.GoodsAttBean;
import com.velroza.bean.ProductInfo;
import com.velroza.bean.ToastUtils;
import com.velroza.config.AppConfig;
import com.velroza.model.Gift;
import com.velroza.myselfview.GoodsAttPopup;
import com.velroza.myselfview.MyListView;
import com.velroza.ui.adapter.GiftAdapter;
import com.velroza.ui.main.HomeActivity;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailActivity extends BaseActivity {

    /**
     * Points at the most recently created instance; onCreate assigns it only after starting the
     * first requests.
     */
    public static BaseActivity instance;
    public static String fromDetailTag = "fromDetail";
    private TextView titleView;
    private LinearLayout discountLayout;
    private LinearLayout giftLayout;
    private MyListView giftListView;


    //商品ID
    private String goodsId;

    private ScrollView scrollView;

    ImageView mainImage;
    TextView nameText;
    TextView priceText;
    TextView oldPriceText;
    ImageView carImage;
    Button addToCartButton;
    FinalBitmap bitmapLoader;
    TextView cartCountText;
    TextView discountText;

    ArrayList<ProductInfo> goodsList;
    ProductInfo goods;
    WebView webView;
    String uid;
    int tempCount;
    ArrayList<Gift> gifts;
    boolean isJfMall = false;
    double credits = 0;
    /**
     * Prefix whose onload script sets every img to 100% width, with htmlFoot closing the same
     * tags; the script can only run because onCreate enables JavaScript on webView.
     */
    String htmlHead1 = "<html><script> window.onload=function(){\tvar ap=document.getElementsByTagName('img');for(var i=0; i<ap.length; i++){ap[i].style.width='100%';}}</script><body>";
    String htmlFoot = "</body></html>";

    GoodsAttPopup attributePopup;
    ArrayList<GoodsAttBean> attributes1;
    ArrayList<GoodsAttBean> attributes2;
    String imagePath;

    private ImageView detailBackButton;
    private ImageView shareButton;
    /**
     * Running badge total: updateCartCount sets it from the server, and handleAddToCartResult
     * raises it locally.
     */
    int cartCount = 0;

    /**
     * Chooses the padding by digit count so the badge stays compact. Below 10 (negatives included)
     * the padding is 8, from 10 to 99 it is 4, and above 99 the text is capped, so 150 shows
     * "99+". The three ranges don't overlap, so exactly one branch runs.
     */
    void setCountBadge(TextView view, int count) {
        if (count < 10) {
            view.setPadding(8, 0, 8, 0);
            view.setText("" + count);
        }
        if (count >= 10 && count <= 99) {
            view.setPadding(4, 2, 4, 2);
            view.setText("" + count);
        }

        if (count > 99) {
            view.setPadding(0, 2, 0, 2);
            view.setText("99+");
        }

    }

    // generate view
    private void showGifts(JSONArray items) {
        // Builds a fresh list on each call, so earlier gifts are dropped; a missing id, name or
        // num key throws and lands in the catch below.
        gifts = new ArrayList<Gift>();
        try {
            for (int i = 0; i < items.length(); i++) {
                Gift gift = new Gift();
                JSONObject jsonObj = items.optJSONObject(i);
                gift.setGiftId(jsonObj.getString("id"));
                gift.setGiftName(jsonObj.getString("name"));

                gift.setGiftNum(jsonObj.getString("num"));

                gifts.add(gift);
            }
            TextView header = new TextView(context);

            header.setTextColor(getResources().getColor(R.color.lian_blank_color));
            header.setTextSize(15.0f);

            // getTotalPage holds giftType and getTotal holds the giftCondition count, both set in
            // loadGoodsInfo. Type 1 reads "buy N or more to get", type 2 reads "buy N to get", and
            // any other type still adds the header but leaves it blank.
            switch (goods.getTotalPage()) {
                case 1:
                    header.setText("购买" + goods.getTotal() + "件及以上即赠");
                    break;
                case 2:
                    header.setText("购买" + goods.getTotal() + "件即赠");
                    break;
                default:
                    break;
            }
            // The header is added before setAdapter, which older Android releases require for list
            // headers.
            giftListView.addHeaderView(header);
            giftListView.setAdapter(new GiftAdapter(context, gifts));
            giftListView.setOnItemClickListener(new GoodsDetailGiftClickListener(this));


        } catch (Exception ex) {
            ex.printStackTrace();
            giftLayout.setVisibility(View.GONE);
        }

    }


    // get goods detail and show
    final void loadGoodsInfo(String jsonString) {
        // goods is replaced before parsing, so a failed parse leaves a partly filled object rather
        // than the previous product.
        goods = new ProductInfo();
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(jsonString);
            Object status = jsonObj.get("status");
            // Compares the raw status object with equals, so the reply's type (number or string)
            // must match AppConfig.SUCCESS_STATUS for this branch to run.
            if (status.equals(AppConfig.SUCCESS_STATUS)) {
                jsonObj = new JSONObject(jsonString).getJSONObject("data");
                //标题
                goods.setTitle(jsonObj.getString("name"));
                // ProductInfo setters are filled by JSON key, not by their names: imageUrl holds
                // the price, subtitle the market price, typeName the image path, status the HTML
                // body and content the product URL. shareGoods reads the price, image and URL back
                // through the same getters.
                goods.setImageUrl(jsonObj.getString("price"));
                goods.setSubtitle(jsonObj.getString("market_price"));
                goods.setTypeName(jsonObj.getString("goods_img"));

                goods.setStatus(jsonObj.getString("body"));

                goods.setId(goodsId);
                goods.setContent(jsonObj.getString("url"));
                // sortIndex is fixed at 1. handleAddToCartResult adds it to the badge when
                // addedQuantity is 0, which matches the num of 1 that addToCart sends in that
                // case.
                goods.setSortIndex(1);
                goods.setPageSize(jsonObj.getInt("limitbuy"));
                goods.setPageNo(jsonObj.getInt("number"));

                goods.setAddress(jsonObj.getString("additional"));


                // giftCondition and giftType go into total and totalPage, which showGifts reads
                // for its header text.
                goods.setTotal(jsonObj.getInt("giftCondition"));
                goods.setTotalPage(jsonObj.getInt("giftType"));


                // giftType is read again as a string. Only "0" means no gifts; any other value
                // shows the section and requires a giftInfo array.
                if (jsonObj.getString("giftType").equals("0")) {
                    goods.setItems(null);
                    giftLayout.setVisibility(View.GONE);
                } else {
                    giftLayout.setVisibility(View.VISIBLE);
                    //显示赠品信息
                    showGifts(jsonObj.getJSONArray("giftInfo"));
                }


                // what 0 is sent only after every field above has parsed; the failure branches
                // dismiss the loading view here instead.
                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);
            } else {
                ToastUtils.showShort("该类商品已下架");
                dismissLoading();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showShort("无此类商品");
            dismissLoading();
        }
    }


    private ProgressDialog progressDialog = null;

    // get goods detail and show
    private void loadGoodsDetail() {
        // Needs extras that carry HomeActivity.goodsIdKey; the thesingle extra only changes the
        // title text.
        Bundle bundle = getIntent().getExtras();
        goodsId = bundle.get(HomeActivity.goodsIdKey).toString();
        if (bundle.get("thesingle") != null)
            titleView.setText("活动精选");
        // goodsId is concatenated into the query without encoding.
        String detailUrl = AppConfig.TOKEN_QUERY + "a=showproductinfo&id=" + goodsId;
        FinalHttp detailRequest = new FinalHttp();
        detailRequest.get(detailUrl, new GoodsDetailInfoCallBack(this));
    }


    // get credits and show
    final void updateCredits(String jsonString) {
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(jsonString);
            Object statusObj = jsonObj.get("status");
            if (statusObj.equals(AppConfig.SUCCESS_STATUS)) {
                // credits changes only when the status is success.
                credits = new JSONObject(jsonString).getDouble("data");
                oldPriceText.setText("当前可用积分：" + credits);
            }
            // Posted for any reply that parses, even when the status isn't success; only a
            // JSONException skips it.
            handler.sendEmptyMessage(2);
        } catch (JSONException e) {
            e.printStackTrace();
            dismissLoading();
        }
    }

    /**
     * Uses the uid field, which onCreate and onResume refresh from getUserInfo.
     */
    final void loadCredits() {
        String detailUrl = AppConfig.TOKEN_QUERY + "a=getPersonCredits&uid=" + uid;
        FinalHttp detailRequest = new FinalHttp();
        detailRequest.get(detailUrl, new GoodsDetailCreditsCallBack(this));
    }

    /**
     * The reply must contain both status and info; info is toasted whether or not the add
     * succeeded.
     */
    final void handleAddToCartResult(String jsonString) {
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(jsonString);
            Object statusObj = jsonObj.get("status");
            Object infoObj = new JSONObject(jsonString).get("info");
            if (statusObj.equals(AppConfig.SUCCESS_STATUS)) {
                cartCountText.setVisibility(View.VISIBLE);
                // With a positive quantity the badge and cartCount grow together: cartCount 3 plus
                // 2 shows 5 and stores 5. With quantity 0, addToCart sent num 1, so the badge
                // shows sortIndex 1 plus cartCount (4 in this example) while cartCount itself
                // stays 3.
                if (addedQuantity != 0) {
                    setCountBadge(cartCountText, cartCount += addedQuantity);
                } else {
                    setCountBadge(cartCountText, goods.getSortIndex() + cartCount);

                }
            }
            Toast.makeText(this, infoObj.toString(), Toast.LENGTH_SHORT).show();
            // Cancels the dialog opened by addToCart, so this method depends on addToCart having
            // run first.
            progressDialog.cancel();
        } catch (JSONException e) {
            e.printStackTrace();
            progressDialog.cancel();
        }

    }


    /**
     * Requires goods from a successful loadGoodsInfo. The image path and share URL come from
     * typeName and content, and the share text quotes the price held in imageUrl.
     */
    final void shareGoods() {

        ShareSDK.initSDK(this);
        imagePath = goods.getTypeName();

        OnekeyShare oks = new OnekeyShare();
//关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(goods.getTitle());
        oks.setTitleUrl(goods.getContent());
        oks.setText("仅售" + goods.getImageUrl() + "元，全场满39元包邮哦！");
        oks.setFilePath(imagePath);
        oks.setImageUrl(imagePath);
        oks.setUrl(goods.getContent());
        oks.setComment(context.getString(R.string.share));
        oks.setSite(context.getString(R.string.app_name));
        oks.setSiteUrl(goods.getContent());
        oks.setVenueName(context.getString(R.string.app_name));
        oks.setVenueDescription("This is a beautiful place!");
        oks.show(this);
    }

    /**
     * onRetry skips this request in points mode.
     */
    private void loadCartCount(String userId) {
        String detailUrl = AppConfig.TOKEN_QUERY + "a=getCartCount&uid=" + userId;
        FinalHttp detailRequest = new FinalHttp();
        detailRequest.get(detailUrl, new GoodsDetailCartCountCallBack(this));
    }

    /**
     * The dialog is cancelable, but touches outside it are ignored, so only the back key dismisses
     * it before the reply arrives.
     */
    private void showAddingDialog() {
        progressDialog = ProgressDialog.show(GoodsDetailActivity.this, "", "加入购物车,请稍候...", true, true, null);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    final void updateCartCount(String jsonString) {
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(jsonString);
            Object statusObj = jsonObj.get("status");
            // Compares the status as text against "1", so numeric and string values both pass. Any
            // other status, or a parse failure, leaves cartCount and the badge unchanged and posts
            // no message.
            if (statusObj.toString().equals("1")) {
                cartCount = new JSONObject(jsonString).getInt("data");
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // parse goods attributes, null when the json is invalid
    final GoodsAttBean parseGoodsAtt(String jsonString) {
        GoodsAttBean attBean;
        try {
            attBean = new GoodsAttBean();
            JSONObject jsonObj = new JSONObject(jsonString);
            // attName1, attName2, list, attAdd and the arrays att1 and att2 are all required;
            // callers must check the result for null before using it.
            attBean.setAttName1(jsonObj.getString("attName1"));
            attBean.setAttName2(jsonObj.getString("attName2"));
            attBean.setAttlist(jsonObj.getString("list"));
            attBean.setAtt1(jsonObj.getJSONArray("att1"));
            attBean.setAtt2(jsonObj.getJSONArray("att2"));
            attBean.setAttAdd(jsonObj.getString("attAdd"));
        } catch (JSONException e) {
            e.printStackTrace();
            attBean = null;
        }
        return attBean;
    }

    /**
     * These listeners and the handler are built during field initialisation with this activity,
     * before onCreate runs.
     */
    View.OnClickListener cartClickListener = new GoodsDetailCartClickListener(this);

    Handler handler = new GoodsDetailHandler(this);

    /**
     * Kept from the last addToCart call so handleAddToCartResult can update the badge; addedSpec
     * holds the guigeid value that was sent.
     */
    int addedQuantity;
    String addedSpec;

    //加入购物车
    public void addToCart(ProductInfo goodsVo, final String uid, String storeId, String goodType, int quantity, String attributeId) {
        showAddingDialog();
        // Unlike the GET requests, this one posts its token and action as form parameters.
        String url = AppConfig.BASE_URL_PREFIX;
        addedQuantity = quantity;
        addedSpec = goodType;
        AjaxParams params = new AjaxParams();
        params.put("token", AppConfig.SIGN_KEY);
        params.put("a", "addToCart");
        params.put("uid", uid);
        params.put("gid", goodsVo.getId());
        // A quantity of 0 or below is sent as 1, while addedQuantity keeps the raw value.
        params.put("num", String.valueOf(quantity > 0 ? quantity : 1));
        params.put("guigeid", goodType);
        params.put("flagUp", attributeId);
        FinalHttp detailRequest = new FinalHttp();
        detailRequest.post(url, params, new GoodsDetailAddCartCallBack(this));
    }

    /**
     * onCreate also calls this for the first load. The cart count is fetched only outside points
     * mode, where the cart icon is hidden.
     */
    @Override
    public void onRetry() {
        super.onRetry();
        loadGoodsDetail();
        if (!isJfMall)
            loadCartCount(uid);
    }


    View.OnClickListener exchangeClickListener = new GoodsDetailPayOffListener(this);


    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);

        setContentView(R.layout.activity_goods_detail);

        detailBackButton = (ImageView) findViewById(R.id.goodsback);
        shareButton = (ImageView) findViewById(R.id.goodsshare);
        detailBackButton.setOnClickListener(new GoodsDetailCloseListener(this));
        shareButton.setOnClickListener(new GoodsDetailShareListener(this));
        mainImage = (ImageView) findViewById(R.id.goodsMainImg);
        nameText = (TextView) findViewById(R.id.goodsName_d);
        titleView = (TextView) findViewById(R.id.goodsdetailtitle);
        priceText = (TextView) findViewById(R.id.goodsPrice_d);
        oldPriceText = (TextView) findViewById(R.id.goodsPriceOld_d);
        carImage = (ImageView) findViewById(R.id.carinfo);
        addToCartButton = (Button) findViewById(R.id.addtocar);
        cartCountText = (TextView) findViewById(R.id.carcounttext);
        discountText = (TextView) findView(R.id.tv_good_detail_youhui);
        discountLayout = (LinearLayout) findView(R.id.llayout_good_detail_youhui);
        giftLayout = (LinearLayout) findView(R.id.llayout_goods_detail_gift);

        scrollView = (ScrollView) findViewById(R.id.goodsScrollView);
        giftListView = (MyListView) findView(R.id.lv_goods_detail);
        cartCountText.setVisibility(View.INVISIBLE);
        webView = (WebView) findViewById(R.id.goodsWebView);
        bitmapLoader = FinalBitmap.create(this);
        bitmapLoader.configLoadingImage(R.drawable.img_loading_big);
        bitmapLoader.configLoadfailImage(R.drawable.img_loading_big);
        bitmapLoader.configRecycleImmediately(false);

        // The loading view stays up until a reply handler dismisses it; loadGoodsInfo does so on
        // failure.
        showLoading("");

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {
                // If the JFMALL extra is missing, getString returns null and equals throws; the
                // empty catch absorbs this and leaves the normal cart mode in place.
                if (extras.getString("JFMALL").equals("JFMALL")) {
                    isJfMall = true;
                    carImage.setVisibility(View.GONE);
                    addToCartButton.setText("立即兑换");
                    discountLayout.setVisibility(View.GONE);


                    // In points mode the cart icon and discount row are gone, so the button gets
                    // wrap-content size with 10-pixel vertical margins.
                    LinearLayout.MarginLayoutParams mg = new LinearLayout.MarginLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    mg.setMargins(0, 10, 0, 10);
                    LinearLayout.LayoutParams lays = new LinearLayout.LayoutParams(mg);
                    addToCartButton.setLayoutParams(lays);
                }
            } catch (Exception e) {

            }

        }
        if (!isJfMall) {
            // Strike-through applies only in cart mode; in points mode updateCredits writes the
            // available points into this view.
            oldPriceText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalScrollbarOverlay(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient());
        goodsList = new ArrayList<ProductInfo>();
        tempCount = 0;
        // uid must be read before onRetry, which passes it to loadCartCount.
        uid = getUserInfo().getUid();
        onRetry();
        instance = this;
        Log.i("+++++", "onCreate");

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("+++++", "onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("+++++", "onPause");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i("+++++", "onRestart");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on each resume so that later requests use the current user.
        uid = getUserInfo().getUid();
        Log.i("+++++", "onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i("+++++", "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("+++++", "onStop");
    }
}
