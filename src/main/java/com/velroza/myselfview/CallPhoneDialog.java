/*
 * Shows a two-button confirm dialog for calling phoneNumber. onCreate loads my_dialog and routes
 * both buttons to onClick, where OK starts a call intent and Cancel cancels the dialog. The
 * constructor's context is kept because startActivity is called on it.
 */
package com.velroza.myselfview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.velroza.activity.R;

public class CallPhoneDialog extends Dialog
    implements View.OnClickListener
{

    public CallPhoneDialog(Context context1, int i, String s)
    {
        super(context1, i);
        context = context1;
        phoneNumber = s;
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
        default:
            break;

        case R.id.dialog_button_cancel: 
            cancel();
            break;

        case R.id.dialog_button_ok: 
            Intent intent = new Intent();
            // ACTION_CALL places the call directly rather than opening the dialer, and Android
            // requires the CALL_PHONE permission for it.
            intent.setAction("android.intent.action.CALL");
            // The number is appended exactly as given after the tel: scheme; for example, 12345
            // gives tel:12345.
            Uri uri = Uri.parse((new StringBuilder("tel:")).append(phoneNumber).toString());
            intent.setData(uri);
            context.startActivity(intent);
            // The dialog closes only after the call activity has been started.
            dismiss();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.my_dialog);
        // Both buttons share this dialog as their listener, and onClick tells them apart by view
        // id.
        Button button = (Button)findViewById(R.id.dialog_button_ok);
        Button button1 = (Button)findViewById(R.id.dialog_button_cancel);
        button.setOnClickListener(this);
        button1.setOnClickListener(this);
    }

    Context context;
    private String phoneNumber;
    public static String buildVersion = "9.15";
    public static String versionCode = "6.1";
    public static String scriptExtension = ".ashx";
    public static String urlMiddle = "ment/";
    public static String urlPrefix = "m=App&";
    public static String secretCode = "4907fd";
    public static String payActionParam = "&a=appPay";

}
