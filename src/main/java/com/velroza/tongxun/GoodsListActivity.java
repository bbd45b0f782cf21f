/*
 * Shows a paged, sortable product list for one category or keyword. loadProducts asks for page 1
 * and loadMoreProducts for the next page; their callbacks pass the JSON body to parseGoodsList,
 * which fills goodsList and posts message 0, and the handler then builds or refreshes the adapter
 * and stops the spinners. onCreate sets wid, categoryId and keyword from the Intent extras, and
 * refresh, load more, retry and sorting reuse them. The static sortType carries the chosen order
 * into each request URL, and sortIndex keeps the selection while the popup is rebuilt on every
 * open.
 */
package com.velroza.tongxun;

import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.velroza.adapter.GoodsListAdapter;
import com.velroza.adapter.PopChildListAdapter;
import com.velroza.activity.BaseActivity;
import com.velroza.activity.R;
import com.velroza.bean.ProductInfo;
import com.velroza.bean.StringUtils2;
import com.velroza.config.AppConfig;
import com.velroza.myselfview.XListView;
import com.velroza.myselfview.XListViewListener;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsListActivity extends BaseActivity implements
        XListViewListener {
    /**
     * wid, categoryId and keyword form the query for every request here; only onCreate assigns
     * them.
     */
    int wid;
    String categoryId;
    String keyword;
    private ImageView goodsBackButton;
    private TextView titleView;
    XListView listView;
    GoodsListAdapter adapter;
    ArrayList<ProductInfo> goodsList;
    /**
     * Last page asked for: loadProducts resets it to 1, loadMoreProducts raises it before building
     * the URL, LoadMoreCallBack lowers it on failure, and parseGoodsList resets it when hasnext is
     * 0.
     */
    int page = 1;
    /**
     * Static, so the order picked here stays in effect for later GoodsListActivity instances too.
     */
    public static String sortType = "1";// 1:默认，2：价格从低到高,3:价格从高到低
    TextView sortText;
    ImageView sortArrow;
    PopupWindow sortPopup;
    private ListView sortListView;

    PopChildListAdapter sortAdapter;
    ArrayList<String> sortOptions;
    /**
     * Position of the chosen option; showSortPopup builds a new adapter each time and marks this
     * position selected.
     */
    int sortIndex = 0;

    private TranslateAnimation slideAnimation;

    Handler handler = new GoodsListHandler(this);

    /**
     * First-page request: the URL has wid, id, the current sortType and the URL-encoded key but no
     * page parameter. GoodsListCallBack starts goodsList afresh before parsing.
     */
    void loadProducts(int wid, String id, String key) {
        showLoading("");
        page = 1;
        String url = AppConfig.TOKEN_QUERY + "a=productlist" + "&wid=" + wid
                + "&id=" + id + "&sort=" + sortType + "&k=" + Uri.encode(key);
        FinalHttp fh = new FinalHttp();
        AjaxCallBack<Object> productlistCallBack = new GoodsListCallBack(this);
        fh.get(url, productlistCallBack);
    }

    /**
     * Raises page first, so after a first load the URL asks for page 2; LoadMoreCallBack appends
     * the reply to the existing goodsList.
     */
    final void loadMoreProducts(int wid, String id, String key) {
        page++;
        String url = AppConfig.TOKEN_QUERY + "a=productlist" + "&wid=" + wid
                + "&id=" + id + "&page=" + page + "&sort=" + sortType + "&k="
                + Uri.encode(key);
        FinalHttp fh = new FinalHttp();
        fh.get(url, new LoadMoreCallBack(this));
    }

    View.OnClickListener backClickListener = new BackClickListener(this);

    /**
     * status, info and hasnext are read first, so a body missing any of them throws and ends in
     * the server-error toast with nothing posted. On success each data entry becomes a ProductInfo
     * appended to goodsList; on any other status the info text is shown.
     */
    final void parseGoodsList(String jsonStr) {
        try {
            Object statusObj = new JSONObject(jsonStr).get("status");
            Object infoObj = new JSONObject(jsonStr).get("info");
            Object hasNext = new JSONObject(jsonStr).get("hasnext");

            // Uses equals, so the JSON value must match AppConfig.SUCCESS_STATUS in type as well as
            // value.
            if (statusObj.equals(AppConfig.SUCCESS_STATUS)) {
                JSONArray obj = new JSONObject(jsonStr).getJSONArray("data");
                for (int i = 0; i < obj.length(); i++) {
                    JSONObject obj1 = obj.optJSONObject(i); // 获得每个对象的值
                    ProductInfo httpData = new ProductInfo();

                    // getString and getInt throw on a missing field, abandoning the rest of the
                    // page: earlier entries stay in goodsList, but no message is posted.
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
                Toast.makeText(GoodsListActivity.this, infoObj.toString(), Toast.LENGTH_LONG)
                        .show();
                dismissLoading();
                listView.setXListViewListener(this);
            }

            // Posted after the loop, so the handler sees every parsed row; this happens for a
            // rejected status too.
            handler.sendEmptyMessage(0);

            // hasnext is compared with Integer 0, so only a JSON number 0 ends paging; the string
            // "0" or any other value keeps load more on.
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
            Toast.makeText(this, "亲，服务器异常，稍后再试试哦~", Toast.LENGTH_LONG)
                    .show();
        }
    }

    public void showSortPopup() {
        slideAnimation = new TranslateAnimation(0, 0, -100, 0);
        slideAnimation.setDuration(500);

        View view = GoodsListActivity.this.getLayoutInflater().inflate(
                R.layout.sort_popup_item, null, false);
        TextView sort_footer_text = (TextView) view
                .findViewById(R.id.sort_footer_text);
        sortListView = (ListView) view.findViewById(R.id.sortListView);
        sortListView.setAnimation(slideAnimation);
        // The list takes the top half of the screen and the footer text the bottom half; with
        // screenHeight 1920 each is 960 pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, screenHeight / 2);
        sortListView.setLayoutParams(params);
        sort_footer_text.setHeight(screenHeight / 2);
        sortPopup = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        sortPopup.setBackgroundDrawable(new BitmapDrawable());
        sortPopup.setFocusable(true);
        sortPopup.setOutsideTouchable(true);
        // popwindow消失时恢复排序栏的颜色和箭头
        sortPopup.setOnDismissListener(new SortPopupDismissListener(this));
        // 监听popwindows外的触屏事件，使popwindows消失
        view.setOnTouchListener(new PopupTouchListener(this));

        // The option order must match SortOptionClickListener's mapping: position 0 gives sortType
        // 1, 1 gives 2, 2 gives 3.
        sortOptions = new ArrayList<String>();
        sortOptions.add("销量从大到小");
        sortOptions.add("价格从低到高");
        sortOptions.add("价格从高到低");
        sortAdapter = new PopChildListAdapter(this, sortOptions);
        sortAdapter.setSelectedPosition(sortIndex);
        sortListView.setAdapter(sortAdapter);

        sortListView.setOnItemClickListener(new SortOptionClickListener(this));
    }

    @Override
    public void onRefresh() {
        // Dropping the adapter makes the handler build a new one over the reloaded goodsList
        // instead of notifying the old one.
        listView.setPullLoadEnable(true);
        adapter = null;
        loadProducts(wid, categoryId, keyword);
        listView.setRefreshTime(StringUtils2.getCurrentTime());
    }

    @Override
    public void onLoadMore() {
        loadMoreProducts(wid, categoryId, keyword);
    }

    /**
     * Only the handler sets this on the list, so row taps do nothing until the first reply has
     * been handled.
     */
    AdapterView.OnItemClickListener itemClickListener = new GoodsItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodslist);

        // 获得控件
        goodsBackButton = (ImageView) findViewById(R.id.goods_back);
        titleView = (TextView) findViewById(R.id.goods_title);
        listView = (XListView) findViewById(R.id.goods_xlistview);

        // 按钮设置监听
        goodsBackButton.setOnClickListener(backClickListener);

        // The sort bar becomes a list header, so it scrolls with the goods and pushes every item
        // position down by one.
        View headView = LayoutInflater.from(GoodsListActivity.this).inflate(
                R.layout.car_market_listhead, null);
        sortText = (TextView) headView.findViewById(R.id.carSortTextView);
        sortArrow = (ImageView) headView.findViewById(R.id.carSortArrow);
        sortText.setText("默认");
        headView.setOnClickListener(new SortClickListener(this));
        listView.addHeaderView(headView);
        // 底部加载更多
        listView.setRefreshTime(StringUtils2.getCurrentTime());
        // Load more stays off until a reply's hasnext is anything but 0.
        listView.setPullLoadEnable(false);
        adapter = null;
        listView.setAdapter(adapter);

        keyword = "";
        // Types 0 to 2 list a category by id and use its name as the title. Types 3 and 4 search
        // by key under a fixed title, with wid 6 and 1 respectively.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            int type = bundle.getInt("Type");

            switch (type) {
                case 0:
                    wid = 6;
                    categoryId = bundle.getString("id");
                    titleView.setText(bundle.getString("name"));
                    break;
                case 1:
                    wid = 6;
                    categoryId = (bundle.getString("id"));
                    titleView.setText(bundle.getString("name"));
                    break;
                case 2:
                    wid = 6;
                    categoryId = bundle.getString("id");
                    titleView.setText(bundle.getString("name"));
                    break;
                case 3:
                    wid = 6;
                    categoryId = "";
                    keyword = bundle.getString("key");
                    titleView.setText("活动列表");
                    break;
                case 4:
                    wid = 1;
                    categoryId = "";
                    keyword = bundle.getString("key");
                    titleView.setText("活动列表");
                    break;

                default:
                    break;
            }
        }
        loadProducts(wid, categoryId, keyword);
    }
}
