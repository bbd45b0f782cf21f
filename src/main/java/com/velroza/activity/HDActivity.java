/*
 * Lists products in one of three modes chosen by the HomeActivity.searchKey extra. Mode 1 searches
 * a typed keyword with saved history suggestions, mode 2 shows the advertised product list, and
 * mode 3 searches a keyword passed in the SearchInfo extra. Each request hands the activity to a
 * callback object. handleProductList parses a reply into goodsList, sets whether more pages can
 * load, and posts what 1 to handler. onRefresh and onLoadMore repeat the request for the current
 * mode, and page tracks which result page comes next.
 */
package com.velroza.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velroza.adapter.GoodsListAdapter;
import com.velroza.bean.ProductInfo;
import com.velroza.bean.StringUtils2;
import com.velroza.config.AppConfig;
import com.velroza.myselfview.XListView;
import com.velroza.myselfview.XListViewListener;
import com.velroza.ui.main.HomeActivity;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HDActivity extends BaseActivity implements XListViewListener {


    private ImageView resultsBackButton;
    private TextView resultsTitleText;
    private TextView searchText;
    private LinearLayout searchLayout;
    private LinearLayout noSearchLayout;
    XListView listView;
    private int mode;

    ArrayList<ProductInfo> goodsList;
    GoodsListAdapter adapter;

    private AutoCompleteTextView searchInput;
    String warehouseId = "";
    String keyword = null;

    /**
     * Next page number: every first-page load and a hasnext of 0 reset it to 1, and each load-more
     * request raises it first.
     */
    int page = 1;

    /**
     * Used as the name of both the preferences file and the key that holds the comma-separated
     * history.
     */
    private String historyKey = "HISTORY";

    /**
     * Requires saved history that is non-null, which onCreate checks before calling. Entries are
     * newest first because saveSearchHistory prepends, so the cap of 50 keeps the 50 most recent.
     * The trailing comma adds no empty entry, since split drops trailing empty strings.
     */
    private void loadSearchHistory(AutoCompleteTextView auView) {
        String saveHistory = getSharedPreferences(historyKey, Context.MODE_PRIVATE).getString(historyKey, null);
        String[] array = saveHistory.split(",");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, array);

        if (array.length > 50) {
            String[] temp = new String[50];

            System.arraycopy(array, 0, temp, 0, 50);
            adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, temp);
        }
        auView.setAdapter(adapter);
        // Suggestions appear after one typed character.
        auView.setThreshold(1);
        auView.setDropDownVerticalOffset(20);

        auView.setOnFocusChangeListener(new HDActivityFocusListener(this));
    }

    // show goods list
    void loadProductList(String SearchInfo, String warehouseId) {
        // Restarts paging and drops the adapter; the keyword is URL-encoded, but warehouseId is
        // concatenated as given.
        page = 1;
        adapter = null;
        String url = AppConfig.TOKEN_QUERY + "a=productlist&wid=" + warehouseId + "&k=" + Uri.encode(SearchInfo);
        FinalHttp detailRequest = new FinalHttp();
        detailRequest.get(url, new HDSearchCallback(this));
    }

    final void loadMoreProducts(String SearchInfo) {
        // page is raised before the request, so the first load-more asks for page 2; the request
        // uses the warehouseId field rather than a parameter.
        page++;
        String url = AppConfig.TOKEN_QUERY + "a=productlist&wid=" + warehouseId + "&k=" + Uri.encode(SearchInfo) + "&page="
                + page;
        FinalHttp detailRequest = new FinalHttp();
        detailRequest.get(url, new HDLoadMoreCallback(this));
    }

    final void onSearchSubmit() {
        keyword = searchInput.getText().toString();
        // Header height is 90 pixels per 854 of screen height, with integer division: a 1920-pixel
        // screen gives 1920*90/854 = 202.
        listView.headerView.setVisiableHeight(screenHeight * 90 / 854);
        listView.headerView.setState(2);

        loadProductList(keyword, warehouseId);

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // History is saved after the request starts, from the same input text.
        saveSearchHistory();
    }

    // show goods list
    final void handleProductList(String jsonString) {
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(jsonString);
            Object statusObj = jsonObj.get("status");
            // hasnext is read before the status check, so a reply without it fails as a whole and
            // shows the toast below.
            Object hasstatusObj = jsonObj.get("hasnext");
            if (statusObj.equals(AppConfig.SUCCESS_STATUS)) {

                // Rows are appended to goodsList rather than replacing it. A missing key stops
                // parsing at that row, and the rows before it are kept.
                JSONArray jsonArray = new JSONObject(jsonString).getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObj = jsonArray.optJSONObject(i);
                    ProductInfo goods = new ProductInfo();
                    goods.setId(jsonObj.getString("id"));
                    goods.setTitle(jsonObj.getString("name"));
                    // imageUrl carries the price, subtitle the market price, remark the discount
                    // and typeName the image path.
                    goods.setImageUrl(jsonObj.getString("price"));
                    goods.setSubtitle(jsonObj.getString("market_price"));
                    goods.setRemark(jsonObj.getString("zheKou"));
                    goods.setTypeName(jsonObj.getString("goods_img"));
                    goods.setPageNo(jsonObj.getInt("number"));
                    goodsList.add(goods);
                }
            } else {
                noSearchLayout.setVisibility(View.VISIBLE);
                Toast.makeText(HDActivity.this, "亲~您搜索的商品不存在", Toast.LENGTH_LONG).show();

                //取消正在往下拉的状态
                listView.headerView.setVisiableHeight(0);
                // Re-registers this activity as the list listener after collapsing the header.
                listView.setXListViewListener(HDActivity.this);

            }

            // Compares with equals against the Integer 0, so only a numeric 0 ends paging, by
            // turning off load-more, stopping both indicators and resetting page.
            if (hasstatusObj.equals(0)) {
                page = 1;
                listView.setPullLoadEnable(false);
                listView.stopLoadMore();
                listView.stopRefresh();
            } else {
                listView.setPullLoadEnable(true);
            }

            // what 1 is posted for both success and failure statuses, but not after a
            // JSONException.
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();

            Toast.makeText(HDActivity.this, "Sorry,当前没有符合条件的商品！", Toast.LENGTH_LONG).show();
        }
    }

    // show advertise goods list
    final void loadAdProducts() {
        page = 1;
        adapter = null;
        String url = AppConfig.TOKEN_QUERY + "a=adProductList";
        FinalHttp detailRequest = new FinalHttp();
        detailRequest.get(url, new HDAdListCallBack(this));
    }

    Handler handler = new HDListHandler(this);

    /**
     * The check wraps both sides in commas so that only whole entries match. With history
     * "shoes,bag," and text "bag", ",shoes,bag," contains ",bag," and nothing is saved; "hat"
     * instead becomes "hat,shoes,bag,". The first entry is stored as "text," to keep that
     * trailing-comma form.
     */
    private void saveSearchHistory() {
        String setText = searchInput.getText().toString();
        SharedPreferences sharedPreferences = getSharedPreferences(historyKey, Context.MODE_PRIVATE);
        String saveHistory = sharedPreferences.getString(historyKey, null);
        if (TextUtils.isEmpty(saveHistory)) {
            String wholeArray = setText + ",";
            sharedPreferences.edit().putString(historyKey, wholeArray).commit();
        } else if (!("," + saveHistory).contains("," + setText + ",")) {
            StringBuilder buffer = new StringBuilder(saveHistory);
            buffer.insert(0, setText + ",");
            sharedPreferences.edit().putString(historyKey, buffer.toString()).commit();
        }
    }

    @Override
    public void onRefresh() {
        listView.setPullLoadEnable(true);
        adapter = null;
        listView.setRefreshTime(StringUtils2.getCurrentTime());
        switch (mode) {
            case 1:
                loadProductList(keyword, warehouseId);
                break;
            case 2:
                loadAdProducts();
                break;
            case 3:
                loadProductList(keyword, warehouseId);
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Only the keyword modes page; the ad list makes no load-more request.
        switch (mode) {
            case 1:
                loadMoreProducts(keyword);
                break;
            case 3:
                loadMoreProducts(keyword);
                break;
        }
    }

    // generate view
    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_hd);
        resultsTitleText = (TextView) findViewById(R.id.hdtitle);
        searchText = (TextView) findViewById(R.id.search_hd_tv);
        resultsBackButton = (ImageView) findViewById(R.id.hdBack);
        searchLayout = (LinearLayout) findViewById(R.id.serchfile);
        noSearchLayout = (LinearLayout) findViewById(R.id.no_search_layout);
        listView = (XListView) findViewById(R.id.hdListView);
        listView.setOnItemClickListener(itemClickListener);
        listView.setRefreshTime(StringUtils2.getCurrentTime());
        // The list starts with no adapter and load-more off until a reply reports hasnext.
        listView.setPullLoadEnable(false);
        adapter = null;
        listView.setAdapter(adapter);


        resultsBackButton.setOnClickListener(new HDCloseListener(this));
        searchText.setOnClickListener(new HDSearchClickListener(this));

        Bundle bundle = getIntent().getExtras();
        // Without extras, mode stays 0 and nothing loads.
        if (bundle != null) {
            mode = bundle.getInt(HomeActivity.searchKey);
            switch (mode) {

                case 1:
                    warehouseId = bundle.getString("wid");
                    resultsTitleText.setText("搜索商品");
                    // Search mode starts with pull-to-refresh off and loads nothing until the
                    // editor action fires.
                    listView.setPullRefreshEnable(false);
                    searchInput = (AutoCompleteTextView) findViewById(R.id.serchtext);
                    String setText = getSharedPreferences(historyKey, Context.MODE_PRIVATE).getString(historyKey, null);

                    if (!TextUtils.isEmpty(setText)) {
                        loadSearchHistory(searchInput);
                    }

                    searchInput.setOnEditorActionListener(new HDSearchEditorListener(this));
                    break;
                // The ad and preset-search modes hide the search bar and load at once, putting the
                // header in its loading state first.
                case 2:
                    //将下拉刷新的状态置成"刷新状态"
                    listView.headerView.setVisiableHeight(screenHeight * 90 / 854);
                    listView.headerView.setState(2);
                    searchLayout.setVisibility(View.GONE);
                    resultsTitleText.setText("活动精选");
                    loadAdProducts();


                    break;

                case 3:
                    warehouseId = bundle.getString("wid");
                    keyword = bundle.getString("SearchInfo");
                    listView.headerView.setVisiableHeight(screenHeight * 90 / 854);
                    listView.headerView.setState(2);
                    searchLayout.setVisibility(View.GONE);
                    resultsTitleText.setText("搜索结果");

                    loadProductList(keyword, warehouseId);

                    break;
            }
        }
    }


    AdapterView.OnItemClickListener itemClickListener = new HDActivityItemClickListener(this);

}
