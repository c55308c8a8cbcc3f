/*
 * Binds each comment in the list to a reply row showing the commenter's name, comment time,
 * decoded content and an avatar. The avatar name normally comes from the comment itself. When the
 * comment's user id equals the signed-in id read from SharedPreferUtil, the locally stored picture
 * name is used instead.
 */
package com.welleno.wawu.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.bean.CommentBean;
import com.welleno.wawu.utils.ImageLoaderUtil;
import com.welleno.wawu.utils.SharedPreferUtil;
import com.welleno.wawu.utils.Tools;

import java.util.List;

/**
 * 邻里网详情adapter
 *
 */
public class NeighDetialAdapter extends ABaseAdapter {

    /**
     * Both values are read once, when the adapter is built, so later changes to the stored id or
     * picture are not seen by this instance.
     */
    private int userId = SharedPreferUtil.getInstance().getUserId();
    private String userPic = SharedPreferUtil.getInstance().getUserPic();

    public NeighDetialAdapter(Activity context, List datas) {
        super(context, datas);
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.neigh_detial_reply_item;
    }

    @Override
    public void convert(View convertView, ViewHolder holder, Object o, int position) {
        CommentBean bean = (CommentBean) o;
        TextView tv_name = (TextView) holder.obtainView(R.id.tv_name);
        TextView tv_content = (TextView) holder.obtainView(R.id.tv_content);
        TextView tv_time = (TextView) holder.obtainView(R.id.tv_time);

        tv_time.setText(bean.getCommentTime());
        ImageView iv_head = (ImageView) holder.obtainView(R.id.iv_head);
        tv_name.setText(bean.getUserName());
        Tools.setDecodeText(tv_content, bean.getContent());
        // Both branches build the same address shape with the same fixed suffix; only the source
        // of the picture name differs.
        if (userId == bean.getUserId()) {
            ImageLoaderUtil.getInstance().display("http://img.photos.example/app/images/" + userPic + "@200w_200h_1e_1c_75Q.jpg", iv_head);
        } else {
            ImageLoaderUtil.getInstance().display("http://img.photos.example/app/images/" + bean.getUserPic() + "@200w_200h_1e_1c_75Q.jpg", iv_head);
        }
    }
}
