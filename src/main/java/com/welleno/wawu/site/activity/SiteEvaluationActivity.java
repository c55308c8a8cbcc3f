/*
 * Collects a text review and a star rating for an order and posts them. onCreate reads the order
 * id and type from the intent. As the user types, afterTextChanged updates a length counter.
 * onClick checks the content and score, submits them through mHttpApi, and on success returns
 * RESULT_OK with a hasEva flag to the caller before closing.
 */
package com.welleno.wawu.site.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welleno.wawu.R;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.ProgressDialogUtil;
import com.welleno.wawu.utils.ToastUtil;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.WawuHeadLayout;

// 验收评价
public class SiteEvaluationActivity extends BaseActivity implements TextWatcher {
    public static final String KEY_ORDER_ID = "orderId";
    public static final String KEY_TYPE = "type";

    @Bind(R.id.headLayout)
    WawuHeadLayout mHeadLayout;
    @Bind(R.id.id_et_content)
    EditText mEtContent;
    @Bind(R.id.id_tv_length)
    TextView mTvLength;
    @Bind(R.id.id_rb)
    RatingBar mRb;
    @Bind(R.id.id_btn_commit)
    Button mBtnCommit;

    /**
     * Both fields default to 0 when the intent lacks them, and both are sent unchanged with the
     * review.
     */
    private int mOrderId;
    private int mType;

    @Override
    protected int layoutRes() {
        return R.layout.activity_site_evaluation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = getIntent();
        mOrderId = data.getIntExtra(KEY_ORDER_ID, 0);
        mType = data.getIntExtra(KEY_TYPE, 0);
        initView();
    }

    private void initView() {
        mHeadLayout.setMidTextView(R.string.acceptance_evaluation);
        mHeadLayout.setHeadClickListener(true, false, false);
        mHeadLayout.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
            @Override
            public void clickHead(int code) {
                finish();
            }
        });
        // Registering the activity as the watcher drives the length counter in afterTextChanged.
        mEtContent.addTextChangedListener(this);
    }

    @OnClick(R.id.id_btn_commit)
    public void onClick() {
        String content = mEtContent.getText().toString();
        // The rating is truncated to an int, so 3.5 stars is sent as 3, and half a star becomes 0
        // and is rejected below.
        int score=(int) mRb.getRating();
        if(Tools.isEmpty(content)){
            ToastUtil.show("评价内容不能为空");
            return;
        }
        // Matches the counter's limit: 100 characters pass and 101 are refused.
        if(content.length()>100){
            ToastUtil.show("评价内容字数不能超过100字");
            return;
        }
        if(score<=0){
            ToastUtil.show("请为工长工人评星");
            return ;
        }
        // The dialog stays up until one of the two callbacks dismisses it.
        ProgressDialogUtil.show(mActivity);
        mHttpApi.postOrderEva(mActivity, mSp.getUserId(), mSp.getUserTokenId(), mSp.getUserToken(),mOrderId, mType,
        		content,score, new WawuHttpClient.ResponseListener() {
					@Override
					public void onOK(Object object) {
						ProgressDialogUtil.dismiss();
						ToastUtil.show("评价成功");
						Intent data = new Intent();
						// Tells the caller that started this screen for a result that the order
						// now has an evaluation.
						data.putExtra("hasEva", true);
						setResult(RESULT_OK, data);
						finish();
					}
					@Override
					public void onNg(String errMsg) {
						ProgressDialogUtil.dismiss();
						ToastUtil.show(errMsg);
					}
				});
    }

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Up to 100 characters, the counter shows the length out of 100 in one color. Beyond that,
		// it shows the excess in another color; e.g. 104 characters shows an excess of 4.
		if(s.toString().length()<101){
			mTvLength.setText(s.toString().length()+"/100");
			mTvLength.setTextColor(getResources().getColor(R.color.purple_fr));
		}else {
			mTvLength.setText("超过"+(s.toString().length()-100)+"字");
			mTvLength.setTextColor(getResources().getColor(R.color.color_action_bar));
		}
	}
}
