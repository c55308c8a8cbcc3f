/*
 * Models the detail of one day's task: a DiaryInfoBean with that day's record and a list of
 * ProblemBean, each carrying its poster as a User and its reply thread as ReplyBean items.
 * DiaryInfoBean and ReplyBean add small helpers on top of the raw fields. The int flags are read
 * as booleans, and ReplyBean.getText turns one reply into a line of colored, styled text for
 * display.
 */
package com.welleno.wawu.bean;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.List;

/**
 * 脚步详情
 */
public class TaskDetailBean extends BeanBase {
    /**
     * Record for the day; the problems are kept beside it in their own list rather than inside it.
     */
    public DiaryInfoBean option;
    public List<ProblemBean> problems;

    public static class DiaryInfoBean {
        public int orderType;// 10:装修类型，20：建筑 30 工程 31：设计
        public int dayIndex;
        public String projectName;
        public String workDate;// 工作日期
        public String title;
        public String workContent;// 当日工作内容
        public String remarks;
        public String remark;// 未提交说明
        public int supervisorIsRead;
        public int userIsRead;
        public int designIsRead;
        public int salesIsRead;
        public String optionLogImg;
        public String managerDisposeRemarks; // 店长任务说明（有值视为店长任务）
        public String supervisorDisposeRemarks; // 业务经理任务（有值判定为业务经理任务）
        public String managerUploadTime; // 业务经理任务上限时间精确到某一天
        public int isShowPic;
        public String typeStr;
        public int state; // 是否提交 1：是；0：否
        public String standardTitle;
        public String standardContent;

        /**
         * Only the value 1 means pictures are shown; 0, or any other value that arrives, reads as
         * false.
         */
        public boolean isShowPicStatus() {
            return isShowPic == 1;
        }

        /**
         * Reads state as submitted only when it is exactly 1, so the default 0 of an unset field
         * counts as not complete.
         */
        public boolean isComplete() {
            return state == 1;
        }

        @Override
        public String toString() {
            return "DiaryInfoBean{" +
                    "orderType=" + orderType +
                    ", dayIndex=" + dayIndex +
                    ", projectName='" + projectName + '\'' +
                    ", workDate='" + workDate + '\'' +
                    ", title='" + title + '\'' +
                    ", workContent='" + workContent + '\'' +
                    ", remarks='" + remarks + '\'' +
                    ", supervisorIsRead=" + supervisorIsRead +
                    ", userIsRead=" + userIsRead +
                    ", designIsRead=" + designIsRead +
                    ", salesIsRead=" + salesIsRead +
                    ", optionLogImg='" + optionLogImg + '\'' +
                    ", managerDisposeRemarks='" + managerDisposeRemarks + '\'' +
                    ", supervisorDisposeRemarks='" + supervisorDisposeRemarks + '\'' +
                    ", typeStr='" + typeStr + '\'' +
                    ", state=" + state +
                    '}';
        }


    }

    public static class ProblemBean {
        public String content;
        public String createtime;
        public int id;
        public int orderWorkDayOptionId;
        public String pic;
        public List<ReplyBean> problemReplies;
        public User user;
        public String userType;

        /**
         * Leaves every field at its default, so an instance can be created empty and filled field
         * by field.
         */
        public ProblemBean() {
        }

        /**
         * Builds a problem from just its text and poster; id stays 0 and problemReplies stays
         * null, so readers of such an object must allow for a missing reply list.
         */
        public ProblemBean(String str, User u) {
            content = str;
            user = u;
        }

        @Override
        public String toString() {
            return "ProblemBean{" +
                    "content='" + content + '\'' +
                    ", createtime='" + createtime + '\'' +
                    ", id=" + id +
                    ", orderWorkDayOptionId=" + orderWorkDayOptionId +
                    ", pic='" + pic + '\'' +
                    ", problemReplies=" + problemReplies +
                    ", user=" + user +
                    ", userType='" + userType + '\'' +
                    '}';
        }
    }

    public static class User {
        public int id;
        public String name;
        public String pic;
        public String idPic;
        public String typeString;
    }

    public static class ReplyBean {
        public String byReplyUserName;
        public int byReplyUserType;
        public int byReplyUserId;
        public String createtime;
        public int userId;
        public String userName;
        public int userType;
        public String content;

        /**
         * Maps a user-type code to a color string for Color.parseColor: 0 and 1 each have their
         * own, and every other value, negatives included, falls to the third.
         */
        private String getColor(int type) {
            if (type == 0) {
                return "#323232";
            } else if (type == 1) {
                return "#F5484A";
            } else {
                return "#53BDB9";
            }
        }

        /**
         * Builds "name : content", or "name 回复 target : content" when the reply has a target name
         * whose id differs from pid, so a reply aimed at pid drops the target. Example: userName
         * "AB" is colored on 0..2; " 回复 " brings the length to 6, so a target "CD" is colored on
         * 6..8, and content follows uncolored. userName must be non-null because its length is
         * read.
         */
        public SpannableStringBuilder getText(int pid) {
            SpannableStringBuilder spannableString = new SpannableStringBuilder();

            spannableString.append(userName);
            int end = userName.length();
            // EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text appended right after the
            // name.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(getColor(userType))), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (pid != byReplyUserId && !TextUtils.isEmpty(byReplyUserName)) {
                spannableString.append(" 回复 ");
                // Read after the separator is appended, so the span starts at the target name and
                // not at the word before it.
                int st = spannableString.length();
                spannableString.append(byReplyUserName);

                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(getColor(byReplyUserType))), st, st + byReplyUserName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            spannableString.append(" : ");
            spannableString.append(content);
            return spannableString;
        }

        @Override
        public String toString() {
            return "ReplyBean{" +
                    "byReplyUserName='" + byReplyUserName + '\'' +
                    ", byReplyUserType=" + byReplyUserType +
                    ", byReplyUserId=" + byReplyUserId +
                    ", createtime='" + createtime + '\'' +
                    ", userId=" + userId +
                    ", userName='" + userName + '\'' +
                    ", userType=" + userType +
                    ", content='" + content + '\'' +
                    '}';
        }
    }
}
