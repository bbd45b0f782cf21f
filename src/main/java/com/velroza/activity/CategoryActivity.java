/*
 * Shows a product list for one category or brand, loaded page by page from the API, with a toolbar
 * that opens popups for category, brand and sort choices. onCreate reads the category from the
 * intent extras, turns it into an id= query fragment and calls onRetry. onRetry requests the first
 * product page, the category tree and the brand list together. Each reply goes to its own callback
 * object, and the parse methods fill the shared lists and signal the handler: what 0 for products,
 * what 1 for brands. brandId sets the mode (null is category listing, otherwise brand goods), and
 * page tracks the last page requested.
 */
package com.velroza.activity;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.velroza.adapter.GoodsListAdapter;
import com.velroza.adapter.PopChildAdapter;
import com.velroza.adapter.PopChildListAdapter;
import com.velroza.adapter.PopFatherAdapter;
import com.velroza.adapter.PopSelectListAdapter;
import com.velroza.bean.CategoryInfo;
import com.velroza.bean.ProductInfo;
import com.velroza.bean.StringUtils2;
import com.velroza.bean.TripleValue;
import com.velroza.config.AppConfig;
import com.velroza.myselfview.XListView;
import com.velroza.myselfview.XListViewListener;
import com.velroza.ui.main.HomeActivity;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类Activity,支持分类浏览、分类商品的排序、品牌浏览等功能
 */

public class CategoryActivity extends BaseActivity implements
        XListViewListener {

    ImageView categoryBackButton;
    TextView categoryTitleText, categoryText, areaText, sortText;
    ImageView categoryIcon, areaIcon, sortIcon, categoryArrow, areaArrow,
            sortArrow;
    LinearLayout categoryLayout, areaLayout, sortLayout;

    /**
     * Each show method builds a new popup, so these fields hold only the most recent instance.
     */
    PopupWindow categoryPopup, brandPopup, sortPopup;
    TranslateAnimation slideInAnimation;

    // 分类
    private ListView parentListView;
    ListView childListView;

    // 品牌
    private ListView brandListView;

    // 排序
    private ListView sortListView;

    PopFatherAdapter parentAdapter;
    PopChildAdapter childAdapter;
    PopSelectListAdapter brandAdapter;
    PopChildListAdapter sortAdapter;

    /**
     * parentNames and parentIds are parallel lists: index 0 is the 全部 row with an empty id, then
     * one entry per app category. childNames and childIds hold the children of the picked parent,
     * as filled by updateChildLists.
     */
    ArrayList<String> parentNames, childNames, childIds, parentIds, sortNames;
    private ArrayList<Integer> parentIcons, selectedIcons;
    /**
     * Jagged arrays indexed by parent position in the categorylist reply; row i holds the names,
     * or ids, of that parent's xiaji children in reply order.
     */
    private String[][] childNameGroups, childIdGroups;

    XListView productListView;
    ArrayList<ProductInfo> products;
    GoodsListAdapter productAdapter;
    private boolean firstLoad = true;

    /**
     * categoryId holds a whole query fragment such as id=12, not a bare id, because it is pasted
     * between & separators. A null brandId means category mode in onRefresh and onLoadMore.
     */
    String categoryId, brandId;

    /**
     * Positions restored as highlights each time a popup is rebuilt.
     */
    int parentSelected = 0;
    int childSelected = 0;
    int areaSelected = 0;
    int sortSelected = 0;

    // 分类列表默认排序
    String sortOrder = "1";

    /**
     * Static handle to the live activity, set in onCreate and cleared in onDestroy only while it
     * still points here.
     */
    public static BaseActivity instance;

    ArrayList<TripleValue> brands;

    // 页码
    int page = 1;

    /**
     * Receives what 0 after a product reply is parsed and what 1 after brands are parsed.
     */
    Handler handler = new CategoryHandler(this);


    View.OnClickListener toolbarClickListener =  new CategoryToolbarClickListener(this);

    /**
     * Builds the first-page URL with no page parameter. For example, categoryId id=12 and sort 1
     * give ...a=productlist&wid=1&id=12&sort=1. The reply goes to CategoryListLoadCallback.
     */
    void loadProducts(String categoryId, String sort) {
        // 首次进入商品列表页或切换分类、排序，需将页码复原，再次加载数据时从第一页开始
        page = 1;
        String url = AppConfig.API_URL_PREFIX + "a=productlist&wid=1&" + categoryId + "&sort=" + sort;
        FinalHttp fh = new FinalHttp();
        fh.get(url, new CategoryListLoadCallback(this));
    }



    /**
     * Unlike loadProducts, this re-enables pull-to-load-more first, so an earlier hasnext of 0 no
     * longer blocks paging.
     */
    final void loadBrandGoods(String brandId, String sort) {
        // 首次进入品牌商品列表页或切换排序，需将页码复原，再次加载数据时从第一页开始
        productListView.setPullLoadEnable(true);
        page = 1;
        String url = AppConfig.API_URL_PREFIX + "a=findBrandGoods&bid=" + brandId + "&sort=" + sort;
        FinalHttp fh = new FinalHttp();
        fh.get(url, new CategoryBrandGoodsCallback(this));
    }

    /**
     * Rebuilds childNameGroups and childIdGroups from the data array, one row per parent, each
     * sized to that parent's xiaji array. A status other than AppConfig.SUCCESS_STATUS leaves both
     * arrays as they were and only shows a toast.
     */
    final void parseCategories(String info) {
        try {
            JSONObject localJSONOject;
            JSONArray localJSONArray;
            localJSONOject = new JSONObject(info);
            // This uses equals, so the JSON value must have the same type as AppConfig.SUCCESS_STATUS. A
            // number never equals a string.
            if (localJSONOject.get("status").equals(AppConfig.SUCCESS_STATUS)) {
                localJSONArray = new JSONObject(info).getJSONArray("data");
                childNameGroups = new String[localJSONArray.length()][];
                childIdGroups = new String[localJSONArray.length()][];
                // 父分类
                for (int i = 0; i < localJSONArray.length(); i++) {
                    // 父分类下子分类
                    JSONArray xiajiJsonArray = ((JSONObject) localJSONArray
                            .opt(i)).getJSONArray("xiaji");
                    childNameGroups[i] = new String[xiajiJsonArray.length()];
                    childIdGroups[i] = new String[xiajiJsonArray.length()];
                    for (int j = 0; j < xiajiJsonArray.length(); j++) {
                        JSONObject childDataJsonObject;
                        childDataJsonObject = (JSONObject) xiajiJsonArray
                                .opt(j);
                        String cname = childDataJsonObject.getString("cname");
                        String cId = childDataJsonObject.getString("id");
                        childNameGroups[i][j] = cname;
                        childIdGroups[i][j] = cId;
                    }
                }
            } else {
                Toast.makeText(this, "无此类商品", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Reached when the reply is not JSON or lacks status, data, xiaji, cname or id; the
            // pull header is collapsed here directly.
            e.printStackTrace();
            Toast.makeText(this, "无此类商品", Toast.LENGTH_LONG).show();
            // 必须设置，否则刷新不会消失！
            productListView.setXListViewListener(this);
            productListView.headerView.setVisiableHeight(0);
        }
    }

    /**
     * Appends each data item to products without clearing the list, so it grows across load-more
     * pages. Both status and hasnext are read first, and a missing key sends control to the catch
     * branch. The handler gets what 0 whether or not status matched.
     */
    final void parseProducts(String info) {

        try {
            Object flg = new JSONObject(info).get("status");
            Object hasnext = new JSONObject(info).get("hasnext");
            if (flg.equals(AppConfig.SUCCESS_STATUS)) {
                JSONObject localJSONObject;
                JSONArray localJSONArray;
                localJSONArray = new JSONObject(info).getJSONArray("data");
                int i = 0;

                while (true) {
                    if (i >= localJSONArray.length()) {
                        break;
                    }
                    localJSONObject = localJSONArray.optJSONObject(i);
                    ProductInfo productInfo = new ProductInfo();
                    productInfo.setId(localJSONObject.getString("id"));
                    productInfo.setTitle(localJSONObject.getString("name"));
                    // Values go through setters whose names differ from the keys: price via
                    // setImageUrl, market_price via setSubtitle, zheKou via setRemark, goods_img
                    // via setTypeName, number via setPageNo. Readers of ProductInfo must use the
                    // matching getters.
                    productInfo.setImageUrl(localJSONObject.getString("price"));
                    productInfo.setSubtitle(localJSONObject.getString("market_price"));
                    productInfo.setRemark(localJSONObject.getString("zheKou"));
                    productInfo.setTypeName(localJSONObject.getString("goods_img"));
                    productInfo.setPageNo(localJSONObject.getInt("number"));
                    products.add(productInfo);
                    i++;
                }
            }else{
                Toast.makeText(this, "该类商品已下架", Toast.LENGTH_LONG).show();
                // 必须设置，否则刷新不会消失！
                productListView.setXListViewListener(this);
                productListView.headerView.setVisiableHeight(0);
            }
            Message message = new Message();
            message.what = 0;
            handler.sendMessage(message);

            // Paging ends only when hasnext is the JSON number 0. get returns an Integer there,
            // which equals 0. A string "0" does not match and leaves load-more enabled.
            if (hasnext.equals(0)) {
                // Page returns to 1 and both loading indicators stop, so the list settles in its
                // final state.
                page = 1;
                productListView.setPullLoadEnable(false);
                productListView.stopLoadMore();
                productListView.stopRefresh();
            } else {
                productListView.setPullLoadEnable(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "无此类商品", Toast.LENGTH_LONG).show();
            // Retries with an empty c= fragment, kept for refresh and load-more, and the current
            // sortOrder. This request is sent before the listener reset below.
            categoryId = "c=";
            // With brandId cleared, later refreshes and load-more calls take the category branch.
            brandId = null;
            loadProducts(categoryId, sortOrder);
            // 必须设置，否则刷新不会消失！
            productListView.setXListViewListener(this);
            productListView.headerView.setVisiableHeight(0);
        }
    }

    /**
     * Appends the id and name of each brand to brands as the first and second values of a
     * TripleValue; the list is not cleared first. The handler gets what 1 even when status does
     * not match, with brands unchanged. A JSON error sends nothing and is only logged.
     */
    final void parseBrands(String info) {
        JSONObject localJSONOject, localJSONOject1;
        JSONArray localJSONArray;
        try {
            localJSONOject = new JSONObject(info);
            if (localJSONOject.get("status").equals(AppConfig.SUCCESS_STATUS)) {
                localJSONArray = new JSONObject(info).getJSONArray("data");
                int i = 0;
                while (true) {
                    if (i >= localJSONArray.length()) {
                        break;
                    }
                    localJSONOject1 = localJSONArray.optJSONObject(i);
                    TripleValue brand = new TripleValue();
                    brand.setFirst(localJSONOject1.getString("id"));
                    brand.setSecond(localJSONOject1.getString("name"));
                    brands.add(brand);
                    i++;
                }
            }
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 将工具条上面字体、小图标复位
    final void resetToolbarColors() {
        // All three slots go back to gray text and the normal icon and arrow drawables; the middle
        // slot, named area, uses the brand icon.
        categoryText.setTextColor(Color.parseColor("#7d7d7d"));
        areaText.setTextColor(Color.parseColor("#7d7d7d"));
        sortText.setTextColor(Color.parseColor("#7d7d7d"));
        categoryIcon
                .setBackgroundResource(R.drawable.toolbar_category_nomal);
        areaIcon.setBackgroundResource(R.drawable.toolbar_brand_nomal);
        sortIcon.setBackgroundResource(R.drawable.toolbar_sort_nomal);
        categoryArrow.setBackgroundResource(R.drawable.toolbar_arrow_nomal);
        areaArrow.setBackgroundResource(R.drawable.toolbar_arrow_nomal);
        sortArrow.setBackgroundResource(R.drawable.toolbar_arrow_nomal);
    }

    /**
     * Requests the category tree; the reply goes to CategoryCategoriesCallback.
     */
    private void loadCategories() {
        String url = AppConfig.API_URL_PREFIX + "a=categorylist";
        FinalHttp fh = new FinalHttp();
        fh.get(url, new CategoryCategoriesCallback(this));

    }

    // 加载更多分类商品列表数据
    final void loadMoreProducts() {
        // 刷新数据，读取下一页
        page++;
        // page is raised before the URL is built, so the first load-more after loadProducts asks
        // for page 2. Sort comes from the sortOrder field, not a parameter.
        String url = AppConfig.API_URL_PREFIX + "a=productlist&wid=1&" + categoryId + "&sort=" + sortOrder + "&page=" + page;
        FinalHttp fh = new FinalHttp();
        fh.get(url, new CategoryLoadMoreCallback(this));
    }

    /**
     * The brand list reply goes to CategoryBrandsCallback, separate from the brand goods
     * callbacks.
     */
    private void loadBrands() {
        String url = AppConfig.API_URL_PREFIX + "a=getBrands";
        FinalHttp fh = new FinalHttp();
        fh.get(url, new CategoryBrandsCallback(this));
    }

    // 加载更多品牌商品列表数据
    final void loadMoreBrandGoods() {
        // 刷新数据，读取下一页
        page++;
        // Same paging as loadMoreProducts, using the brandId field. For example, page is 3 after a
        // first load and two load-more calls.
        String url = AppConfig.API_URL_PREFIX + "a=findBrandGoods&bid=" + brandId + "&sort=" + sortOrder + "&page=" + page;
        FinalHttp fh = new FinalHttp();
        fh.get(url, new CategoryBrandLoadMoreCallback(this));
    }

    /**
     * Position 0 is the leading 全部 row, so childNames becomes null and childIds stays empty. Any
     * other position reads row picked-1 of the arrays from parseCategories; for example, picked 2
     * copies childNameGroups[1]. This needs parseCategories to have filled the arrays, with
     * parents listed in the same order as parentNames.
     */
    public void updateChildLists(int picked) {
        childNames = new ArrayList<String>();
        childIds = new ArrayList<String>();
        switch (picked) {
            case 0:
                childNames = null;
                break;
            default:
                for (int i = 0; i < childNameGroups[picked - 1].length; i++) {
                    childNames.add(childNameGroups[picked - 1][i]);
                }
                for (int j = 0; j < childIdGroups[picked - 1].length; j++) {
                    childIds.add(childIdGroups[picked - 1][j]);
                }
                break;
        }
    }

    /**
     * After the base retry, sends three independent requests: the current listing with the current
     * sort, the category tree and the brand list. Their replies may arrive in any order.
     */
    @Override
    public void onRetry() {
        super.onRetry();
        loadProducts(categoryId, sortOrder);
        loadCategories();
        loadBrands();
    }

    /**
     * Builds a new category popup. The parent and child lists each take half the screen height,
     * and the footer text takes the same height below them so a tap there can close the window.
     * This method only builds the popup; it does not show it.
     */
    public void showCategoryPopup() {
        // 初始化popup视图
        slideInAnimation = new TranslateAnimation(0, 0, -100, 0);
        slideInAnimation.setDuration(500);
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.popup_item, null, false);
        // 用于点击弹窗底部空白处关闭弹窗
        TextView tv = (TextView) view.findViewById(R.id.popup_footer_text);
        parentListView = (ListView) view.findViewById(R.id.father_lv);
        childListView = (ListView) view.findViewById(R.id.child_lv);
        parentListView.setAnimation(slideInAnimation);
        int width = LayoutParams.MATCH_PARENT;
        int height = screenHeight / 2;
        LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(width,
                height);
        parentListView.setLayoutParams(LP);
        childListView.setLayoutParams(LP);
        // 设置TextView的高度和popup头部的高度一样
        tv.setHeight(screenHeight / 2);
        categoryPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // A non-null background, focusability and outside-touch together let touches outside the
        // content and the back key dismiss the PopupWindow.
        categoryPopup.setBackgroundDrawable(new BitmapDrawable());
        // 设置popup窗口消失的监听器
        categoryPopup.setFocusable(true);
        categoryPopup.setOutsideTouchable(true);
        categoryPopup
                .setOnDismissListener(new CategoryPopupDismissListener(this));
        view.setOnTouchListener(new CategoryPopupTouchListener(this));

        // 初始化左侧父分类列表
        parentNames = new ArrayList<String>();
        parentIds = new ArrayList<String>();
        parentNames.add("全部");
        parentIds.add("");
        // Each CategoryInfo gives its getPhone value as the label and its getName value as the id,
        // sitting one position after the 全部 row.
        for (int i = 0; i < app.getCategories().size(); i++) {
            parentNames.add(app.getCategories().get(i).getPhone());
            parentIds.add(app.getCategories().get(i).getName());
        }

        // 初始化左侧父分类列表对应图标
        parentIcons = new ArrayList<Integer>();
        // Icons match rows by position: the first is for 全部, then six more in this fixed order.
        parentIcons.add(R.drawable.icon_total_normal);
        parentIcons.add(R.drawable.icon_sxsp_normal);
        parentIcons.add(R.drawable.icon_lyys_normal);
        parentIcons.add(R.drawable.icon_xxsp_normal);
        parentIcons.add(R.drawable.icon_zwmj_normal);
        parentIcons.add(R.drawable.icon_ylct_normal);
        parentIcons.add(R.drawable.icon_myyp_normal);

        // 初始化左侧选中父分类列表对应图标
        selectedIcons = new ArrayList<Integer>();
        selectedIcons.add(R.drawable.icon_total_press);
        selectedIcons.add(R.drawable.icon_sxsp_press);
        selectedIcons.add(R.drawable.icon_lyys_press);
        selectedIcons.add(R.drawable.icon_xxsp_press);
        selectedIcons.add(R.drawable.icon_zwmj_press);
        selectedIcons.add(R.drawable.icon_ylct_press);
        selectedIcons.add(R.drawable.icon_myyp_press);

        parentAdapter = new PopFatherAdapter(getApplicationContext(),
                parentNames, parentIcons, selectedIcons);
        // Highlights the parent picked last time; positions count the 全部 row.
        parentAdapter.setSelectedPosition(parentSelected);
        parentListView.setAdapter(parentAdapter);
        // 直接调用内部适配器
        if (childAdapter != null) {
            // childAdapter is reused from an earlier pick; until one exists, the child list has no
            // adapter and shows nothing.
            childAdapter.setSelectedPosition(childSelected);
            childListView.setAdapter(childAdapter);
        }

        parentListView.setOnItemClickListener(new CategoryParentItemClickListener(this));
        childListView.setOnItemClickListener(new CategoryChildItemClickListener(this));
    }

    // 列表向下拉动刷新
    @Override
    public void onRefresh() {
        // Drops productAdapter, then reloads page 1 of whichever listing brandId selects, with the
        // current sortOrder. The refresh time shown is when the request was sent.
        productAdapter = null;
        if (brandId == null){
            loadProducts(categoryId, sortOrder);
        } else {
            loadBrandGoods(brandId, sortOrder);
        }
        productListView.setRefreshTime(StringUtils2.getCurrentTime());
    }

    // 上拉加载更多数据
    @Override
    public void onLoadMore() {
        // brandId decides which listing is paged: null continues the category listing.
        if(brandId == null){
            loadMoreProducts();
        }else{
            loadMoreBrandGoods();
        }

    }

    /**
     * Builds the brand popup with one half-screen list over brands as filled so far by
     * parseBrands; it uses the same outside-touch and footer setup as the category popup.
     */
    public void showBrandPopup() {
        // 初始化popup视图
        slideInAnimation = new TranslateAnimation(0, 0, -100, 0);
        slideInAnimation.setDuration(500);
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater
                .inflate(R.layout.brand_popup_item, null, false);
        // 用于点击弹窗底部空白处关闭弹窗
        TextView tv = (TextView) view.findViewById(R.id.brand_footer_text);
        brandListView = (ListView) view.findViewById(R.id.popBrandListView);
        brandListView.setAnimation(slideInAnimation);
        int width = LayoutParams.MATCH_PARENT;
        int height = screenHeight / 2;
        LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(width,
                height);
        brandListView.setLayoutParams(LP);
        // 设置TextView的高度和popup头部的高度一样
        tv.setHeight(screenHeight / 2);
        brandPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        brandPopup.setBackgroundDrawable(new BitmapDrawable());
        // 设置popup窗口消失的监听器
        brandPopup.setFocusable(true);
        brandPopup.setOutsideTouchable(true);
        brandPopup.setOnDismissListener(new CategoryBrandPopupDismissListener(this));
        view.setOnTouchListener(new CategoryBrandPopupTouchListener(this));
        brandAdapter = new PopSelectListAdapter(getApplicationContext(), brands);
        brandListView.setAdapter(brandAdapter);
        brandListView.setOnItemClickListener(new CategoryBrandItemClickListener(this));

    }

    /**
     * Builds the sort popup with two fixed options, 默认 at 0 and 销量 at 1, and highlights
     * sortSelected. Turning a pick into sortOrder is left to CategorySortItemClickListener.
     */
    public void showSortPopup() {
        // 初始化popup视图
        slideInAnimation = new TranslateAnimation(0, 0, -100, 0);
        slideInAnimation.setDuration(500);
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater
                .inflate(R.layout.sort_popup_item, null, false);
        // 用于点击弹窗底部空白处关闭弹窗
        TextView tv = (TextView) view.findViewById(R.id.sort_footer_text);
        sortListView = (ListView) view.findViewById(R.id.sortListView);
        sortListView.setAnimation(slideInAnimation);
        int width = LayoutParams.MATCH_PARENT;
        int height = screenHeight / 2;
        LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(width,
                height);
        sortListView.setLayoutParams(LP);
        // 设置TextView的高度和popup头部的高度一样
        tv.setHeight(screenHeight / 2);
        sortPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        sortPopup.setBackgroundDrawable(new BitmapDrawable());
        // 设置popup窗口消失的监听器
        sortPopup.setFocusable(true);
        sortPopup.setOutsideTouchable(true);
        sortPopup.setOnDismissListener(
                new CategorySortPopupDismissListener(this));
        view.setOnTouchListener(new CategorySortPopupTouchListener(this));

        sortNames = new ArrayList<String>();
        sortNames.add("默认");
        sortNames.add("销量");
        sortAdapter = new PopChildListAdapter(this, sortNames);
        sortAdapter.setSelectedPosition(sortSelected);
        sortListView.setAdapter(sortAdapter);
        sortListView.setOnItemClickListener(new CategorySortItemClickListener(this));

    }

    /**
     * Handles taps on product rows; built once, when the field is initialised, with this activity.
     */
    AdapterView.OnItemClickListener productItemClickListener = new CategoryItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_category);

        categoryBackButton = (ImageView) findViewById(R.id.categoryBack);
        categoryTitleText = (TextView) findViewById(R.id.category_title);
        categoryBackButton.setOnClickListener(new CategoryBackClickListener(this));

        // 初始化工具条文本控件
        categoryLayout = (LinearLayout) findViewById(R.id.toolbar_category_layout);
        areaLayout = (LinearLayout) findViewById(R.id.toolbar_area_layout);
        sortLayout = (LinearLayout) findViewById(R.id.toolbar_sort_layout);

        categoryText = (TextView) findViewById(R.id.toolbar_category_text);
        areaText = (TextView) findViewById(R.id.toolbar_area_text);
        sortText = (TextView) findViewById(R.id.toolbar_sort_text);

        // 按顺序获取工具条小图标
        categoryIcon = (ImageView) findViewById(R.id.toolbar_category_img);
        areaIcon = (ImageView) findViewById(R.id.toolbar_area_img);
        sortIcon = (ImageView) findViewById(R.id.toolbar_sort_img);

        // 按顺序获取工具条向下三角箭头图标
        categoryArrow = (ImageView) findViewById(R.id.toolbar_category_arrow);
        areaArrow = (ImageView) findViewById(R.id.toolbar_area_arrow);
        sortArrow = (ImageView) findViewById(R.id.toolbar_sort_arrow);

        // 复位工具条文本、图标颜色
        resetToolbarColors();

        // Without extras, the title and toolbar keep their layout text and categoryId stays null.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            String text = bundle.getString(HomeActivity.categoryNameKey);
            categoryId = bundle.getString(HomeActivity.categoryIdKey);

            categoryTitleText.setText(text);
            categoryText.setText(text);


        }

        categoryLayout.setOnClickListener(toolbarClickListener);
        sortLayout.setOnClickListener(toolbarClickListener);


        productListView = (XListView) findViewById(R.id.cate_xlistview);
        // 设置PullRefreshListView下拉刷新的高度
        productListView.headerView.setVisiableHeight((90 * screenHeight) / 854);
        // 设置PullRefreshListView正在刷新时的style
        productListView.headerView.setState(2);
        productListView.setRefreshTime(StringUtils2.getCurrentTime());
        // Load-more stays off until a reply enables it: a product reply whose hasnext is not 0, or
        // a brand goods load.
        productListView.setPullLoadEnable(false);
        productAdapter = null;
        productListView.setAdapter(productAdapter);
        productListView.setOnItemClickListener(productItemClickListener);

        // 补全categoryId参数
        categoryId = "id=" + categoryId;

        // Must come after the prefixing above, because loadProducts pastes categoryId into the URL
        // as it is. A null categoryId becomes the text id=null through string concatenation.
        onRetry();
    }

    /**
     * Clears instance only if it still refers to this activity, so a newer instance set in its own
     * onCreate is kept.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
