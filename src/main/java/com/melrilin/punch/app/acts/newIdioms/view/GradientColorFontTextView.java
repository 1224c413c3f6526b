package com.melrilin.punch.app.acts.newIdioms.view;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * <p>文字自上而下渐变色的TextView</p>
 */
public class GradientColorFontTextView extends AppCompatTextView {

    public int startColor = 0xFFFF8A00;
    public int endColor = 0xFFD8320C;

    public GradientColorFontTextView(Context context) {
        super(context);
    }

    public GradientColorFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientColorFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The gradient spans the view's height, so it is rebuilt only when layout bounds change.
        // New startColor or endColor values show only after the next changed layout.
        if (changed) {
            getPaint().setShader(new LinearGradient(0, 0, 0, getHeight(), startColor, endColor, Shader.TileMode.CLAMP));
        }
    }
}
