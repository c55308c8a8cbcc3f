/*
 * Holds one work day of an order in progress, together with the problems raised about it.
 * orderWorkDay is a DayData with the day's index, type, item id, date and state as strings, like
 * counts, a remark, an optional EvaluationData and a list of StandardsData. problemList holds
 * ProblemBean entries, each with its own list of ReplayBean replies. The classes only store and
 * return values, with no checks or conversions. The nested classes implement Serializable so they
 * can be serialized together with the bean.
 */
package com.welleno.wawu.site.bean;

import com.welleno.wawu.bean.BeanBase;
import com.welleno.wawu.bean.ReplayBean;
import java.io.Serializable;
import java.util.List;

/**
 * 施工中每天: /order/liveBroadcastf
 */
public class BeanOrderDayDetails extends BeanBase {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set. Callers must check it before reading day fields.
     */
    private DayData orderWorkDay;
    /**
     * The list object itself is returned by the getter, so edits made through it change this bean.
     * It may be null or empty.
     */
    private List<ProblemBean> problemList;

    public DayData getOrderWorkDay() {
        return orderWorkDay;
    }

    public void setOrderWorkDay(DayData orderWorkDay) {
        this.orderWorkDay = orderWorkDay;
    }

    public List<ProblemBean> getProblemList() {
        return problemList;
    }

    public void setProblemList(List<ProblemBean> problemList) {
        this.problemList = problemList;
    }

    /**
     * Data for a single day; it has no link back to the enclosing bean.
     */
    public static class DayData implements Serializable {

        private static final long serialVersionUID = 1L;

        private int id;
        private int dayIndex;
        /**
         * An int code with no mapping defined in this class.
         */
        private int type;
        private int orderItemId;
        /**
         * Kept as a string and never parsed here, so any format the data uses passes through
         * unchanged.
         */
        private String workDate;
        private String workContent;
        /**
         * State as display text rather than a code; nothing here maps it to an int.
         */
        private String stateStr;
        private boolean lastDay;
        /**
         * Like count as given; nothing here changes it when isThumbUp changes.
         */
        private int thumbUp;
        /**
         * An int, not a boolean; the two values are not kept in step by this class.
         */
        private int isThumbUp;
        /**
         * Remark text, with remarkPic as a separate string. Either may be null independently.
         */
        private String remark;
        private String remarkPic;
        /**
         * Null when the day has no evaluation.
         */
        private EvaluationData evaluation;
        /**
         * The list itself is returned and replaced by reference. Entries are StandardsData
         * objects.
         */
        private List<StandardsData> tempStandard;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getDayIndex() {
            return dayIndex;
        }

        public void setDayIndex(int dayIndex) {
            this.dayIndex = dayIndex;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getOrderItemId() {
            return orderItemId;
        }

        public void setOrderItemId(int orderItemId) {
            this.orderItemId = orderItemId;
        }

        public String getWorkDate() {
            return workDate;
        }

        public void setWorkDate(String workDate) {
            this.workDate = workDate;
        }

        public String getWorkContent() {
            return workContent;
        }

        public void setWorkContent(String workContent) {
            this.workContent = workContent;
        }

        public String getStateStr() {
            return stateStr;
        }

        public void setStateStr(String stateStr) {
            this.stateStr = stateStr;
        }

        public boolean isLastDay() {
            return lastDay;
        }

        public void setLastDay(boolean lastDay) {
            this.lastDay = lastDay;
        }

        public int getThumbUp() {
            return thumbUp;
        }

        public void setThumbUp(int thumbUp) {
            this.thumbUp = thumbUp;
        }

        public int getIsThumbUp() {
            return isThumbUp;
        }

        public void setIsThumbUp(int isThumbUp) {
            this.isThumbUp = isThumbUp;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getRemarkPic() {
            return remarkPic;
        }

        public void setRemarkPic(String remarkPic) {
            this.remarkPic = remarkPic;
        }

        public EvaluationData getEvaluation() {
            return evaluation;
        }

        public void setEvaluation(EvaluationData evaluation) {
            this.evaluation = evaluation;
        }

        public List<StandardsData> getTempStandard() {
            return tempStandard;
        }

        public void setTempStandard(List<StandardsData> tempStandard) {
            this.tempStandard = tempStandard;
        }

        /**
         * One evaluation: project and user names, a user picture string, a creation time and
         * content as strings, and an int star.
         */
        public static class EvaluationData implements Serializable {

            private static final long serialVersionUID = 1L;

            private String projectName;
            private String userName;
            private String userPic;
            /**
             * A string, not parsed into a date here; the lowercase name differs from workDate and
             * must stay in step with the data's field name.
             */
            private String createtime;
            private String content;
            /**
             * Stored as given with no range check.
             */
            private int star;

            public String getProjectName() {
                return projectName;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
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

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getStar() {
                return star;
            }

            public void setStar(int star) {
                this.star = star;
            }
        }

        /**
         * Pairs title, content and pic with realContent and realPic. All five are independent
         * strings, and any of them may be null.
         */
        public static class StandardsData implements Serializable {

            private static final long serialVersionUID = 1L;

            private String title;
            private String content;
            private String pic;
            private String realContent;
            private String realPic;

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

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getRealContent() {
                return realContent;
            }

            public void setRealContent(String realContent) {
                this.realContent = realContent;
            }

            public String getRealPic() {
                return realPic;
            }

            public void setRealPic(String realPic) {
                this.realPic = realPic;
            }
        }
    }

    /**
     * One problem entry: who raised it (id, name, picture, job), the problem text, and its replies
     * in list.
     */
    public static class ProblemBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private int id;
        /**
         * Kept separate from userName; nothing here ties the two together.
         */
        private int userId;
        private String userName;
        private String userPic;
        private String job;
        private String problem;
        /**
         * Replies as ReplayBean objects. The getter returns this list itself, and it may be null.
         */
        private List<ReplayBean> list;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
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

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getProblem() {
            return problem;
        }

        public void setProblem(String problem) {
            this.problem = problem;
        }

        public List<ReplayBean> getList() {
            return list;
        }

        public void setList(List<ReplayBean> list) {
            this.list = list;
        }
    }
}
