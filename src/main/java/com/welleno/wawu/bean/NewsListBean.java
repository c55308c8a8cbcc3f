/*
 * A BeanBase subclass that lists news items and turns each item's timeStr into a relative time
 * label. The label code relies on two static fields shared by every NewsBean.
 */
package com.welleno.wawu.bean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NewsListBean extends BeanBase {
    public List<NewsBean> articleList;

    public static class NewsBean {
        public int id;
        public String title;
        public String pic;
        public String mobilePic;
        public String url;
        public String issure;
        public String timeStr;
        public String createtime;

        /**
         * The result depends on the gap to now and on midnight. Items from today get seconds,
         * minutes or hours, each rounded up; for example, 45,500 ms gives 45 + 1 = 46 seconds.
         * Older items get days rounded up, and items at least three days before midnight get a
         * date.
         */
        public String getOkTime() {
            final long oneDay = 24 * 3600 * 1000;
            final long oneHour = 60 * 60 * 1000;
            final long oneMinute = 60 * 1000;
            final long oneSeconds = 1000;

            // Sets the shared static c to now, then clears its time of day.
            c.setTimeInMillis(System.currentTimeMillis());
            c.set(Calendar.HOUR_OF_DAY, 0);//时
            c.set(Calendar.MINUTE, 0);//分
            c.set(Calendar.SECOND, 0);//秒
            c.set(Calendar.MILLISECOND, 0);//毫秒

            long createTime = getLongTime();
            long over = System.currentTimeMillis() - createTime;
            // A positive value means the item was created before today's midnight. Zero or less
            // means it was created today or later, and a later time makes over negative, which
            // gives the first label.
            long today = c.getTime().getTime() - createTime;

            String ftime;
            if (today <= 0) {

                if (over <= oneMinute) {
                    if (over <= oneSeconds * 10) {
                        ftime = "刚刚";
                    } else {
                        ftime = (over / oneSeconds + ((over % oneSeconds) > 0 ? 1 : 0)) + "秒前";
                    }
                } else if (over < oneHour) {
                    ftime = (over / oneMinute + ((over % oneMinute) > 0 ? 1 : 0)) + "分钟前";
                } else {
                    ftime = (over / oneHour + ((over % oneHour) > 0 ? 1 : 0)) + "小时前";
                }
            } else if (today >= (3 * oneDay)) {
                ftime = format.format(new Date(createTime));
            } else {
                // Example: over = 30 hours gives 1 + 1 = 2 days.
                ftime = (over / oneDay + ((over % oneDay) > 0 ? 1 : 0)) + "天前";
            }
            return ftime;
        }

        /**
         * Reads timeStr as epoch milliseconds. Null or non-numeric text throws, and the catch
         * falls back to now, so over is about 0.
         */
        private long getLongTime() {
            long time;
            try {
                time = Long.valueOf(timeStr);
            } catch (Exception e) {
                time = System.currentTimeMillis();
            }
            return time;
        }
    }

    /**
     * Shared by all instances and used for dates three or more days before midnight.
     */
    public static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * getOkTime overwrites this one shared Calendar on every call.
     */
    public static Calendar c = Calendar.getInstance();
}
