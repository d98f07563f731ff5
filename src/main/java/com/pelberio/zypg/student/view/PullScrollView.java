/*
 * Adds pull-to-open on top of ScrollView by moving its single child with translationY.
 * onInterceptTouchEvent takes the gesture from children once the finger has moved down past the
 * touch slop at scroll position zero. onTouchEvent then turns each move into a pull distance, and
 * on release either animates to the refresh opening and calls the listener, or animates back.
 * mPullDistance holds the offset and changes only through setPullDistance. mRefreshing blocks new
 * pulls until stopRefresh() is called.
 */
package com.pelberio.zypg.student.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 下拉刷新的ScrollView. Pulling down while the page is at its top slides the content down,
 * uncovering what lies behind this view (the screen puts its refresh header there). Released
 * after a pull of at least 60dp, the content stays open by 60dp and the listener's refresh()
 * runs; stopRefresh() slides it back.
 */
public class PullScrollView extends ScrollView {

    public interface onRefreshListener {
        void refresh();
    }

    /** The content moves by half the finger's distance. */
    private static final float RESISTANCE = 0.5f;
    /** Pull distance that starts a refresh, and the opening kept while refreshing, in dp. */
    private static final int REFRESH_DISTANCE_DP = 60;

    private onRefreshListener mListener;
    private final int mTouchSlop;
    private final int mRefreshDistance;
    /**
     * Y of the last ACTION_DOWN; the interception check measures total travel from it.
     */
    private float mDownY;
    /**
     * Y of the previous event; onTouchEvent works with the difference from it for each event.
     */
    private float mLastY;
    /**
     * True while a pull owns the gesture; every DOWN resets it.
     */
    private boolean mPulling;
    private boolean mRefreshing;
    /**
     * The current content offset in px, 0 when closed.
     */
    private float mPullDistance;
    /**
     * Kept so the next animateTo can cancel a running animation before starting from the current
     * offset.
     */
    private ValueAnimator mAnimator;

    public PullScrollView(Context context) {
        this(context, null);
    }

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60 dp at density 3 is 180 px, so the content opens up to 360 px.
        mRefreshDistance = (int) (REFRESH_DISTANCE_DP * context.getResources().getDisplayMetrics().density);
        // Turns off the edge glow, which would otherwise also appear while pulling at the top.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setOnRefreshListener(onRefreshListener listener) {
        mListener = listener;
    }

    /** Closes the opening after a refresh. */
    public void stopRefresh() {
        // Clearing the flag first lets canPull allow a new pull as soon as the slide back starts.
        mRefreshing = false;
        animateTo(0);
    }

    private View content() {
        // Only the first child is moved; ScrollView accepts just one.
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void setPullDistance(float distance) {
        mPullDistance = distance;
        View content = content();
        if (content != null) {
            content.setTranslationY(distance);
        }
    }

    private void animateTo(float distance) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starts from the current offset rather than a fixed value, so an interrupted animation
        // continues without a jump.
        mAnimator = ValueAnimator.ofFloat(mPullDistance, distance);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setPullDistance((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private boolean canPull() {
        // A pull can start only at the very top, outside a refresh, and when there is a child to
        // move.
        return content() != null && !mRefreshing && getScrollY() == 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mLastY = mDownY;
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the DOWN position, so the slop is total travel, not travel per
                // event. Returning true sends later events to onTouchEvent and ACTION_CANCEL to
                // the child that had them.
                if (canPull() && ev.getY() - mDownY > mTouchSlop) {
                    mPulling = true;
                    // Reset here so the first delta in onTouchEvent does not repeat the slop
                    // already travelled.
                    mLastY = ev.getY();
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mLastY = mDownY;
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                // Also starts a pull for gestures that reach onTouchEvent without having been
                // intercepted.
                if (!mPulling && canPull() && dy > 0) {
                    mPulling = true;
                }
                if (mPulling) {
                    // Opens at most to twice the refresh distance.
                    float distance = Math.min(Math.max(0, mPullDistance + dy * RESISTANCE), mRefreshDistance * 2);
                    setPullDistance(distance);
                    if (distance == 0) {
                        // Once pushed back to 0 the pull ends, and later moves scroll the page
                        // normally.
                        mPulling = false;
                    }
                    // Consumed, so ScrollView does not also scroll while the content moves.
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mPulling = false;
                    // Only a real release can start a refresh; CANCEL always closes. With a 180 px
                    // threshold, releasing at 200 px settles at 180 and calls refresh(), while
                    // releasing at 150 px slides back to 0.
                    if (mPullDistance >= mRefreshDistance && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        mRefreshing = true;
                        // The animation starts before refresh() runs, so a listener may call
                        // stopRefresh() at once; that cancels this animation and slides back.
                        animateTo(mRefreshDistance);
                        if (mListener != null) {
                            mListener.refresh();
                        }
                    } else {
                        animateTo(0);
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
