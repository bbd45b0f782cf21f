/*
 * Lets the user choose between no invoice and an invoice with typed content, and returns that
 * choice to the calling screen. Choosing no invoice finishes at once with "flg" 0; choosing an
 * invoice reveals the content box, and the confirm button returns "flg" 1 with the text. The back
 * arrow finishes without setting a result. Existing content passed in as the "content" extra is
 * shown again when the screen opens.
 */
package com.velroza.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velroza.R;

public class FaPiaoActivity extends BaseActivity2 implements View.OnClickListener {

    private ImageView backButton;

    private TextView noInvoiceText;

    private TextView normalText;

    private LinearLayout noInvoiceLayout;

    private LinearLayout yesInvoiceLayout;

    private LinearLayout contentLayout;

    private EditText contentEdit;

    private Button sureButton;

    private String content;

    /**
     * Starts true and becomes false once the content box is shown, either from incoming content or
     * from tapping the invoice option.
     */
    private boolean isNoInvoice = true;

    private void initViews() {
        backButton = (ImageView) findViewById2(R.id.fpBack);
        noInvoiceText = (TextView) findViewById2(R.id.tv_fapiao_no);
        normalText = (TextView) findViewById2(R.id.tv_fapiao_normal);
        noInvoiceLayout = (LinearLayout) findViewById2(R.id.layout_fapiao_no);
        yesInvoiceLayout = (LinearLayout) findViewById2(R.id.layout_fapiao_yes);
        contentLayout = (LinearLayout) findViewById2(R.id.layout_fapiao_content);
        contentEdit = (EditText) findViewById2(R.id.et_fapiao_content);
        sureButton = (Button) findViewById2(R.id.bt_fapiao_sure);
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        noInvoiceLayout.setOnClickListener(this);
        yesInvoiceLayout.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    /**
     * Must run after initViews, because showExistingContent writes to contentLayout and
     * contentEdit.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            content = bundle.getString("content");
            showExistingContent();
        }
    }

    private void showExistingContent() {
        // A null or empty "content" extra leaves the content box hidden and isNoInvoice unchanged.
        if (!TextUtils.isEmpty(content)) {
            contentLayout.setVisibility(View.VISIBLE);
            isNoInvoice = false;
            contentEdit.setText(content);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Finishes without setResult, so the caller gets the default canceled result and no
            // "flg".
            case R.id.fpBack:
                this.finish();
                break;
            case R.id.layout_fapiao_no:
                Intent intent6 = new Intent();
                intent6.putExtra("flg", 0);
                setResult(RESULT_OK, intent6);
                finish();
                break;

            // Only reveals the content box; nothing is returned until the confirm button is
            // pressed.
            case R.id.layout_fapiao_yes:
                contentLayout.setVisibility(View.VISIBLE);
                isNoInvoice = false;
                break;

            case R.id.bt_fapiao_sure:
                // TextUtils.isEmpty only rejects zero length, so text of only spaces, such as " ",
                // passes and is returned.
                if (TextUtils.isEmpty(contentEdit.getText().toString())) {
                    Toast.makeText(this, "请输入发票内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent data = new Intent();
                data.putExtra("flg", 1);
                data.putExtra("content", contentEdit.getText().toString());
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fapiao);
        initViews();
        bindClickListeners();
        readIntentExtras();
    }
}
