/*
 * Shows the work standard behind a task detail in its own screen. Callers start it through go,
 * which puts the title and content into the Intent. onCreate reads them back under the same keys,
 * sets the header and fills the two text views.
 */
package com.welleno.wawu.site.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.view.WawuHeadLayout;

/**
 * 施工标准：任务详情中当天工作所依据的标准，标题和内容（内容可带 HTML 标记）
 */
public class WorkStandardActivity extends BaseActivity {
    /**
     * go and onCreate must use the same keys; renaming one side alone leaves the screen blank.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so context should be an Activity; starting from another
     * kind of context fails on Android.
     */
    public static void go(Context context, String title, String content) {
        Intent intent = new Intent(context, WorkStandardActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_CONTENT, content);
        context.startActivity(intent);
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_work_standard;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This class never calls setContentView itself, so the views looked up below are found
        // only after super.onCreate.
        super.onCreate(savedInstanceState);
        WawuHeadLayout headLayout = (WawuHeadLayout) findViewById(R.id.headLayout);
        headLayout.setMidTextView("施工标准");
        headLayout.setHeadClickListener(true, false, false);
        headLayout.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
            @Override
            public void clickHead(int code) {
                // Every head click closes the screen, whatever code it reports.
                finish();
            }
        });

        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra(KEY_TITLE));
        // A null or empty content gives an empty view. Otherwise the text is rendered as HTML, so
        // "<b>Tiles</b>" shows in bold.
        String content = getIntent().getStringExtra(KEY_CONTENT);
        ((TextView) findViewById(R.id.tv_content)).setText(TextUtils.isEmpty(content) ? "" : Html.fromHtml(content));
    }
}
