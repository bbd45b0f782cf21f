/*
 * Draws the pull-down header of a refreshable list: a container whose height the owner sets,
 * holding an arrow, a hint text and a progress bar that show one of three states. setState swaps
 * these indicators and runs a 180 ms arrow turn when moving between states 0 and 1.
 * setVisiableHeight and getVisiableHeight size the container, and bottom gravity keeps it at the
 * header's lower edge.
 */
package com.velroza.myselfview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velroza.activity.R;

public class XListViewHeader extends LinearLayout
{

    public XListViewHeader(Context context)
    {
        super(context);
        rotateDuration = 180;
        initView(context);
    }

    private void initView(Context context)
    {
        // The container starts at height 0, so the header stays collapsed until setVisiableHeight
        // opens it.
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 0);
        container = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        addView(container, layoutparams);
        setGravity(Gravity.BOTTOM);
        arrowImage = (ImageView)findViewById(R.id.xlistview_header_arrow);
        hintView = (TextView)findViewById(R.id.xlistview_header_hint_textview);
        progressBar = (ProgressBar)findViewById(R.id.xlistview_header_progressbar);
        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so both turns spin about the arrow's centre,
        // and fillAfter leaves the arrow at its final angle.
        rotateUp = new RotateAnimation(0.0F, -180F, 1, 0.5F, 1, 0.5F);
        rotateUp.setDuration(180L);
        rotateUp.setFillAfter(true);
        rotateDown = new RotateAnimation(-180F, 0.0F, 1, 0.5F, 1, 0.5F);
        rotateDown.setDuration(180L);
        rotateDown.setFillAfter(true);
    }

    public int getVisiableHeight()
    {
        return container.getHeight();
    }

    public void setState(int i)
    {
        // Setting the current state again returns at once, so the arrow animation does not
        // restart.
        if(i == state)
            return;
        // State 2 hides the arrow and shows the progress bar, and every other value does the
        // reverse.
        if(i == 2)
        {
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else
        {
            arrowImage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }
        switch(i)
        {
        case 0:
            // Coming back from state 1 turns the arrow back down, and coming back from state 2
            // clears any leftover animation.
            if(state == 1)
                arrowImage.startAnimation(rotateDown);
            if(state == 2)
                arrowImage.clearAnimation();
            hintView.setText(R.string.xlistview_header_hint_normal);
            break;

        case 1:
            // Moving to state 1 from state 0 or 2 flips the arrow up and shows the ready hint.
            if(state != 1)
            {
                arrowImage.clearAnimation();
                arrowImage.startAnimation(rotateUp);
                hintView.setText(R.string.xlistview_header_hint_ready);
            }
            break;

        case 2:
            hintView.setText(R.string.xlistview_header_hint_loading);
            break;

        default:
            break;
        }
        // state is stored last so that the switch above can compare against the previous value.
        state = i;
    }

    public void setVisiableHeight(int i)
    {
        int j = i;
        // Negative heights are clamped to zero; for example, -30 becomes 0.
        if(i < 0)
            j = 0;
        android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams)container.getLayoutParams();
        layoutparams.height = j;
        container.setLayoutParams(layoutparams);
    }

    private final int rotateDuration;
    private LinearLayout container;
    private ImageView arrowImage;
    private ProgressBar progressBar;
    private TextView hintView;
    private Animation rotateUp;
    private Animation rotateDown;
    /**
     * Starts at 0, so a first setState(0) returns without changing anything.
     */
    private int state = 0;
}
