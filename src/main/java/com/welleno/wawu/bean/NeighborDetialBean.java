/*
 * A BeanBase subclass that holds one detail record with its comment and like lists, through getter
 * and setter pairs that store and return references unchanged.
 */
package com.welleno.wawu.bean;

import java.util.List;

public class NeighborDetialBean extends BeanBase {

    private static final long serialVersionUID = -9080203942367032152L;

    // 详情
    private NeighborDetialInfoBean neighDetail;

    // 评论
    private List<CommentBean> commentlist;

    // 点赞
    private List<PraiserBean> praiselist;


    /**
     * Returns the stored reference directly, so changes made through a returned list or object are
     * seen by this bean.
     */
    public NeighborDetialInfoBean getNeighDetail() {
        return neighDetail;
    }

    public void setNeighDetail(NeighborDetialInfoBean neighDetail) {
        this.neighDetail = neighDetail;
    }

    public List<CommentBean> getCommentlist() {
        return commentlist;
    }

    public void setCommentlist(List<CommentBean> commentlist) {
        this.commentlist = commentlist;
    }

    public List<PraiserBean> getPraiselist() {
        return praiselist;
    }

    public void setPraiselist(List<PraiserBean> praiselist) {
        this.praiselist = praiselist;
    }

}
