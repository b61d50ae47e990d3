// Stand-in for the material-menu library's MaterialMenuDrawable (not served): a toolbar icon that
// draws a burger or a back arrow in the given colour and stroke, switching on animateIconState.
package com.balysv.materialmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class MaterialMenuDrawable extends Drawable {

    /**
     * Only the burger and arrow states exist in this stub; the library also has X and CHECK
     * states.
     */
    public enum IconState {
        BURGER, ARROW
    }

    public enum Stroke {
        THIN(2);

        private final int dip;

        Stroke(int dip) {
            this.dip = dip;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    private IconState iconState = IconState.BURGER;

    public MaterialMenuDrawable(Context context, int color, Stroke stroke) {
        float density = context.getResources().getDisplayMetrics().density;
        size = (int) (24 * density);
        paint.setColor(color);
        paint.setStrokeWidth(stroke.dip * density);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * The icon changes at once in this stub, unlike the library, which animates the move between
     * the two shapes.
     */
    public void animateIconState(IconState state) {
        iconState = state;
        invalidateSelf();
    }

    public void setVisible(boolean visible) {
        setVisible(visible, false);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!isVisible()) return;
        float s = getBounds().width() > 0 ? getBounds().width() : size;
        float left = getBounds().left + s * 0.2f, right = getBounds().left + s * 0.8f;
        float top = getBounds().top, mid = top + s / 2;
        if (iconState == IconState.BURGER) {
            for (float y : new float[] {s * 0.3f, s * 0.5f, s * 0.7f})
                canvas.drawLine(left, top + y, right, top + y, paint);
        } else {
            canvas.drawLine(left, mid, right, mid, paint);
            canvas.drawLine(left, mid, left + s * 0.25f, mid - s * 0.25f, paint);
            canvas.drawLine(left, mid, left + s * 0.25f, mid + s * 0.25f, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
