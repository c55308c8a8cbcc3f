package com.welleno.wawu.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.welleno.wawu.R;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One month of a work plan: a title ("2016年5月"), the week days, and the month's days in weeks
 * starting on Sunday. Days of the current plan are filled, days of the requested new plan are
 * ringed, and between the plan's first and last day a weekend is greyed when the project does not
 * work at weekends. Today (when given) is written in the accent colour.
 */
public class CalenderView extends View {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private int mYear;
    private int mMonth;
    private final Set<String> mOldDays = new HashSet<String>();
    private final Set<String> mNewDays = new HashSet<String>();
    private boolean mWeekendWork;
    private long mStartTime;
    private long mEndTime;
    private long mCurTime;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private final Calendar mCalendar = Calendar.getInstance();

    public CalenderView(Context context) {
        this(context, null);
    }

    public CalenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(14 * mDensity);
        mFillPaint.setColor(getResources().getColor(R.color.view_accent));
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(2 * mDensity);
        mRingPaint.setColor(getResources().getColor(R.color.view_warn));
    }

    /**
     * @param month       1..12
     * @param list        the current plan's days in this month
     * @param newList     the requested plan's days in this month
     * @param isWeek      1 when the project works at weekends
     * @param startTime   the plan's first day, in ms (0: none)
     * @param endTime     the plan's last day, in ms (0: none)
     * @param curTime     today, in ms (0: not marked)
     */
    public void setData(Context context, int year, int month, List<WorkDayBean> list,
                        List<WorkDayBean> newList, int isWeek, long startTime, long endTime, long curTime) {
        mYear = year;
        mMonth = month;
        fill(mOldDays, list);
        fill(mNewDays, newList);
        mWeekendWork = isWeek == 1;
        mStartTime = dayStart(startTime);
        mEndTime = dayStart(endTime);
        mCurTime = dayStart(curTime);
        requestLayout();
        invalidate();
    }

    private static void fill(Set<String> days, List<WorkDayBean> list) {
        days.clear();
        if (list != null) {
            for (WorkDayBean bean : list) {
                if (bean != null && bean.workDate != null) {
                    days.add(bean.workDate.trim());
                }
            }
        }
    }

    private long dayStart(long time) {
        if (time <= 0) {
            return 0;
        }
        mCalendar.setTimeInMillis(time);
        mCalendar.set(Calendar.HOUR_OF_DAY, 0);
        mCalendar.set(Calendar.MINUTE, 0);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
        return mCalendar.getTimeInMillis();
    }

    /** "yyyy-MM-dd" of a day of the month shown. */
    static String date(int year, int month, int day) {
        return String.format("%04d-%02d-%02d", year, month, day);
    }

    /** Whether a day of the month shown is a rest day: a weekend within the plan that skips them. */
    boolean isRestDay(int day) {
        if (mWeekendWork || mStartTime == 0 || mEndTime == 0) {
            return false;
        }
        long time = dayTime(day);
        if (time < mStartTime || time > mEndTime) {
            return false;
        }
        int week = mCalendar.get(Calendar.DAY_OF_WEEK);
        return week == Calendar.SATURDAY || week == Calendar.SUNDAY;
    }

    private long dayTime(int day) {
        mCalendar.clear();
        mCalendar.set(mYear, mMonth - 1, day);
        return mCalendar.getTimeInMillis();
    }

    private int rows() {
        if (mMonth == 0) {
            return 0;
        }
        dayTime(1);
        int offset = mCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        int days = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        return (offset + days + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = width / 7;
        // title row and week row, then the weeks
        setMeasuredDimension(width, (int) (cell * (rows() + 1) + 36 * mDensity));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMonth == 0) {
            return;
        }
        int cell = getWidth() / 7;
        float titleHeight = 36 * mDensity;
        int dark = getResources().getColor(R.color.view_text_dark);
        int gray = getResources().getColor(R.color.view_text_gray);
        int white = getResources().getColor(R.color.view_white);
        int accent = getResources().getColor(R.color.view_accent);

        mTextPaint.setColor(dark);
        mTextPaint.setFakeBoldText(true);
        canvas.drawText(mYear + "年" + mMonth + "月", getWidth() / 2f, titleHeight * 0.7f, mTextPaint);
        mTextPaint.setFakeBoldText(false);
        float textOffset = -(mTextPaint.descent() + mTextPaint.ascent()) / 2;
        for (int i = 0; i < 7; i++) {
            mTextPaint.setColor(gray);
            canvas.drawText(WEEK[i], cell * i + cell / 2f, titleHeight + cell / 2f + textOffset, mTextPaint);
        }

        dayTime(1);
        int offset = mCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        int days = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        float radius = cell * 0.4f;
        for (int day = 1; day <= days; day++) {
            int index = offset + day - 1;
            float cx = cell * (index % 7) + cell / 2f;
            float cy = titleHeight + cell * (index / 7 + 1) + cell / 2f;
            String date = date(mYear, mMonth, day);
            boolean old = mOldDays.contains(date);
            if (old) {
                canvas.drawCircle(cx, cy, radius, mFillPaint);
            }
            if (mNewDays.contains(date)) {
                canvas.drawCircle(cx, cy, radius, mRingPaint);
            }
            if (old) {
                mTextPaint.setColor(white);
            } else if (mCurTime != 0 && dayTime(day) == mCurTime) {
                mTextPaint.setColor(accent);
            } else if (isRestDay(day)) {
                mTextPaint.setColor(gray);
            } else {
                mTextPaint.setColor(dark);
            }
            canvas.drawText(String.valueOf(day), cx, cy + textOffset, mTextPaint);
        }
    }
}
