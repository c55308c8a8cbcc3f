/*
 * Wraps one stage evaluation in message: an int star value and a text content. The bean only
 * stores and returns them.
 */
package com.welleno.wawu.site.bean;

import com.welleno.wawu.bean.BeanBase;
import java.io.Serializable;

/**
 * 订单各阶段评价: /orderWorkStandard/orderEve
 */
public class BeanLiveStageEva extends BeanBase {

    private static final long serialVersionUID = 1L;

    private StageEva message;

    public StageEva getMessage() {
        return message;
    }

    public void setMessage(StageEva message) {
        this.message = message;
    }

    public static class StageEva implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Stored exactly as given; no range is checked, so 0, negative or large values pass
         * through unchanged.
         */
        private int star;
        /**
         * May be null when the data has no text.
         */
        private String content;

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
