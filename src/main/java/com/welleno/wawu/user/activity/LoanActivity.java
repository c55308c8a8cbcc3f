/*
 * A loan screen that first asks the server for the user's existing loan application, then shows
 * either its status or a calculator form. onCreate runs initView, which sets the loading state and
 * wires the radio group and amount field, and then initData, whose callback switches the
 * MultiStateView to content or error. Each change to the amount or the term calls changeUiData,
 * which recomputes the monthly repayment, fee and total from the input and currentMounth. Commit
 * validates the amount and shows a reusable dialog filled from those computed labels; its confirm
 * button posts the application and reloads the status.
 */
package com.welleno.wawu.user.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welleno.wawu.R;
import com.welleno.wawu.bean.BeanLoan;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.ProgressDialogUtil;
import com.welleno.wawu.utils.ToastUtil;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.MultiStateView;
import com.welleno.wawu.view.WawuHeadLayout;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 我要贷款
 */
public class LoanActivity extends BaseActivity implements TextWatcher{


    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_phone)
    TextView mTvPhone;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.tv_one_money)
    TextView mTvOneMoney;
    @Bind(R.id.tv_all_money)
    TextView mTvAllMoney;

    @Bind(R.id.et_input) EditText mEtInput;
    @Bind(R.id.bt_clean) Button mBtClean;
    @Bind(R.id.rg_group) RadioGroup mRadioGroup;//12，24，36，48，60个月
    @Bind(R.id.tv_back)
    TextView mTvBack;
    @Bind(R.id.bt_commit)
    Button mBtCommit;
    @Bind(R.id.tv_mouth)
    TextView mTvMouth;
    @Bind(R.id.tv_shouxufei)
    TextView mTvShouxufei;
    @Bind(R.id.tv_allmoney)
    TextView mTvAllmoney;
    @Bind(R.id.headLayout)
    WawuHeadLayout mHeadLayout;
    @Bind(R.id.ll_daikuan)
    LinearLayout llDaikuan;
    @Bind(R.id.ll_has_daikuan)
    LinearLayout llHasDaikuan;

    @Bind(R.id.iv_question)
    ImageView mImgQuestion;
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;


    //当前的贷款月份
    private int currentMounth = 12;

    @Override protected int layoutRes() {
        return R.layout.activity_loan;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first: it puts the state view into loading, which initData's callbacks
        // later replace, and it registers the listeners before any data arrives.
        initView();
        initData();
    }

    private void initData() {
        // Fetches the user's loan by phone number. It is called again after a successful new
        // application so that the screen switches to the status view.
        mHttpApi.postMyLoan(mActivity, mSp.getUserPhone(), new WawuHttpClient.ResponseListener() {
            @Override public void onOK(Object object) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                BeanLoan bean = (BeanLoan) object;
                BeanLoan.LoanData message = bean.getMessage();
                fillData(message);
            }

            @Override public void onNg(String errMsg) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                ToastUtil.show(errMsg);
            }
        });
    }

    /**
     * A null message means the user has no application yet, so the calculator form llDaikuan is
     * shown and the status block is hidden. Otherwise it is the reverse, and the title is chosen
     * from the pass code.
     */
    private void fillData(BeanLoan.LoanData msg) {
        if (msg == null) {
            mTvTitle.setTextColor(getResources().getColor(R.color.color_tv_three));
            llDaikuan.setVisibility(View.VISIBLE);
            llHasDaikuan.setVisibility(View.GONE);
        } else {
            llDaikuan.setVisibility(View.GONE);
            llHasDaikuan.setVisibility(View.VISIBLE);

            int isPass = msg.getIsPass();
            //0:等待回访  1：已经通过  2：未通过
            switch (isPass) {
                case 0:
                    mTvTitle.setText("预约成功,等待客服回访");
                    break;
                case 1:
                    mTvTitle.setText("恭喜您,银行已经通过您的申请");
                    break;
                case 2:
                    mTvTitle.setText("很遗憾,银行未通过你的申请");
                    break;
                // Any code other than 0, 1 or 2 falls back to a generic title.
                default:
                    mTvTitle.setText("装修计算器");
                    break;

            }
            mTvName.setText(msg.getContact());
            mTvPhone.setText(msg.getContactPhone());

            // Concatenating with an empty string turns each value into text whatever its numeric
            // type. An int passed straight to setText would be read as a resource id.
            mTvAllMoney.setText(msg.getAllMoney() + "");//总金额
            mTvOneMoney.setText(msg.getOneOffMoney() + "");
            mTvTime.setText(msg.getLoanTime() + "");
        }
    }


    private void initView() {
        mHeadLayout.setMidTextView(R.string.tab_user_loan);
        mHeadLayout.setHeadClickListener(true, false, false);
        mHeadLayout.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
            @Override public void clickHead(int code) {
                finish();
            }
        });

        // Loading stays visible until initData's response sets content or error.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each button sets the term and its label. An unknown id keeps the previous term,
                // yet the amounts are still recomputed below.
                switch (checkedId) {
                    case R.id.rb_12:
                        currentMounth = 12;
                        mTvMouth.setText("12个月");
                        break;
                    case R.id.rb_24:
                        currentMounth = 24;
                        mTvMouth.setText("24个月");
                        break;
                    case R.id.rb_36:
                        currentMounth = 36;
                        mTvMouth.setText("36个月");
                        break;
                    case R.id.rb_48:
                        currentMounth = 48;
                        mTvMouth.setText("48个月");
                        break;
                    case R.id.rb_60:
                        currentMounth = 60;
                        mTvMouth.setText("60个月");
                        break;
                    default:
                        break;
                }
                changeUiData();
            }
        });
        // The activity itself is the watcher. Of its three callbacks only onTextChanged acts, and
        // it recomputes on every edit.
        mEtInput.addTextChangedListener(this);
    }

    /**
     * 改变某些界面的显示
     */
    private void changeUiData() {
        // Recomputes the three result labels from the current input and term. For example, 12000
        // over 12 months shows 1000 元 monthly, 432 元 fee and 12432.0 元 total.
        mTvBack.setText(getMonthBack() + " 元");
        mTvShouxufei.setText(getShouXuFei() + " 元");
        mTvAllmoney.setText(getAllMoney() + " 元");
    }

    /**
     * 获取贷款金额：
     */
    private String getDaiKuanMoney() {
        // Returns the trimmed input. An empty field is read as "0" so that the arithmetic below
        // always has a number to parse.
        String allmoney = mEtInput.getText().toString().trim();
        if (Tools.isEmpty(allmoney)) {
            allmoney = "0";
        }
        return allmoney;
    }

    /**
     * 获取每月还款金额：
     */
    private String getMonthBack() {
        // Divides the amount evenly by the term with no interest added. For example, 10000 / 24 =
        // 416.666…, which the pattern rounds to two decimals as 416.67. Whole results drop the
        // decimals, so 12000 / 12 gives 1000.
        Double result = Double.valueOf(getDaiKuanMoney()) / Double.valueOf(currentMounth);
        String mouth = new DecimalFormat("##.##").format(result);
        return mouth;
    }

    /**
     * 获取利息
     */
    private String getShouXuFei() {
        // The fee is a flat share of the whole amount fixed by the term, not a per-month rate:
        // 3.6% for 12 months up to 16.3% for 60. For example, 10000 over 36 months gives 1050.
        Double money = Double.valueOf(getDaiKuanMoney());
        double lixi = 0;
        switch (currentMounth) {
            case 12:
                lixi = money * 0.036;
                break;
            case 24:
                lixi = money * 0.072;
                break;
            case 36:
                lixi = money * 0.105;
                break;
            case 48:
                lixi = money * 0.139;
                break;
            case 60:
                lixi = money * 0.163;
                break;
            default:
                break;
        }

        // US symbols keep the decimal separator a dot, so getAllMoney can parse this string
        // whatever the device locale.
        return new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.US)).format(lixi);
    }

    /**
     * 获取总金额:
     */
    private String getAllMoney() {
        // Adds the fee back as a parsed double, and the sum is not rounded. String.valueOf prints
        // a trailing .0 for whole sums, so 10000 + 720 gives 10720.0.
        String string = String.valueOf(Double.valueOf(getDaiKuanMoney()) + Double.valueOf(getShouXuFei()));
        return string;
    }

    @OnClick({ R.id.bt_commit, R.id.bt_clean }) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_clean:
                // Clearing the text fires onTextChanged, so the result labels drop to zero.
                mEtInput.setText("");
                break;
            case R.id.bt_commit:
                commit();
                break;
        }
    }

    private void commit() {
        // The raw text is checked for emptiness, while the amount itself is read trimmed.
        String input = mEtInput.getText().toString();
        if (Tools.isEmpty(input)) {
            ToastUtil.show("请输入贷款金额");
        } else {
            double value = Double.valueOf(getDaiKuanMoney());
            // Both bounds are inclusive: 5000 and 500000 pass, while 4999 is rejected with a
            // toast.
            if ((5000 <= value) && (value <= 500000)) {//大于等于5000,小于等于五十万
                newLoan();
            } else {
                ToastUtil.show("贷款金额是5千-50万,请重新输入金额");
            }
            //如果在5000-50万之间,可以申请贷款
        }
    }

    /**
     * The dialog and its views are kept across commits. They are built on the first call to
     * newLoan and reused afterwards.
     */
    private Dialog dialog;
    private TextView dl_allmoney2,tv_qishu,tv_mouth_back,tv_lixi,tv_allback;
    private TextView et_phone;
    private EditText et_name;

    /**
     * 展示弹出视图
     */
    private void newLoan() {
        // Listeners are attached only while the dialog is being built, so showing it again does
        // not stack them.
        if (dialog == null) {
            dialog = new Dialog(mActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//清除标题
            dialog.setContentView(R.layout.dialog_new_loan);

            dl_allmoney2 = (TextView) dialog.findViewById(R.id.tv_allmoney);
            tv_qishu = (TextView) dialog.findViewById(R.id.tv_qishu);
            tv_mouth_back = (TextView) dialog.findViewById(R.id.tv_mouth_back);
            tv_lixi= (TextView) dialog.findViewById(R.id.tv_lixi);
            et_phone = (TextView) dialog.findViewById(R.id.et_phone);
            et_name= (EditText) dialog.findViewById(R.id.et_name);
            tv_allback= (TextView) dialog.findViewById(R.id.tv_allback);

            // The name is required before sending. The phone is shown in the dialog, but the
            // request uses the stored phone, not this field.
            dialog.findViewById(R.id.bt_comm).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    String name = et_name.getText().toString().trim();
                    if (Tools.isEmpty(name)) {
                        ToastUtil.show("请输入名字");
                    } else {
                        commitNewLoan();
                    }
                }
            });
            dialog.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.bt_cancle).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        // Values are refreshed on every show from the current input and from the labels
        // changeUiData last set, so the dialog repeats what the screen shows.
        dl_allmoney2.setText(getDaiKuanMoney() + "元");
        tv_qishu.setText(currentMounth+"");
        tv_mouth_back.setText(mTvBack.getText().toString());
        tv_lixi.setText(mTvShouxufei.getText().toString());
        tv_allback.setText(mTvAllmoney.getText().toString());
        et_name.setText(mSp.getUserName());
        // Puts the cursor after the prefilled name.
        et_name.setSelection(mSp.getUserName().length());
        et_phone.setText(mSp.getUserPhone());
        dialog.show();
    }

    /**
     * 提交预约
     */
    private void commitNewLoan() {
        // The progress indicator is shown before the request and hidden in both callbacks.
        ProgressDialogUtil.show(mActivity);
        // The fee and the amount are sent as the same strings the screen shows, and the term is
        // sent as an int.
        String shouXuFei = getShouXuFei();
        String daiKuanMoney = getDaiKuanMoney();
        mHttpApi.postNewLoan(mActivity, et_name.getText().toString().trim(), mSp.getUserPhone(), shouXuFei, daiKuanMoney, currentMounth, new WawuHttpClient.ResponseListener() {
            @Override public void onOK(Object object) {
                dialog.dismiss();
                ProgressDialogUtil.dismiss();
                ToastUtil.show("预约成功,等待客服回访");
                initData();
            }

            // On failure the dialog stays open so the user can try again.
            @Override public void onNg(String errMsg) {
                ProgressDialogUtil.dismiss();
                ToastUtil.show(errMsg);
            }
        });
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Runs on every edit, including the reset done by the clean button.
     */
    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        changeUiData();
    }

    @Override public void afterTextChanged(Editable s) {

    }
}
