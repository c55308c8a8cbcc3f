/*
 * Holds one Evaluation, a non-static inner class that needs an enclosing PraiseStepBean instance,
 * alongside a list of BeanAcceptance.OrderReceipts records.
 */
package com.welleno.wawu.bean;

import com.welleno.wawu.site.bean.BeanAcceptance;

import java.util.List;

public class PraiseStepBean extends BeanBase {

    public Evaluation evaluation;
    public List<BeanAcceptance.OrderReceipts> orderReceipts;

    public class Evaluation {
        public String projectName;
        public String userName;
        public String userPic;
        public String createtime;
        public int star;
        public String content;
    }
}
