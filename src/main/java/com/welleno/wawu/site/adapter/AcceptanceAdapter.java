/*
 * Binds a list of receipt records to rows that show content, an admin-check state and a user-check
 * toggle. getView picks the admin indicator from isAdmin and isAdminOk and the user icon from
 * isUserOk. When setIsClickable enabled clicks, tapping the user icon flips isUserOk on the item
 * in the caller's list and posts a "checked/total" String on the default EventBus. getIsCanSure
 * scans the same list, so it sees every toggle made through the rows.
 */
package com.welleno.wawu.site.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.adapter.CommonAdapter;
import com.welleno.wawu.site.bean.BeanAcceptance;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AcceptanceAdapter extends CommonAdapter {

    private List<BeanAcceptance.OrderReceipts> mDatas;
    /**
     * Starts false. getView copies it into each user icon's clickability, so a change reaches a
     * row view only when that row is bound again. The click handler also checks it at click time.
     */
    private boolean isClickable = false;

    public AcceptanceAdapter(Context context, List<BeanAcceptance.OrderReceipts> datas) {
        super(context);
        this.mDatas = datas;
    }

    public void setIsClickable(boolean isClickable) {
        this.isClickable = isClickable;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_acceptance;
    }

    @Override
    public void getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
        TextView tv_content = holder.obtainView(convertView, R.id.id_tv_content);
        TextView isNeedCheck = holder.obtainView(convertView, R.id.id_isNeedCheck);
        final ImageView isPassWork = holder.obtainView(convertView, R.id.id_isPassWork);
        final ImageView isPassUser = holder.obtainView(convertView, R.id.id_isPassUser);

        BeanAcceptance.OrderReceipts data = mDatas.get(position);
        tv_content.setText(data.getContent());

        int isAdmin = data.getIsAdmin();
        int isAdminOk = data.getIsAdminOk();
        int isUserOk = data.getIsUserOk();

        // An isAdmin of 0 shows the no-check label in place of the work icon. Any other value
        // hides the label, and the next block chooses the icon.
        if (isAdmin == 0) {
            isNeedCheck.setText("无需验收");
            isNeedCheck.setVisibility(View.VISIBLE);
            isPassWork.setVisibility(View.GONE);
        } else {
            isNeedCheck.setVisibility(View.GONE);
            isPassWork.setVisibility(View.VISIBLE);
        }

        // Both branches end with isNeedCheck hidden and isPassWork shown; neither runs when isAdmin
        // is 0. The pass icon appears only when isAdmin and isAdminOk are both exactly 1.
        if (isAdmin == 1 && isAdminOk == 1) {
            isPassWork.setImageResource(R.mipmap.pass_ic);
            isNeedCheck.setVisibility(View.GONE);
            isPassWork.setVisibility(View.VISIBLE);
        } else if (isAdmin != 0) {
            isPassWork.setImageResource(R.mipmap.nopass_ic);
            isNeedCheck.setVisibility(View.GONE);
            isPassWork.setVisibility(View.VISIBLE);
        }

        // Any non-zero isUserOk shows the pass icon here, but the click handler's count includes
        // only values of exactly 1.
        if (isUserOk == 0) {
            isPassUser.setImageResource(R.mipmap.nopass_ic);
        } else {
            isPassUser.setImageResource(R.mipmap.pass_ic);
        }

        // A new listener is installed on every bind and captures this row's position. It writes
        // through to mDatas and swaps the icon directly, without a data-set refresh.
        isPassUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickable) {
                    if (mDatas.get(position).getIsUserOk() == 0) {
                        mDatas.get(position).setIsUserOk(1);
                        isPassUser.setImageResource(R.mipmap.pass_ic);
                    } else {
                        mDatas.get(position).setIsUserOk(0);
                        isPassUser.setImageResource(R.mipmap.nopass_ic);
                    }
                    // For example, with isUserOk values 1, 0, 1 the loop counts 2 and "2/3" is
                    // posted.
                    int count = 0;
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (mDatas.get(i).getIsUserOk() == 1) {
                            count++;
                        }
                    }
                    // EventBus delivers by event class, so subscribers receive this as a String
                    // event.
                    EventBus.getDefault().post(count + "/" + mDatas.size());
                }
            }
        });
        // setOnClickListener makes a view clickable, so this step runs after it and sets the
        // icon's final clickability from isClickable.
        if (isClickable) {
            isPassUser.setClickable(true);
        } else {
            isPassUser.setClickable(false);
        }

    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * An empty list returns true. The scan stops at the first item whose isUserOk is exactly 0,
     * and any other value counts as accepted.
     */
    public boolean getIsCanSure() {
        boolean isCanSure = true;
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getIsUserOk() == 0) {
                isCanSure = false;
                break;
            }
        }
        return isCanSure;
    }
}
