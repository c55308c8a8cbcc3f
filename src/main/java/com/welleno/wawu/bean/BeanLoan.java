/*
 * A BeanBase subclass whose message field holds one LoanData record of contact, approval flag,
 * amounts, times and area. The outer bean and the inner record each expose plain getter and setter
 * pairs that store and return values unchanged.
 */
package com.welleno.wawu.bean;

public class BeanLoan extends BeanBase {

    /**
     * Fixed serialization id, so serialized forms stay compatible while the class shape is
     * unchanged.
     */
    private static final long serialVersionUID = -3169713446178901308L;

    public LoanData message;

    public LoanData getMessage() {
        return message;
    }

    public void setMessage(LoanData message) {
        this.message = message;
    }

    /**
     * LoanData is a non-static inner class, so creating one needs an enclosing BeanLoan instance.
     */
    public class LoanData {

        private String contact;
        private String contactPhone;
        /**
         * Kept as a raw int; no accessor here maps its values to meanings.
         */
        private int isPass;
        /**
         * Amounts are whole ints, so any fractional part cannot be held here.
         */
        private int oneOffMoney;
        private int allMoney;
        /**
         * Times stay as strings; nothing in this class parses or validates their format.
         */
        private String loanTime;
        private String createtime;
        private int square;

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public int getIsPass() {
            return isPass;
        }

        public void setIsPass(int isPass) {
            this.isPass = isPass;
        }

        public int getOneOffMoney() {
            return oneOffMoney;
        }

        public void setOneOffMoney(int oneOffMoney) {
            this.oneOffMoney = oneOffMoney;
        }

        public int getAllMoney() {
            return allMoney;
        }

        public void setAllMoney(int allMoney) {
            this.allMoney = allMoney;
        }

        public String getLoanTime() {
            return loanTime;
        }

        public void setLoanTime(String loanTime) {
            this.loanTime = loanTime;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public int getSquare() {
            return square;
        }

        public void setSquare(int square) {
            this.square = square;
        }
    }
}
