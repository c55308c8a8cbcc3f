package com.welleno.wawu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welleno.wawu.R;

/**
 * 对话框样式的提示页：extra "msg" 是提示内容，"cancel" 为 true 时显示取消按钮，"titleIsCancel" 为
 * true 时不显示标题。确定返回 RESULT_OK，取消或返回键返回 RESULT_CANCELED。
 */
public class DiyAlertDialog extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog);

        TextView title = (TextView) findViewById(R.id.txt_title);
        TextView msg = (TextView) findViewById(R.id.txt_msg);
        View cancel = findViewById(R.id.btn_neg);
        View line = findViewById(R.id.img_line);
        findViewById(R.id.btn_pos).setOnClickListener(this);
        cancel.setOnClickListener(this);

        msg.setText(getIntent().getStringExtra("msg"));
        if (getIntent().getBooleanExtra("titleIsCancel", false)) {
            title.setVisibility(View.GONE);
        }
        if (!getIntent().getBooleanExtra("cancel", false)) {
            cancel.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pos:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.btn_neg:
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }
}
