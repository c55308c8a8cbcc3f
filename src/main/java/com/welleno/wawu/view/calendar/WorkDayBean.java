package com.welleno.wawu.view.calendar;

import java.io.Serializable;

/**
 * One work day of a project's plan (from the server's day lists, or one date of a change
 * request), shown by {@link CalenderView}.
 */
public class WorkDayBean implements Serializable {
    /** yyyy-MM-dd */
    public String workDate;

    public WorkDayBean() {
    }

    public WorkDayBean(String workDate) {
        this.workDate = workDate;
    }
}
