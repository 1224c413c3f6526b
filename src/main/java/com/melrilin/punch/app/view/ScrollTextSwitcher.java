package com.melrilin.punch.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextSwitcher that shows its texts one after another, every SCROLL_INTERVAL ms, going through
 * the list repeatCount times (-1: without end).
 */
public class ScrollTextSwitcher extends TextSwitcher {
    public static final long SCROLL_INTERVAL = 3000;

    public final List<CharSequence> textList = new ArrayList<>();
    /**
     * Defaults to 0, so without setRepeatCount the list is shown once.
     */
    public int repeatCount;
    public TextUtils.TruncateAt ellipsize;
    /**
     * index is the text on show; rounds counts finished passes through the list.
     */
    public int index;
    public int rounds;
    public final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // An empty list ends the loop; startScroll must be called again once texts are set.
            if (textList.isEmpty()) {
                return;
            }
            index++;
            if (index >= textList.size()) {
                index = 0;
                rounds++;
                // repeatCount counts passes after the first: with 0 the list is shown once, with 2
                // three times; the last text stays up.
                if (repeatCount != -1 && rounds > repeatCount) {
                    return;
                }
            }
            setText(textList.get(index));
            // Posted on this view, so removeCallbacks in stopScroll cancels it.
            postDelayed(this, SCROLL_INTERVAL);
        }
    };

    public ScrollTextSwitcher(Context context) {
        super(context);
    }

    public ScrollTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextList(List<? extends CharSequence> texts) {
        textList.clear();
        if (texts != null) {
            textList.addAll(texts);
        }
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setEllipsize(TextUtils.TruncateAt ellipsize) {
        this.ellipsize = ellipsize;
    }

    public void setInAnimation(int animRes) {
        setInAnimation(AnimationUtils.loadAnimation(getContext(), animRes));
    }

    public void setOutAnimation(int animRes) {
        setOutAnimation(AnimationUtils.loadAnimation(getContext(), animRes));
    }

    public void setup() {
        // setFactory adds two child views and a ViewSwitcher allows no more, so it runs only on
        // the first setup.
        if (getChildCount() == 0) {
            setFactory(() -> {
                TextView textView = new TextView(getContext());
                textView.setSingleLine(true);
                // Read when the views are made, so setEllipsize must come before the first setup.
                textView.setEllipsize(ellipsize);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTextColor(0xFF333333);
                return textView;
            });
        }
        // Resets the counters only; a scroll already posted keeps running from the first text.
        index = 0;
        rounds = 0;
        if (!textList.isEmpty()) {
            // setCurrentText shows the first text without animation.
            setCurrentText(textList.get(0));
        }
    }

    public void startScroll() {
        // Removing first keeps a single pending task when called repeatedly.
        removeCallbacks(scrollTask);
        postDelayed(scrollTask, SCROLL_INTERVAL);
    }

    public void stopScroll() {
        removeCallbacks(scrollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops posting once detached; after reattaching, startScroll must be called again.
        stopScroll();
    }
}
