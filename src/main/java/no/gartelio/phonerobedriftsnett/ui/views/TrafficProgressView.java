package no.gartelio.phonerobedriftsnett.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import no.gartelio.phonerobedriftsnett.R;

/**
 * Circular gauge drawn around the point (height/2, height/2). By default it is one progress arc
 * over a full background ring; after setSapc it shows month, rollover and progress arcs.
 */
public class TrafficProgressView extends View {
    private float progress;
    private float monthPackagePercent;
    private float rolloverPackagePercent;
    private float progressValuePercent;
    private Paint arcProgressPaint = new Paint();
    private Paint arcMonthPackagePaint = new Paint();
    private Paint arcRolloverPackagePaint = new Paint();
    private boolean isSapc = false;

    /**
     * Just under a full turn. Path.arcTo treats its sweep modulo 360, so a sweep of exactly 360
     * would draw nothing.
     */
    private static final float CIRCLE_LIMIT = 359.9999f;

    public TrafficProgressView(Context context) {
        super(context);
        setUpPaint();
    }


    public TrafficProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpPaint();
    }

    public TrafficProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUpPaint();
    }

    /**
     * A percentage of the full circle; for example 25 draws a 90 degree arc.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();

    }

    /**
     * Once called, the view stays in this mode for good, so later setProgress values are no longer
     * drawn.
     */
    public void setSapc(float monthPackagePercent, float rolloverPackagePercent, float progressPercent) {
        this.isSapc = true;
        this.monthPackagePercent = monthPackagePercent;
        this.rolloverPackagePercent = rolloverPackagePercent;
        this.progressValuePercent = progressPercent;
        invalidate();
    }

    /**
     * initial paint value for background, progress and rollover arcs
     */
    private void setUpPaint() {
        arcMonthPackagePaint.setAntiAlias(true);
        arcMonthPackagePaint.setColor(getContext().getResources().getColor(R.color.cw300));
        arcMonthPackagePaint.setStyle(Paint.Style.STROKE);
        arcMonthPackagePaint.setStrokeCap(Paint.Cap.BUTT);

        arcProgressPaint.setAntiAlias(true);
        arcProgressPaint.setColor(getContext().getResources().getColor(R.color.lochmara));
        arcProgressPaint.setStyle(Paint.Style.STROKE);
        arcProgressPaint.setStrokeCap(Paint.Cap.BUTT);

        arcRolloverPackagePaint.setAntiAlias(true);
        arcRolloverPackagePaint.setColor(getContext().getResources().getColor(R.color.cw400));
        arcRolloverPackagePaint.setStyle(Paint.Style.STROKE);
        arcRolloverPackagePaint.setStrokeCap(Paint.Cap.BUTT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division truncates before the float conversion. For example, height 305 gives
        // stroke 30, radius 101 and centre 152.
        float strokeWidth = getHeight() / 10;
        arcProgressPaint.setStrokeWidth(strokeWidth);
        arcMonthPackagePaint.setStrokeWidth(strokeWidth);
        arcRolloverPackagePaint.setStrokeWidth(strokeWidth);
        if(isSapc) {
            // Percentages become degrees, for example 50 becomes 180. -90 is the 12 o'clock
            // position.
            drawArcSegment(canvas, (getHeight() / 2), (getHeight() / 2), (getHeight() / 3), -90, monthPackagePercent / 100 * 360, rolloverPackagePercent / 100 * 360, progressValuePercent / 100 * 360,  arcProgressPaint,arcMonthPackagePaint, arcRolloverPackagePaint);
        } else {
            drawArcSegment(canvas, (getHeight() / 2), (getHeight() / 2), (getHeight() / 3), -90, progress / 100 * 360, arcProgressPaint,arcMonthPackagePaint);
        }
    }

    /**
     * Draws segmented circle.
     *
     * @param canvas      Canvas to draw
     * @param centerX     center X position
     * @param centerY     center Y position
     * @param radius      radius
     * @param startAngle  arc start angle
     * @param sweepAngle1 first arc sweep angle
     * @param paint1      paint to use first arc segment
     * @param paint2      paint to use for the full circle behind the first arc
     */
    public static void drawArcSegment(Canvas canvas, float centerX, float centerY, float radius, float startAngle, float sweepAngle1, Paint paint1, Paint paint2) {
        // Clamping to ±CIRCLE_LIMIT makes 100% or more draw a near-complete ring instead of an
        // empty one.
        sweepAngle1 = sweepAngle1 > CIRCLE_LIMIT ? CIRCLE_LIMIT : sweepAngle1;
        sweepAngle1 = sweepAngle1 < -CIRCLE_LIMIT ? -CIRCLE_LIMIT : sweepAngle1;

        RectF circleAreaRect = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        Path segment1Path = new Path();
        // The arc starts at its far end and sweeps back to startAngle, so it covers the span
        // clockwise from startAngle. With start -90 and sweep 90 it runs from top to 3 o'clock.
        segment1Path.arcTo(circleAreaRect, startAngle + sweepAngle1, -sweepAngle1);

        Path segment2Path = new Path();
        // The background ring is nearly full whatever the start angle is.
        segment2Path.arcTo(circleAreaRect, CIRCLE_LIMIT, -CIRCLE_LIMIT);

        // The background is drawn first so the progress arc paints over it. A null paint skips its
        // layer.
        if (paint2 != null) {
            canvas.drawPath(segment2Path, paint2);
        }

        if (paint1 != null) {
            canvas.drawPath(segment1Path, paint1);
        }
    }

    /**
     * Draws segmented 3 circle for SAPC.
     *
     * @param canvas                Canvas to draw
     * @param centerX               center X position
     * @param centerY               center Y position
     * @param radius                radius
     * @param startAngle            arc start angle
     * @param sweepAngle1           first arc sweep angle (Month arc)
     * @param sweepAngle2           second arc sweep angle (Rollover arc)
     * @param sweepAngle3           third arc sweep angle (Progress arc)
     * @param firstSegmentPaint     paint to use third arc (Progress arc)
     * @param secondSegmentPaint    paint to use first arc (Month arc)
     * @param lastSegmentPaint      paint to use second arc (Rollover arc)
     */
    public static void drawArcSegment(Canvas canvas, float centerX, float centerY, float radius, float startAngle, float sweepAngle1, float sweepAngle2, float sweepAngle3, Paint firstSegmentPaint, Paint secondSegmentPaint, Paint lastSegmentPaint ) {
        // Only exactly 360 is replaced here. Larger month and rollover sweeps are passed on
        // unchanged, unlike progress below, which also caps values above 360.
        sweepAngle1 = sweepAngle1 == 360f ? CIRCLE_LIMIT : sweepAngle1;
        sweepAngle2 = sweepAngle2 == 360f ? CIRCLE_LIMIT : sweepAngle2;

        RectF circleAreaRect = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        Path segment1Path = new Path();
        segment1Path.arcTo(circleAreaRect, startAngle + sweepAngle1, -sweepAngle1);

        Path segment2Path = new Path();
        // This one sweeps counter-clockwise from startAngle, to the left of the top. The month and
        // progress arcs run clockwise from it.
        segment2Path.arcTo(circleAreaRect, startAngle, -sweepAngle2);

        sweepAngle3 = sweepAngle3 >= 360 ? CIRCLE_LIMIT : sweepAngle3;
        Path segment3Path = new Path();
        segment3Path.arcTo(circleAreaRect, startAngle + sweepAngle3, -sweepAngle3);

        // Drawing order is month, rollover, then progress, so progress sits on top where it
        // overlaps month.
        if (secondSegmentPaint != null) {
            canvas.drawPath(segment1Path, secondSegmentPaint);
        }
        if (lastSegmentPaint != null) {
            canvas.drawPath(segment2Path, lastSegmentPaint);
        }
        if (firstSegmentPaint != null) {
            canvas.drawPath(segment3Path, firstSegmentPaint);
        }

    }
}
