/*
 * Describes one completed order on two levels. CompleteDetail carries the summary: project name,
 * total amount, a 3D picture string and a name/picture pair for three people. Its list holds
 * DetailData rows, each tagged with an orderId and a step number. BeanOrderCompleteDetail only
 * wraps a single CompleteDetail under message. No type here computes or checks anything, so a
 * reader walks getMessage() and then getList(), and either may be null until set.
 */
package com.welleno.wawu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 完工详情: /wgxq/list
 */
public class BeanOrderCompleteDetail extends BeanBase {

    private static final long serialVersionUID = 1L;

    private CompleteDetail message;

    public CompleteDetail getMessage() {
        return message;
    }

    public void setMessage(CompleteDetail message) {
        this.message = message;
    }

    public static class CompleteDetail implements Serializable {

        private static final long serialVersionUID = 1L;

        private int id;
        private String projectName;
        /**
         * A String here, unlike the double money in CaseData, so any arithmetic on it needs an
         * explicit parse, which can fail on non-numeric text.
         */
        private String sumMoney;
        private String pic3d;
        /**
         * The design, receipter and executive entries each come as an independent name/picture
         * pair of strings, so a name can be set without its picture and the other way round.
         */
        private String designName;
        private String designPic;
        private String receipterName;
        private String receipterPic;
        private String executiveName;
        private String executivePic;
        /**
         * Stored by reference: setList does not copy and getList returns the same object, so edits
         * made through either side are shared.
         */
        private List<DetailData> list;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getSumMoney() {
            return sumMoney;
        }

        public void setSumMoney(String sumMoney) {
            this.sumMoney = sumMoney;
        }

        public String getPic3d() {
            return pic3d;
        }

        public void setPic3d(String pic3d) {
            this.pic3d = pic3d;
        }

        public String getDesignName() {
            return designName;
        }

        public void setDesignName(String designName) {
            this.designName = designName;
        }

        public String getDesignPic() {
            return designPic;
        }

        public void setDesignPic(String designPic) {
            this.designPic = designPic;
        }

        public String getReceipterName() {
            return receipterName;
        }

        public void setReceipterName(String receipterName) {
            this.receipterName = receipterName;
        }

        public String getReceipterPic() {
            return receipterPic;
        }

        public void setReceipterPic(String receipterPic) {
            this.receipterPic = receipterPic;
        }

        public String getExecutiveName() {
            return executiveName;
        }

        public void setExecutiveName(String executiveName) {
            this.executiveName = executiveName;
        }

        public String getExecutivePic() {
            return executivePic;
        }

        public void setExecutivePic(String executivePic) {
            this.executivePic = executivePic;
        }

        public List<DetailData> getList() {
            return list;
        }

        public void setList(List<DetailData> list) {
            this.list = list;
        }

        public static class DetailData implements Serializable {

            private static final long serialVersionUID = 1L;

            /**
             * Lets a row be matched to its order without the enclosing CompleteDetail; nothing
             * here checks that it equals the parent id.
             */
            private int orderId;
            /**
             * A plain int with no range check. Rows stay in the order the list was given and are
             * not sorted by step.
             */
            private int step;
            private String endTime;
            private String userName;
            private String userPic;
            /**
             * endTime and createtime are both unparsed strings, so comparing them orders them as
             * text, not as times.
             */
            private String createtime;
            /**
             * No bound is enforced, so any int, including a negative one, is stored as given.
             */
            private int star;
            private String content;
            private String realPic;

            public int getOrderId() {
                return orderId;
            }

            public void setOrderId(int orderId) {
                this.orderId = orderId;
            }

            public int getStep() {
                return step;
            }

            public void setStep(int step) {
                this.step = step;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserPic() {
                return userPic;
            }

            public void setUserPic(String userPic) {
                this.userPic = userPic;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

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

            public String getRealPic() {
                return realPic;
            }

            public void setRealPic(String realPic) {
                this.realPic = realPic;
            }
        }
    }
}
