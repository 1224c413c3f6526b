package com.melrilin.punch.app.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A shadow laid over the whole activity with a hole around the target view, and a custom view
 * placed by the direction. Tapping the hole calls onNext, tapping the shadow calls onClose (only
 * when the overlay is clickable); the overlay takes every touch while shown.
 */
public class GuideView extends FrameLayout {

    public enum Direction {
        CENTER
    }

    public enum MyShape {
        RECTANGULAR
    }

    public interface GuideListener {
        void onClose();

        void onNext();
    }

    public View targetView;
    public View customView;
    public int paddingX;
    public int paddingY;
    public Direction direction = Direction.CENTER;
    public MyShape shape = MyShape.RECTANGULAR;
    public int cornerRadius;
    public boolean overlayClickable;
    public GuideListener listener;
    public final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF highlight = new RectF();
    public final Path shadowPath = new Path();

    public GuideView(Context context) {
        super(context);
        // A ViewGroup skips onDraw by default; without this the shadow is never painted.
        setWillNotDraw(false);
        // Together with onTouchEvent returning true, nothing under the overlay receives touches.
        setClickable(true);
    }

    /**
     * The context must be an Activity, since the overlay goes on its decor view; a second call
     * while shown does nothing.
     */
    public void show() {
        if (getParent() != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Does nothing when not shown, so it may be called more than once.
     */
    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // targetView must be set before layout; its position is read on every pass.
        int[] own = new int[2];
        int[] target = new int[2];
        getLocationInWindow(own);
        targetView.getLocationInWindow(target);
        // Both positions are in window coordinates, so their difference puts the hole in this
        // view's own coordinates though the target lives in another hierarchy.
        float x = target[0] - own[0];
        float y = target[1] - own[1];
        // A 100x40 target at 20,300 with padding 8,4 gives a hole from 12,296 to 128,344.
        highlight.set(x - paddingX, y - paddingY,
                x + targetView.getWidth() + paddingX, y + targetView.getHeight() + paddingY);
        if (customView != null && direction == Direction.CENTER) {
            // The size measured from the WRAP_CONTENT params that build gives.
            int w = customView.getMeasuredWidth();
            int h = customView.getMeasuredHeight();
            int cx = (int) highlight.centerX();
            int cy = (int) highlight.centerY();
            // Centres the custom view on the hole, replacing the place super.onLayout gave it.
            customView.layout(cx - w / 2, cy - h / 2, cx - w / 2 + w, cy - h / 2 + h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        shadowPath.reset();
        // EVEN_ODD leaves the area inside both rectangles unfilled, which makes the hole.
        shadowPath.setFillType(Path.FillType.EVEN_ODD);
        shadowPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // Any other shape gets no hole, so the whole view is shaded.
        if (shape == MyShape.RECTANGULAR) {
            shadowPath.addRoundRect(highlight, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        canvas.drawPath(shadowPath, shadowPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only on the up event; with overlayClickable false every touch is still swallowed.
        if (event.getAction() == MotionEvent.ACTION_UP && overlayClickable && listener != null) {
            // highlight includes the padding, so a tap just outside the target still counts as
            // next.
            if (highlight.contains(event.getX(), event.getY())) {
                listener.onNext();
            } else {
                listener.onClose();
            }
        }
        // Consuming the down event is what makes the up event arrive here.
        return true;
    }

    public static class Builder {
        public final GuideView guideView;

        public Builder(Context context) {
            guideView = new GuideView(context);
        }

        public static Builder from(Context context) {
            return new Builder(context);
        }

        public Builder setTargetView(View targetView) {
            guideView.targetView = targetView;
            return this;
        }

        public Builder setCustomView(View customView) {
            guideView.customView = customView;
            return this;
        }

        public Builder setHighlightPadding(int paddingX, int paddingY) {
            guideView.paddingX = paddingX;
            guideView.paddingY = paddingY;
            return this;
        }

        public Builder setDirection(Direction direction) {
            guideView.direction = direction;
            return this;
        }

        public Builder setShape(MyShape shape) {
            guideView.shape = shape;
            return this;
        }

        public Builder setCornerRadius(int cornerRadius) {
            guideView.cornerRadius = cornerRadius;
            return this;
        }

        public Builder setOverlayClickable(boolean overlayClickable) {
            guideView.overlayClickable = overlayClickable;
            return this;
        }

        /**
         * Color with alpha; without it the paint keeps its default opaque black.
         */
        public Builder setShadowColor(int color) {
            guideView.shadowPaint.setColor(color);
            return this;
        }

        public Builder setListener(GuideListener listener) {
            guideView.listener = listener;
            return this;
        }

        public GuideView build() {
            // The custom view is added with WRAP_CONTENT so onLayout can centre it by its measured
            // size.
            if (guideView.customView != null) {
                guideView.addView(guideView.customView, new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT));
            }
            return guideView;
        }
    }
}
