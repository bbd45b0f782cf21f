/*
 * Shows a loading dialog whose loadImg image plays a frame animation. A static instance field
 * links the calls: show() creates and stores a dialog, onStart sets the field, onStop clears it,
 * and onWindowFocusChanged starts the animation on whichever dialog the field holds.
 */
package com.velroza.myselfview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.velroza.activity.R;

public class ProgressDialog2 extends Dialog
{

    public ProgressDialog2(Context context, int i)
    {
        super(context, i);
    }

    /**
     * Creates a new dialog on each call and stores it in the static instance that
     * onWindowFocusChanged uses. The dialog is not displayed here.
     */
    public static ProgressDialog2 show(Context context)
    {
        instance = new ProgressDialog2(context, R.style.myprogressDialog);
        instance.setContentView(R.layout.my_progressdialog);
        // Sets gravity directly on the window's attributes object so the dialog sits centred.
        instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        return instance;
    }

    /**
     * Looks up the TextView on each call. If it is not found, the text is skipped and the dialog
     * is still returned for chaining.
     */
    public ProgressDialog2 setMessage(String s)
    {
        TextView textView = (TextView)findViewById(R.id.id_tv_loadingmsg);
        if(textView != null)
            textView.setText(s);
        return this;
    }

    @Override
    public void onWindowFocusChanged(boolean flag)
    {
        // Starts the background animation of the stored instance, which need not be this dialog.
        // With no stored instance, the call does nothing.
        if(instance == null)
        {
            return;
        } else
        {
            ((AnimationDrawable)((ImageView)instance.findViewById(R.id.loadImg)).getBackground()).start();
            return;
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        instance = this;
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // The identity check stops an older dialog that is stopping from clearing a newer one.
        if(instance == this)
            instance = null;
    }

    private static ProgressDialog2 instance = null;
    private Context context = null;

}
