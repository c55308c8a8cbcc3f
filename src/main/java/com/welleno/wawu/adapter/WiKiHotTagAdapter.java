/*
 * Shows hot tags as radio buttons and keeps one selected at a time by hand. A shared listener
 * unchecks and greys the previous button, turns the new one white and reports the tag's id to
 * OnCheckBackListener. The first bind of position 0 preselects that tag once, with isFirst
 * recording that this has happened.
 */
package com.welleno.wawu.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.welleno.wawu.R;
import com.welleno.wawu.bean.TagBean;

import java.util.List;

/**
 * 热门标签的adapter
 *
 */
public class WiKiHotTagAdapter extends ABaseAdapter {

    private OnCheckBackListener listener;

    public WiKiHotTagAdapter(Activity context, List datas, OnCheckBackListener listener) {
        super(context, datas);
        this.listener = listener;
    }

    private CompoundButton.OnCheckedChangeListener tagCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
            // The tag holds the item id that convert stores on the button before attaching this
            // listener.
            final int type = (int) checkBox.getTag();
            // Only checked events act here; unchecking the old box fires this listener again with
            // false, and that call is ignored.
            if (isChecked) {
                if (currentBox != null && !currentBox.equals(checkBox)) {
                    currentBox.setChecked(false);
                    currentBox.setTextColor(Color.parseColor("#999999"));
                    checkBox.setTextColor(Color.parseColor("#ffffff"));
                    currentBox = checkBox;
                } else {
                    currentBox = checkBox;
                    checkBox.setTextColor(Color.parseColor("#ffffff"));
                }
                // The id is reported even when the same box is checked again, since the else
                // branch also reaches this call.
                if (listener != null) listener.checkBack(type);
            }
        }
    };

    private boolean isFirst;
    private CompoundButton currentBox;

    @Override
    public int itemLayoutRes() {
        return R.layout.simple_checkbox;
    }

    @Override
    public void convert(View convertView, ViewHolder holder, Object o, int position) {
        TagBean.TagItemBean bean = (TagBean.TagItemBean) o;
        RadioButton rb_hottag = (RadioButton) holder.obtainView(R.id.rb_hottag);

        // This runs before the listener is attached at the end of convert, so the preselected tag
        // is not reported through checkBack.
        if (!isFirst && position == 0) {
            currentBox = rb_hottag;
            rb_hottag.setTextColor(Color.parseColor("#ffffff"));
            rb_hottag.setChecked(true);
            isFirst = true;
        }
        rb_hottag.setTag(bean.getId());
        rb_hottag.setOnCheckedChangeListener(tagCheckedListener);
        rb_hottag.setText(bean.getName());
    }


    public interface OnCheckBackListener {
        void checkBack(int id);
    }
}
