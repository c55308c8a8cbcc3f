/*
 * Holds one user's home page: their profile in userInfo and a list of NeighborDetialInfoBean,
 * reached only through getters and setters.
 */
package com.welleno.wawu.bean;

import java.util.List;

public class UserHomePagerBean extends BeanBase {
    /**
     * A fixed UID keeps Java serialization matching this class across compatible changes.
     */
    private static final long serialVersionUID = -3675542111545596953L;

    private List<NeighborDetialInfoBean> list;

    private UserInfoBean userInfo;

    public List<NeighborDetialInfoBean> getList() {
        return list;
    }

    public void setList(List<NeighborDetialInfoBean> list) {
        this.list = list;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }


}
