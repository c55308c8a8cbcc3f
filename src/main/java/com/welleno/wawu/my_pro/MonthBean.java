/*
 * One year-month row: original work days in list, changed days in newList.
 */
package com.welleno.wawu.my_pro;

import com.welleno.wawu.view.calendar.WorkDayBean;

import java.util.ArrayList;

public class MonthBean {

    public int year;

    public int month;

    public ArrayList<WorkDayBean> list;

    public ArrayList<WorkDayBean> newList;

}
