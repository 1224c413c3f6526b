package com.melrilin.punch.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Water filled to a level ratio, drawn as three shifted sine waves (back to front in the three
 * wave colours).
 */
public class WaveView extends View {

    public int[] waveColors = {0xFF78FFBD, 0xFF3BE5A0, 0xFF00CD84};
    public float waterLevelRatio = 0.5f;
    public float amplitudeRatio = 0.05f;
    public float waveShiftRatio;
    public WaveAnimator animator;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWaveColors(int back, int middle, int front) {
        waveColors = new int[]{back, middle, front};
        invalidate();
    }

    public void setWaterLevelRatio(float ratio) {
        waterLevelRatio = Math.max(0f, Math.min(1f, ratio));
        invalidate();
    }

    public void setWaveShiftRatio(float ratio) {
        waveShiftRatio = ratio;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float amplitude = height * amplitudeRatio;
        float base = height * (1f - waterLevelRatio);
        for (int i = 0; i < waveColors.length; i++) {
            float shift = waveShiftRatio + i / 3f;
            path.reset();
            path.moveTo(0, height);
            for (int x = 0; x <= width; x += 4) {
                double angle = 2 * Math.PI * ((float) x / width + shift);
                path.lineTo(x, (float) (base + amplitude * Math.sin(angle)));
            }
            path.lineTo(width, height);
            path.close();
            paint.setColor(waveColors[i]);
            canvas.drawPath(path, paint);
        }
    }
}
