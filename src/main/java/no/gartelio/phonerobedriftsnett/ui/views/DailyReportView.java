/*
 * Draws a 24-hour timeline: a rounded bar in the top four fifths of the view, a line at each hour,
 * a label every second hour below it, and a filled block for each reported interval.
 * setDailyReports turns each report into start and end minutes of the day, stores them in dates
 * and calls invalidate. onDraw then scales those minutes to the view width.
 */
package no.gartelio.phonerobedriftsnett.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import no.gartelio.phonerobedriftsnett.model.DailyReport;
import no.gartelio.phonerobedriftsnett.utils.DateUtils;

public class DailyReportView extends View {
    private Paint bgPaint, scalePaint, graphicPaint, textPaint;
    private RectF rect;

    // start minute of the day -> end minute of the day
    private Map<Integer, Integer> dates;

    public DailyReportView(Context context) {
        super(context);
        init();
    }

    public DailyReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DailyReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        bgPaint = new Paint();
        bgPaint.setColor(Color.parseColor("#FFFFFF"));
        scalePaint = new Paint();
        scalePaint.setColor(Color.parseColor("#DEE6F5"));
        graphicPaint = new Paint();
        graphicPaint.setColor(Color.parseColor("#1442AC"));
        textPaint = new Paint();
        textPaint.setColor(Color.BLACK);

        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);

        scalePaint.setStyle(Paint.Style.STROKE);
        scalePaint.setAntiAlias(true);

        graphicPaint.setStyle(Paint.Style.FILL);
        graphicPaint.setAntiAlias(true);

        textPaint.setStyle(Paint.Style.STROKE);

        rect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Height is split into fifths, one for labels and four for the bar: height 100 gives
        // textHeight 20, bgHeight 80, radius 13 and a scale stroke of 2, all by integer division.
        int textHeight = getHeight() / 5;
        int bgHeight = textHeight * 4;
        int width = getWidth();
        // Pixel spacing between hour lines, truncated: width 1000 gives 41.
        int minuteWidth = getWidth() / 24;
        int radius =  bgHeight / 6;
        scalePaint.setStrokeWidth(radius / 6);

        rect.set(0, 0, width, bgHeight);

        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(Math.max(textHeight, 16));

        canvas.drawRoundRect(rect, radius, radius, bgPaint);
        canvas.drawRoundRect(rect, radius, radius, scalePaint);

        // Lines run for hours 1 to 23 only, since the rounded outline already marks both ends.
        // Even hours 2 to 22 get a label centred on the line, with its baseline at the view's
        // bottom edge.
        for (int i = 1; i < 24; i++) {
            int x = minuteWidth * i;
            canvas.drawLine(x, 0, x, bgHeight, scalePaint);
            if (i % 2 == 0) {
                canvas.drawText(String.format("%d:00", i), x, getHeight(), textPaint);
            }
        }

        if (dates != null) {
            for (Integer startTime : dates.keySet()) {
                Integer endTime = dates.get(startTime);

                // 1440 minutes in a day
                int x1 = (int) ((startTime / 1440d) * width);
                // A report from 09:00 (540) to 10:30 (630) on a 1000 px view fills x 375 to 437.
                int x2 = (int) ((endTime / 1440d) * width);
                int y1 = 0;
                int y2 = bgHeight;

                canvas.drawRect(x1, y1, x2, y2, graphicPaint);
            }
        }
    }

    public void setDailyReports(DailyReport.List list) {
        // A null list keeps the previous intervals and does not redraw.
        if (list != null) {
            dates = new HashMap<>();
            Calendar c = GregorianCalendar.getInstance();
            for (DailyReport item : list) {
                Date dateFrom = DateUtils.dateFromString(item.getFrom());
                Date dateTo = DateUtils.dateFromString(item.getTo());
                c.setTime(dateFrom);
                // Only hour and minute are kept, in the calendar's default time zone, so the date
                // is dropped: 13:45 becomes 825.
                int startTime = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
                c.setTime(dateTo);
                int endTime = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
                // Entries are keyed by start minute, so a later report with the same start
                // replaces the earlier one's end.
                dates.put(startTime, endTime);
            }

            invalidate();
        }
    }
}
