/*
 * Holds a list of new-message entries, each reduced to its own id and a second id, referId.
 * msglist stays null until setMsglist is called, and both ints read 0 when unset.
 */
package com.welleno.wawu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 新消息: /newmsg/msglist
 */
public class NewMessageBean extends BeanBase {

    private static final long serialVersionUID = 1L;

    private List<MessageBean> msglist;

    public List<MessageBean> getMsglist() {
        return msglist;
    }

    public void setMsglist(List<MessageBean> msglist) {
        this.msglist = msglist;
    }

    public static class MessageBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private int id;
        /**
         * Kept apart from id; as a primitive it has no null state, so an absent value reads as 0.
         */
        private int referId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getReferId() {
            return referId;
        }

        public void setReferId(int referId) {
            this.referId = referId;
        }
    }
}
