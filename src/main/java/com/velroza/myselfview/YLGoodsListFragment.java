/*
 * Shows the brand side menu on YLGoodsListActivity. A tap opens YLBrandGoodsListActivity for that
 * brand and marks the row as selected. Setup matches YLBrandListFragment: a FinalBitmap loader and
 * the application's brand list feed an ImageTextAdapter3 in onActivityCreated. The brand's first
 * and second values are sent as the ylBrandID and ylBrandNAME extras.
 */
package com.velroza.myselfview;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.velroza.activity.YLGoodsListActivity;
import com.velroza.application.LianApplication;
import com.velroza.bean.TripleValue;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

@SuppressLint("ValidFragment")
public class YLGoodsListFragment extends ListFragment
{

    /**
     * The host activity passed here is used to create the FinalBitmap loader.
     */
    public YLGoodsListFragment(YLGoodsListActivity ylgoodslistactivity)
    {
        names = new ArrayList<>();
        activity = ylgoodslistactivity;
    }

    @Override
    public void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        app = (LianApplication)getActivity().getApplication();
        bitmapUtils = FinalBitmap.create(activity);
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
        Intent intent = new Intent(getActivity(), YLBrandGoodsListActivity.class);
        // For row i the extras carry brands.get(i).getFirst() and getSecond(); for example, row 0
        // sends the first brand's values.
        intent.putExtra(brandIdExtra, brands.get(i).getFirst());
        intent.putExtra(brandNameExtra, brands.get(i).getSecond());
        // The new activity starts before the selection is updated, and the host's toggle is called
        // last.
        startActivity(intent);
        selectedPosition = i;
        adapter.setSelectedPosition(selectedPosition);
        adapter.notifyDataSetChanged();
        ((YLGoodsListActivity)getActivity()).toggle();
    }

    /**
     * These keys hold the same strings as YLBrandListFragment's brandIdExtra and brandNameExtra.
     */
    public static String brandIdExtra = "ylBrandID";
    public static String brandNameExtra = "ylBrandNAME";
    private LianApplication app;
    private ArrayList<TripleValue> brands;
    private ArrayList<String> names;
    private FinalBitmap bitmapUtils;
    private FragmentActivity activity;
    private ImageTextAdapter3 adapter;
    /**
     * selectedPosition is static, so every instance shares it and it outlives this fragment.
     */
    public static int selectedPosition;

}
