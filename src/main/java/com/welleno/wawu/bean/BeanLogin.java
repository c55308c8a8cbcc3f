/*
 * Wraps one User under the user field, alongside whatever BeanBase carries. User is a plain
 * serializable holder. Its setters store values as given and its getters return them unchanged,
 * with no validation or normalising of any field.
 */
package com.welleno.wawu.bean;

import java.io.Serializable;

/**
 * 登录: /user/login, /user/smartLogin, /user/register
 */
public class BeanLogin extends BeanBase {

    private static final long serialVersionUID = 1L;

    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Nested static, so it can be created and serialized without an enclosing BeanLogin. If a
     * BeanLogin is serialized, a User that did not implement Serializable would make that fail
     * with NotSerializableException.
     */
    public static class User implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * id and tokenId are primitives, so an unset value reads as 0 rather than null, and a
         * caller cannot tell 0 from absent.
         */
        private int id;
        private String name;
        private String phone;
        private String pic;
        private String token;
        private int tokenId;
        private String smartPwd;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getTokenId() {
            return tokenId;
        }

        public void setTokenId(int tokenId) {
            this.tokenId = tokenId;
        }

        public String getSmartPwd() {
            return smartPwd;
        }

        public void setSmartPwd(String smartPwd) {
            this.smartPwd = smartPwd;
        }
    }
}
