/*
 * Holds just the like count of a post behind a getter and setter.
 */
package com.welleno.wawu.bean;

public class ZanBean {

    /**
     * 当前帖子被点赞数
     */
    private int thumbUp;

    public int getThumbUp() {
        return thumbUp;
    }

    public void setThumbUp(int thumbUp) {
        this.thumbUp = thumbUp;
    }
}
