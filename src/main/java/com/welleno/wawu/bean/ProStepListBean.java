/*
 * A BeanBase subclass listing steps whose state code drives two checks. canGoPraise and isPraised
 * never both return true.
 */
package com.welleno.wawu.bean;

import java.util.List;

public class ProStepListBean extends BeanBase {
    public List<ProStepBean> items;

    public static class ProStepBean{
        public int state;
        public String stateString;
        public String typeStr;
        public int id;
        public int type;

        public boolean canGoPraise(){
            // True only for 3 or 5; state 6 is handled by isPraised, and other values make both
            // checks false.
            return state == 3 || state == 5;
        }

        public boolean isPraised(){
            return state == 6;
        }
    }
}
