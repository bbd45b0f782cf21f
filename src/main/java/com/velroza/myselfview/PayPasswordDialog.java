/*
 * Collects a payment password and hands it to a PasswordListener. onCreate loads the layout,
 * styles both buttons and attaches listeners to cancel and to the input. Confirm gets no click
 * listener here, so it starts greyed and inert until PayPasswordTextWatcher enables it. The
 * watcher writes password and restyles confirmButton through the package-visible fields context,
 * passwordInput, confirmButton and password.
 */
package com.velroza.myselfview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.velroza.activity.PasswordListener;
import com.velroza.activity.R;

public class PayPasswordDialog extends Dialog
    implements View.OnClickListener
{

    public PayPasswordDialog(Context context1, int i, PasswordListener passwordlistener)
    {
        super(context1, i);
        context = context1;
        callback = passwordlistener;
    }

    private void initViews()
    {
        passwordInput = (EditText)findViewById(R.id.et_pay_psw_dialog);
        cancelButton = (Button)findViewById(R.id.btn_cancel_pay_psw);
        confirmButton = (Button)findViewById(R.id.btn_sure_pay_psw);
        // Cancel is always styled as active. Confirm gets the hint colour and the btn_bg_unable
        // background, the same look the watcher uses for fewer than eight characters.
        cancelButton.setTextColor(context.getResources().getColor(R.color.lian_blank_color));
        cancelButton.setBackgroundResource(R.drawable.btn_bg_white_border);
        cancelButton.setPadding(16, 16, 16, 16);
        confirmButton.setTextColor(context.getResources().getColor(R.color.lian_hint_color));
        confirmButton.setBackgroundResource(R.drawable.btn_bg_unable);
        confirmButton.setPadding(16, 16, 16, 16);
    }

    private void bindListeners()
    {
        cancelButton.setOnClickListener(this);
        passwordInput.addTextChangedListener(new PayPasswordTextWatcher(this));
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
        default:
            return;

        case R.id.btn_cancel_pay_psw: 
            dismiss();
            break;

        case R.id.btn_sure_pay_psw: 
            // Sends the text the watcher last stored. The dialog is not dismissed here.
            callback.onPasswordEntered(password);
            break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.pay_password_dialog);
        // initViews must run before bindListeners, because bindListeners uses the views that
        // initViews looks up.
        initViews();
        bindListeners();
    }

    Context context;
    EditText passwordInput;
    Button confirmButton;
    private Button cancelButton;
    private PasswordListener callback;
    /**
     * PayPasswordTextWatcher writes this on every edit; it stays null until the first change.
     */
    String password;

}
