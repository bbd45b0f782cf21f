/*
 * Provides the footer row of a pull-to-load list. It inflates xlistview_footer and gives access to
 * its content area for hiding, showing and stretching through bottomMargin. It also takes a state
 * value that chooses between hint text and a progress bar. It keeps no state of its own beyond the
 * views it finds.
 */
package com.velroza.myselfview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velroza.activity.R;

public class XListViewFooter extends LinearLayout
{

    public XListViewFooter(Context context)
    {
        super(context);
        initView(context);
    }

    private void initView(Context context)
    {
        this.context = context;
        LinearLayout linearlayout = (LinearLayout)LayoutInflater.from(this.context).inflate(R.layout.xlistview_footer, null);
        addView(linearlayout);
        // The root was inflated with no parent, so params are set here after addView to make it
        // fill the footer's width and wrap its height.
        linearlayout.setLayoutParams(new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
        contentView = linearlayout.findViewById(R.id.xlistview_footer_content);
        progressBar = linearlayout.findViewById(R.id.xlistview_footer_progressbar);
        hintView = (TextView)linearlayout.findViewById(R.id.xlistview_footer_hint_textview);
    }

    public void hide()
    {
        // hide collapses the content to height 0 instead of changing its visibility, so the footer
        // view itself stays attached.
        android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams)contentView.getLayoutParams();
        layoutparams.height = 0;
        contentView.setLayoutParams(layoutparams);
    }

    public void show()
    {
        android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams)contentView.getLayoutParams();
        // -2 is LayoutParams.WRAP_CONTENT, which restores the content's natural height after hide.
        layoutparams.height = -2;
        contentView.setLayoutParams(layoutparams);
    }

    public int getBottomMargin()
    {
        // Returns the bottom margin that setBottomMargin last applied to the content.
        return ((android.widget.LinearLayout.LayoutParams)contentView.getLayoutParams()).bottomMargin;
    }

    public void setBottomMargin(int i)
    {
        // Negative values are ignored and the margin stays as it was; for example, -5 changes
        // nothing, while 0 is applied.
        if(i >= 0)
        {
            android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams)contentView.getLayoutParams();
            layoutparams.bottomMargin = i;
            contentView.setLayoutParams(layoutparams);
        }
    }

    public void setState(int i)
    {
        // Every indicator is hidden first and then only the one for the new state is shown. State
        // 1 shows the ready hint, state 2 shows only the progress bar, and any other value, 0
        // included, shows the normal hint.
        hintView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        hintView.setVisibility(View.INVISIBLE);
        if(i == 1)
        {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(R.string.xlistview_footer_hint_ready);
        } else
        if(i == 2)
            progressBar.setVisibility(View.VISIBLE);
        else
        {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    private Context context;
    private View contentView;
    private View progressBar;
    private TextView hintView;
}
