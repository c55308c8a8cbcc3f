/*
 * Fills a list of replies under one problem. The adapter keeps the asker's user id and lets each
 * ReplyBean build its own line of text from it. Rows are recycled through convertView.
 */
package com.welleno.wawu.site.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.adapter.BaseListAdapter;
import com.welleno.wawu.bean.TaskDetailBean;

/**
 * 问题下的回复列表。每行 "回复人 回复 被回复人 : 内容"，回复的是提问人本人时省去被回复人。
 */
public class ReplyListAdapter extends BaseListAdapter<TaskDetailBean.ReplyBean> {
    /**
     * 提问人的用户id
     */
    private int mPid;

    /**
     * pid is fixed for the adapter's life, so one adapter serves one problem.
     */
    public ReplyListAdapter(Activity context, int pid) {
        super(context);
        mPid = pid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when there is no recycled row; attachToRoot false leaves adding the
            // row to the ListView.
            convertView = getInflater().inflate(R.layout.item_reply_list, parent, false);
        }
        TextView content = (TextView) convertView.findViewById(R.id.content);
        TaskDetailBean.ReplyBean reply = getItem(position);
        if (reply != null) {
            // The wording is built by ReplyBean from mPid, not here.
            content.setText(reply.getText(mPid));
        }
        return convertView;
    }
}
