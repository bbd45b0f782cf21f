/*
 * Builds the side category menu from the application's category list. On a tap, it makes the host
 * LiAnSuperMarketActivity refilter its goods and then calls the host's toggle. The list is filled
 * in onActivityCreated because the application object is reached through getActivity(). A tap
 * clears the host's goodsAdapter and puts its pull-to-refresh header into the loading state before
 * the new filter is requested, so this class relies on public fields of that activity.
 */
package com.velroza.myselfview;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.velroza.adapter.SlidingTabAdapter;
import com.velroza.activity.LiAnSuperMarketActivity;
import com.velroza.activity.R;
import com.velroza.application.LianApplication;
import com.velroza.bean.CategoryInfo;
import com.velroza.bean.StringUtils2;

import java.util.ArrayList;

/**
 * Side menu of categories. Position 0 is a fixed first entry, so list position i maps to
 * getCategories() index i - 1.
 */
public class CategoryListFragment extends ListFragment
{

    public CategoryListFragment()
    {
    }

    private void initCategoryNames()
    {
        // The fixed first entry is added before the categories. Each category's label comes from
        // its getPhone value.
        categoryNames.add("\u5168\u90E8");
        if(app.getCategories() != null && !app.getCategories().isEmpty())
        {
            for(int i = 0; i < app.getCategories().size(); i++)
                categoryNames.add(app.getCategories().get(i).getPhone());
        } else
        {
            // When there are no categories, the list holds only the fixed first entry and a toast
            // is shown.
            Toast.makeText(getActivity(), "\u8BE5\u7C7B\u5546\u54C1\u5DF2\u4E0B\u67B6", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        app = (LianApplication)getActivity().getApplication();
        initCategoryNames();
        // The normal and pressed icon lists are built in matching order, seven entries each, and
        // the first pair belongs to the fixed first entry.
        normalIcons = new ArrayList<>();
        normalIcons.add(Integer.valueOf(R.drawable.icon_total_normal));
        normalIcons.add(Integer.valueOf(R.drawable.icon_sxsp_normal));
        normalIcons.add(Integer.valueOf(R.drawable.icon_lyys_normal));
        normalIcons.add(Integer.valueOf(R.drawable.icon_xxsp_normal));
        normalIcons.add(Integer.valueOf(R.drawable.icon_zwmj_normal));
        normalIcons.add(Integer.valueOf(R.drawable.icon_ylct_normal));
        normalIcons.add(Integer.valueOf(R.drawable.icon_myyp_normal));
        pressIcons = new ArrayList<>();
        pressIcons.add(Integer.valueOf(R.drawable.icon_total_press));
        pressIcons.add(Integer.valueOf(R.drawable.icon_sxsp_press));
        pressIcons.add(Integer.valueOf(R.drawable.icon_lyys_press));
        pressIcons.add(Integer.valueOf(R.drawable.icon_xxsp_press));
        pressIcons.add(Integer.valueOf(R.drawable.icon_zwmj_press));
        pressIcons.add(Integer.valueOf(R.drawable.icon_ylct_press));
        pressIcons.add(Integer.valueOf(R.drawable.icon_myyp_press));
        // The adapter is created only after categoryNames is filled, so it starts with the full
        // label list.
        adapter = new SlidingTabAdapter(getActivity(), categoryNames, normalIcons, pressIcons);
        setListAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        return layoutinflater.inflate(R.layout.list, null);
    }

    @Override
    public void onListItemClick(ListView listview, View view, int i, long l)
    {
        super.onListItemClick(listview, view, i, l);
        LiAnSuperMarketActivity liansupermarketactivity = (LiAnSuperMarketActivity)getActivity();
        liansupermarketactivity.goodsAdapter = null;
        // Opens the goods list header to its full measured height and sets state 2, which in
        // XListViewHeader shows the progress bar and the loading hint, before the new goods are
        // requested.
        liansupermarketactivity.goodsListView.headerView.setVisiableHeight(liansupermarketactivity.goodsListView.headerHeight);
        liansupermarketactivity.goodsListView.headerView.setState(2);
        liansupermarketactivity.goodsListView.setRefreshTime(StringUtils2.getCurrentTime());
        // The tapped position is stored and passed to the adapter, and notifyDataSetChanged then
        // redraws the rows so the highlight moves.
        selectedPosition = i;
        adapter.setSelected(selectedPosition);
        adapter.notifyDataSetChanged();
        liansupermarketactivity.resetTabColors();
        // Position 0 is the "all" entry, the categories follow it
        if(i == 0)
            liansupermarketactivity.filterProducts("");
        else
            liansupermarketactivity.filterProducts((new StringBuilder("id=")).append(app.getCategories().get(i - 1).getName()).toString());
        // By this point filterProducts has been called with an empty string for position 0 or, for
        // example with position 3, with "id=" followed by the getName of category index 2. The
        // host's toggle is called last.
        liansupermarketactivity.toggle();
    }

    private ArrayList<Integer> normalIcons;
    private ArrayList<Integer> pressIcons;
    /**
     * Holds the last tapped list position, counting the fixed first entry as 0.
     */
    private int selectedPosition;
    private SlidingTabAdapter adapter;
    private LianApplication app;
    private ArrayList<String> categoryNames = new ArrayList<>();
}
