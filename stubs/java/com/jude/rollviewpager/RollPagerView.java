package com.jude.rollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * Stand-in for RollViewPager (com.jude.rollviewpager), not served by any registry: a FrameLayout
 * holding a ViewPager that moves on to the next page (wrapping round) every 3 s while attached to
 * a window and holding more than one page; setAnimationDurtion sets how long a page change slides.
 */
public class RollPagerView extends FrameLayout {
    private static final long ROLL_DELAY = 3000;

    private ViewPager mViewPager;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mRollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = mViewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % adapter.getCount(), true);
            }
            mHandler.postDelayed(this, ROLL_DELAY);
        }
    };

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(PagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
        restartRoll();
    }

    /** The ViewPager keeps its Scroller private, so a slower one is put in its place. */
    public void setAnimationDurtion(final int duration) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(mViewPager, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartRoll();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mRollTask);
        super.onDetachedFromWindow();
    }

    private void restartRoll() {
        mHandler.removeCallbacks(mRollTask);
        if (isAttachedToWindow()) {
            mHandler.postDelayed(mRollTask, ROLL_DELAY);
        }
    }
}
