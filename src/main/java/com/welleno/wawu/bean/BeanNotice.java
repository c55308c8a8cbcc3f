/*
 * Holds a list of Notice records under list. Each Notice is a flat holder of an id, title,
 * content, a preformatted creation time string and three further int fields. Nothing is computed:
 * setters store values as given and getters return them unchanged.
 */
package com.welleno.wawu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 消息/通知: /notice/list-sysmsg, /notice/list-notice
 */
public class BeanNotice extends BeanBase {

    private static final long serialVersionUID = 1L;

    private List<Notice> list;

    public List<Notice> getList() {
        return list;
    }

    public void setList(List<Notice> list) {
        this.list = list;
    }

    public static class Notice implements Serializable {

        private static final long serialVersionUID = 1L;

        private int id;
        private String title;
        private String content;
        /**
         * Kept as already formatted text and never parsed into a date, so sorting notices by it
         * sorts by string order.
         */
        private String createtimeStr;
        /**
         * isRead, type and referId are primitive ints, so unset values read as 0, and a 0 cannot
         * be told from a missing value.
         */
        private int isRead;
        private int type;
        private int referId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreatetimeStr() {
            return createtimeStr;
        }

        public void setCreatetimeStr(String createtimeStr) {
            this.createtimeStr = createtimeStr;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getReferId() {
            return referId;
        }

        public void setReferId(int referId) {
            this.referId = referId;
        }
    }
}
