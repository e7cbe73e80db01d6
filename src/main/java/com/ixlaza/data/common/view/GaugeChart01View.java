/*
 * Draws a half-circle gauge whose filled arc and needle follow a stored angle. setAngle only
 * stores the value, and chartRender clamps it into needleDegrees. onDraw reads only needleDegrees,
 * so a new angle appears only after chartRender and a redraw.
 */
package com.ixlaza.data.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Half-circle gauge: the dial runs from 0 on the left to 180 on the right, and the needle points
 * at the angle given (larger angles stay at the right end).
 */
public class GaugeChart01View extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int angle;
    private float needleDegrees;

    public GaugeChart01View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    //按设置的角度计算指针位置
    public void chartRender() {
        // Clamps to the range 0 to 180. For example, 72 stays 72, -5 becomes 0 and 250 becomes
        // 180.
        needleDegrees = Math.max(0, Math.min(180, angle));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is 90% of the smaller of half the width and the full height, so the half
        // circle fits both ways. The centre sits near the bottom edge.
        float radius = Math.min(getWidth() / 2f, getHeight()) * 0.9f;
        float cx = getWidth() / 2f;
        float cy = getHeight() * 0.95f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 8);
        paint.setColor(Color.parseColor("#29D080"));
        // Arcs start at 180 degrees, the left end, and sweep clockwise over the top. The first arc
        // covers needleDegrees, and the second covers the remaining 180 - needleDegrees.
        canvas.drawArc(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), 180, needleDegrees, false, paint);
        paint.setColor(Color.parseColor("#E0E0E0"));
        canvas.drawArc(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), 180 + needleDegrees, 180 - needleDegrees, false, paint);
        // Screen y grows downward, so the needle angle is mirrored to 180 - needleDegrees and y is
        // subtracted. At 0 the needle points left (cos = -1), at 90 straight up and at 180 right.
        // Its length is 80% of the radius.
        double rad = Math.toRadians(180 - needleDegrees);
        paint.setStrokeWidth(radius / 30);
        paint.setColor(Color.parseColor("#333333"));
        canvas.drawLine(cx, cy, (float) (cx + radius * 0.8 * Math.cos(rad)), (float) (cy - radius * 0.8 * Math.sin(rad)), paint);
    }
}
