/*
 * Shows the store home for wid 6: a list whose header holds an auto-scrolling banner carousel and
 * three shortcut tiles, followed by paged products. onRetry starts two separate requests, one for
 * banners and one for the first product page. parseBanners turns each banner entry into a Banner
 * in bannerList and a slide; parseGoodsList fills goodsList and posts message 0 to the handler.
 * Refresh and load more repeat the product request for page 1 or the next page, always for wid 6
 * with no sort or keyword.
 */
package com.velroza.tongxun;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;

import com.velroza.adapter.GoodsListAdapter;
import com.velroza.activity.BaseActivity;
import com.velroza.activity.GoodsDetailActivity;
import com.velroza.activity.R;
import com.velroza.activity.ShiYiActivity;
import com.velroza.bean.ProductInfo;
import com.velroza.bean.StringUtils2;
import com.velroza.config.AppConfig;
import com.velroza.model.Banner;
import com.velroza.myselfview.XListView;
import com.velroza.myselfview.XListViewListener;
import com.velroza.ui.main.HomeActivity;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TongXunActivity extends BaseActivity implements XListViewListener {
    private ImageView txBackButton;

    // ListView对象
    XListView listView;
    GoodsListAdapter adapter;
    /**
     * Last page asked for: loadProducts resets it to 1, loadMoreProducts raises it before building
     * the URL, and parseGoodsList resets it when hasnext is 0.
     */
    int page = 1;
    ArrayList<ProductInfo> goodsList;
    private ImageView searchButton;

    private InfiniteIndicatorLayout bannerIndicator;
    private LinearLayout phoneLayout;
    private LinearLayout heyueLayout;
    private LinearLayout peijianLayout;
    private View headerView;

    private FinalBitmap bitmapLoader;

    ArrayList<Banner> bannerList;

    /**
     * The argument is used as an index into bannerList, and that banner's flag picks the target.
     * Flag 1 opens the goods detail with the banner key as the goods id. Flag 2 opens
     * GoodsListActivity as type 4, a keyword search with wid 1. Flag 3 opens ShiYiActivity with
     * webflg 9 and the key. Any other flag does nothing.
     */
    void onBannerClick(int flagType) {
        switch (bannerList.get(flagType).getflag()) {
            case 1:
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra(HomeActivity.goodsIdKey, bannerList.get(flagType).getkey());
                startActivity(intent);
                break;
            case 2:
                Intent intent1 = new Intent(context, GoodsListActivity.class);
                intent1.putExtra("Type", 4);
                intent1.putExtra("key", bannerList.get(flagType).getkey());
                startActivity(intent1);
                break;
            case 3:
                Intent intent2 = new Intent(context, ShiYiActivity.class);
                intent2.putExtra("webflg", 9);
                intent2.putExtra("key", bannerList.get(flagType).getkey());
                startActivity(intent2);
                break;

            default:
                break;
        }
    }

    /**
     * For each data entry it appends a Banner and adds a slide whose bundle holds the entry's
     * index under extra. The carousel then advances every 3000 ms with its indicator centred at
     * the bottom. Any other status adds nothing and starts no scrolling here.
     */
    final void parseBanners(String jsonStr) {
        try {
            Object statusObj = new JSONObject(jsonStr).get("status");
            if (statusObj.equals(AppConfig.SUCCESS_STATUS)) {
                JSONArray obj = new JSONObject(jsonStr).getJSONArray("data");
                for (int i = 0; i < obj.length(); i++) {
                    JSONObject imageObj = obj.optJSONObject(i); // 获得每个对象的值
                    Banner banner = new Banner();
                    // A missing img, flag or k throws and ends the loop; slides already added
                    // stay, but the interval and auto-scroll are then never set.
                    banner.setimg(imageObj.getString("img"));
                    banner.setflag(imageObj.getInt("flag"));
                    banner.setkey(imageObj.getString("k"));
                    bannerList.add(banner);

                    final cn.lightsky.infiniteindicator.slideview.DefaultSliderView headerSlider =
                            new cn.lightsky.infiniteindicator.slideview.DefaultSliderView(context);
                    headerSlider.image(imageObj.getString("img")).setScaleType(cn.lightsky.infiniteindicator.slideview.ScaleType.Fit)
                            .setOnSliderClickListener(new SliderClickListener(this));
                    headerSlider.setOnImageLoadListener(new SliderLoadListener(this));

                    headerSlider.getBundle().putInt("extra", i);

                    bannerIndicator.addSlider(headerSlider);
                }
                bannerIndicator.setInterval(3000);
                bannerIndicator.setIndicatorPosition(cn.lightsky.infiniteindicator.IndicatorPosition.Center_Bottom);
                bannerIndicator.startAutoScroll();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Banners are always fetched for wid 6. The response goes to BannerLoadCallback.
     */
    private void loadBanners() {
        String url = AppConfig.TOKEN_QUERY + "a=getBanner&wid=6";
        FinalHttp fh = new FinalHttp();
        fh.get(url, new BannerLoadCallback(this));
    }

    Handler handler = new ListHandler(this);

    /**
     * Parses like GoodsListActivity.parseGoodsList, except that a rejected status shows a fixed
     * off-shelf toast instead of the server's info text. A missing status, info or hasnext throws
     * before any row is added.
     */
    final void parseGoodsList(String jsonStr) {
        try {
            Object statusObj = new JSONObject(jsonStr).get("status");
            Object infoObj = new JSONObject(jsonStr).get("info");
            Object hasNext = new JSONObject(jsonStr).get("hasnext");
            // Uses equals, so type and value must both match AppConfig.SUCCESS_STATUS.
            if (statusObj.equals(AppConfig.SUCCESS_STATUS)) {
                JSONArray obj = new JSONObject(jsonStr).getJSONArray("data");
                for (int i = 0; i < obj.length(); i++) {
                    JSONObject obj1 = obj.optJSONObject(i); // 获得每个对象的值
                    ProductInfo httpData = new ProductInfo();

                    httpData.setId(obj1.getString("id"));
                    httpData.setTitle(obj1.getString("name"));
                    httpData.setImageUrl(obj1.getString("price"));
                    httpData.setSubtitle(obj1.getString("market_price"));
                    httpData.setRemark(obj1.getString("zheKou"));
                    httpData.setTypeName(obj1.getString("goods_img"));
                    httpData.setPageNo(obj1.getInt("number"));
                    goodsList.add(httpData);
                }
            } else {
                Toast.makeText(TongXunActivity.this, "该类商品已下架", Toast.LENGTH_LONG).show();
                dismissLoading();
                listView.setXListViewListener(this);
            }

            // Posted after the loop, so the handler sees every parsed row; this happens for a
            // rejected status too.
            handler.sendEmptyMessage(0);

            // Only an Integer 0 stops paging; page then returns to 1 and both spinners stop.
            if (hasNext.equals(0)) {
                page = 1;
                listView.setPullLoadEnable(false);
                listView.stopLoadMore();
                listView.stopRefresh();
            } else {
                listView.setPullLoadEnable(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "亲，服务器异常，稍后再试试哦~", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * First-page request for wid 6 with no page, sort or keyword; RefreshCallback gets the reply.
     */
    private void loadProducts() {
        showLoading("");
        page = 1;
        String url = AppConfig.TOKEN_QUERY + "a=productlist&wid=6";
        FinalHttp fh = new FinalHttp();
        fh.get(url, new RefreshCallback(this));
    }

    /**
     * Raises page before the request, so the first load more asks for page 2;
     * TongXunLoadMoreCallback gets the reply.
     */
    final void loadMoreProducts() {
        page++;
        String url = AppConfig.TOKEN_QUERY + "a=productlist&wid=6" + "&page=" + page;
        FinalHttp fh = new FinalHttp();
        AjaxCallBack<Object> productlistCallBack = new TongXunLoadMoreCallback(this);
        fh.get(url, productlistCallBack);
    }

    View.OnClickListener navClickListener = new NavClickListener(this);

    /**
     * Reloads both the banners and the first product page; onCreate also uses it for the first
     * load.
     */
    @Override
    public void onRetry() {
        super.onRetry();
        loadBanners();
        loadProducts();
    }

    @Override
    public void onRefresh() {
        // Dropping the adapter lets a new one be built when the reloaded page arrives.
        listView.setPullLoadEnable(true);
        adapter = null;
        loadProducts();
        // 设置刷新时间
        listView.setRefreshTime(StringUtils2.getCurrentTime());
    }

    @Override
    public void onLoadMore() {
        loadMoreProducts();
    }

    AdapterView.OnItemClickListener itemClickListener = new TongXunGoodsItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tongxun);

        bitmapLoader = FinalBitmap.create(this);
        bitmapLoader.configLoadingImage(R.drawable.img_loading_big);
        bitmapLoader.configLoadfailImage(R.drawable.img_loading_big);
        bitmapLoader.configRecycleImmediately(false);

        // 获得控件
        txBackButton = (ImageView) findViewById(R.id.tx_back);
        searchButton = (ImageView) findViewById(R.id.tx_serachBt);

        listView = (XListView) findViewById(R.id.tx_xlistview);

        // 按钮设置监听
        txBackButton.setOnClickListener(navClickListener);
        searchButton.setOnClickListener(navClickListener);

        headerView = LayoutInflater.from(this).inflate(R.layout.tx_head_viewpaper, null);
        bannerIndicator = (InfiniteIndicatorLayout) headerView.findViewById(R.id.indicator_default_circle);
        // The carousel is full width and 365/1000 as tall; for screenWidth 1080 that is 1080 * 365
        // / 1000 = 394 pixels after integer division.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenWidth * 365 / 1000);
        bannerIndicator.setLayoutParams(params);

        phoneLayout = (LinearLayout) headerView.findViewById(R.id.phone_layout);
        heyueLayout = (LinearLayout) headerView.findViewById(R.id.heyue_layout);
        peijianLayout = (LinearLayout) headerView.findViewById(R.id.peijian_layout);
        phoneLayout.setOnClickListener(navClickListener);
        heyueLayout.setOnClickListener(navClickListener);
        peijianLayout.setOnClickListener(navClickListener);

        // Not selectable: a tap on the banner row is no goods row.
        listView.addHeaderView(headerView, null, false);
        // 底部加载更多
        listView.setRefreshTime(StringUtils2.getCurrentTime());
        // Load more stays off until a product reply's hasnext is not 0.
        listView.setPullLoadEnable(false);
        adapter = null;
        listView.setAdapter(adapter);

        onRetry();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The carousel stops while the activity is paused, and onResume restarts it.
        bannerIndicator.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        bannerIndicator.startAutoScroll();
    }
}
