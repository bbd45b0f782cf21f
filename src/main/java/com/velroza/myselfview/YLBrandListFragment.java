/*
 * Lists brands in a side menu and, on a tap, reloads the goods of the host
 * YLBrandGoodsListActivity for that brand. onActivityCreated sets up a FinalBitmap image loader
 * and takes the brand list from the application, and list position i indexes that list directly. A
 * tap puts the host's refresh header into its loading state, clears its adapter, sets the title to
 * the brand's second value and requests goods by its first value.
 */
package com.velroza.myselfview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velroza.adapter.ImageTextAdapter3;
import com.velroza.activity.R;
import com.velroza.activity.YLBrandGoodsListActivity;
import com.velroza.application.LianApplication;
import com.velroza.bean.StringUtils2;
import com.velroza.bean.TripleValue;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * The ValidFragment suppression covers the constructor that takes the host activity, which is kept
 * to create the FinalBitmap loader.
 */
@SuppressLint("ValidFragment")
public class YLBrandListFragment extends ListFragment
{

    public YLBrandListFragment(YLBrandGoodsListActivity ylbrandgoodslistactivity)
    {
        names = new ArrayList<>();
        activity = ylbrandgoodslistactivity;
    }

    @Override
    public void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        app = (LianApplication)getActivity().getApplication();
        bitmapUtils = FinalBitmap.create(activity);
        // Both the loading image and the failure image use img_loading, and
        // configRecycleImmediately(false) stops bitmaps from being recycled at once.
        bitmapUtils.configLoadingImage(R.drawable.img_loading);
        bitmapUtils.configLoadfailImage(R.drawable.img_loading);
        bitmapUtils.configRecycleImmediately(false);
        brands = app.getBrandList();
        adapter = new ImageTextAdapter3(getActivity(), brands, bitmapUtils);
        setListAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        return layoutinflater.inflate(R.layout.yl_list, null);
    }

    @Override
    public void onListItemClick(ListView listview, View view, int i, long l)
    {
        super.onListItemClick(listview, view, i, l);
        YLBrandGoodsListActivity ylbrandgoodslistactivity = (YLBrandGoodsListActivity)getActivity();
        ylbrandgoodslistactivity.adapter = null;
        // Opens the host's header to its measured height and sets state 2, which shows the loading
        // indicator while the goods reload.
        ylbrandgoodslistactivity.listView.headerView.setVisiableHeight(ylbrandgoodslistactivity.listView.headerHeight);
        ylbrandgoodslistactivity.listView.headerView.setState(2);
        ylbrandgoodslistactivity.listView.setRefreshTime(StringUtils2.getCurrentTime());
        ylbrandgoodslistactivity.titleText.setText(brands.get(i).getSecond());
        selectedPosition = i;
        adapter.setSelectedPosition(selectedPosition);
        adapter.notifyDataSetChanged();
        // For example, a tap on row 2 sets the title from brands.get(2).getSecond() and loads
        // goods for brands.get(2).getFirst().
        ylbrandgoodslistactivity.loadGoods(brands.get(i).getFirst());
        ylbrandgoodslistactivity.toggle();
    }

    /**
     * Intent extra keys; these are the same strings as YLGoodsListFragment's.
     */
    public static String brandIdExtra = "ylBrandID";
    public static String brandNameExtra = "ylBrandNAME";
    private LianApplication app;
    private ArrayList<TripleValue> brands;
    private ImageTextAdapter3 adapter;
    private ArrayList<String> names;
    private FinalBitmap bitmapUtils;
    private FragmentActivity activity;
    private int selectedPosition;

}
