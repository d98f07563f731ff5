/*
 * Wraps the first child declared in XML and adds an inflated header and footer after it, all moved
 * together by one offset: applyOffset turns mOffset into translations and visibility.
 * dispatchTouchEvent turns vertical finger movement into that offset whenever the child is at the
 * matching edge. On release, the offset is compared with the header or footer height to choose
 * refreshing, loading or springing back. The state runs IDLE → PULLING → REFRESHING/LOADING → DONE
 * → IDLE, and only IDLE and PULLING accept new drags. The finish calls set DONE and close the
 * panel after a short pause; until inflation ends mContent is null and touches pass straight
 * through.
 */
package com.pelberio.zypg.student.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelberio.zypg.student.R;

/**
 * 下拉刷新、上拉加载的容器. It wraps one scrolling child (a ListView): pulling down while the
 * child is at its top shows the refresh header, pulling up while it is at its end shows the
 * load-more footer. Released past the header's (footer's) height, the listener's onRefresh
 * (onLoadMore) runs and the header (footer) stays until refreshFinish (loadmoreFinish) is called
 * with the result, 0 meaning success.
 */
public class PullToRefreshLayout extends RelativeLayout {

    /**
     * Callbacks come from release, once per release past the threshold. Until the matching finish
     * method is called the state stays REFRESHING or LOADING, so every further pull is ignored.
     */
    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    /**
     * Result codes are compared with this value only; any other value shows the failure text.
     */
    private static final int SUCCEED = 0;

    /**
     * IDLE has no offset and PULLING follows the finger. REFRESHING and LOADING stay parked at the
     * panel height while waiting for the listener. DONE shows the result text while the panel
     * closes.
     */
    private static final int IDLE = 0;
    private static final int PULLING = 1;
    private static final int REFRESHING = 2;
    private static final int LOADING = 3;
    private static final int DONE = 4;

    /** The content moves by half the finger's distance. */
    private static final float RESISTANCE = 0.5f;

    private OnRefreshListener mListener;
    private boolean mCanRefresh = true;
    private boolean mCanLoadMore = true;
    private int mState = IDLE;

    private View mContent;
    private View mHeader;
    private View mFooter;
    private TextView mHeaderText;
    private TextView mFooterText;

    /** > 0: pulled down by this much; < 0: pulled up by this much. */
    private float mOffset;
    /**
     * Y of the previous event, so each MOVE adds only its own delta rather than the distance from
     * the first touch.
     */
    private float mLastY;
    /**
     * Set once this gesture has moved the offset away from 0; from then on the child has been sent
     * a cancel and the layout consumes the gesture.
     */
    private boolean mDragging;
    /**
     * At most one animation runs; animateTo cancels the previous one, so a finish arriving
     * mid-animation takes over from the current offset.
     */
    private ValueAnimator mAnimator;

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * @param canLoadMore whether pulling up loads more
     * @param canRefresh  whether pulling down refreshes
     */
    public void setCanPull(boolean canLoadMore, boolean canRefresh) {
        // Note the parameter order, load-more flag first; each flag only gates starting a pull in
        // dispatchTouchEvent, not a refresh already running.
        mCanLoadMore = canLoadMore;
        mCanRefresh = canRefresh;
    }

    /** Ends a refresh: shows the result for a moment, then closes the header. */
    public void refreshFinish(int refreshResult) {
        // Uses the header text view found in onFinishInflate, so this is meant for layouts
        // inflated from XML.
        mHeaderText.setText(refreshResult == SUCCEED ? R.string.ui_refresh_succeed : R.string.ui_refresh_fail);
        finishLater();
    }

    /** Ends a load: shows the result for a moment, then closes the footer. */
    public void loadmoreFinish(int loadResult) {
        mFooterText.setText(loadResult == SUCCEED ? R.string.ui_load_succeed : R.string.ui_load_fail);
        finishLater();
    }

    private void finishLater() {
        // DONE keeps new drags out during the 500 ms pause and the closing animation; the
        // animator's update listener turns it back into IDLE only when that animation completes.
        mState = DONE;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animateTo(0);
            }
        }, 500);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Taken before the header and footer are added, so index 0 is the XML child and the two
        // panels come after it in drawing order, on top of the content.
        mContent = getChildAt(0);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        mHeader = inflater.inflate(R.layout.view_pull_header, this, false);
        mFooter = inflater.inflate(R.layout.view_pull_footer, this, false);
        ((LayoutParams) mHeader.getLayoutParams()).addRule(ALIGN_PARENT_TOP);
        ((LayoutParams) mFooter.getLayoutParams()).addRule(ALIGN_PARENT_BOTTOM);
        addView(mHeader);
        addView(mFooter);
        mHeaderText = (TextView) mHeader.findViewById(R.id.tv_pull_header);
        mFooterText = (TextView) mFooter.findViewById(R.id.tv_pull_footer);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Header and footer heights are 0 before the first layout, so the translations are
        // recomputed once the real heights are known.
        applyOffset();
    }

    private void applyOffset() {
        if (mContent == null) {
            return;
        }
        mContent.setTranslationY(mOffset);
        // Keeps each panel's edge glued to the content: with a header 120 px tall and offset 60
        // the header sits at -60, its bottom meeting the content's top, which moved down 60; the
        // footer, aligned to the bottom, is pushed down by its height plus the (negative) offset
        // in the same way.
        mHeader.setTranslationY(mOffset - mHeader.getHeight());
        mFooter.setTranslationY(mOffset + mFooter.getHeight());
        mHeader.setVisibility(mOffset > 0 ? VISIBLE : INVISIBLE);
        mFooter.setVisibility(mOffset < 0 ? VISIBLE : INVISIBLE);
    }

    private void setOffset(float offset) {
        mOffset = offset;
        applyOffset();
        // Text changes only while the finger drags, so animation frames in REFRESHING or DONE do
        // not overwrite the "refreshing" or result text; the threshold here is the same one
        // release uses.
        if (mState == PULLING) {
            if (mOffset > 0) {
                mHeaderText.setText(mOffset >= mHeader.getHeight()
                        ? R.string.ui_release_to_refresh : R.string.ui_pull_to_refresh);
            } else if (mOffset < 0) {
                mFooterText.setText(-mOffset >= mFooter.getHeight()
                        ? R.string.ui_release_to_load : R.string.ui_pull_to_load);
            }
        }
    }

    private void animateTo(final float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starts from the current offset, not from a fixed end, so an interrupted animation
        // continues without a jump; 200 ms for any distance.
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
                // A DONE close ends in IDLE only on the last frame, keeping drags blocked until
                // the panel is fully shut.
                if (target == 0 && animation.getAnimatedFraction() >= 1f && mState == DONE) {
                    mState = IDLE;
                }
            }
        });
        mAnimator.start();
        // Other states go IDLE as soon as the close starts; REFRESHING and LOADING keep their
        // state because they animate to the panel height, never to 0.
        if (target == 0 && mState != DONE && mState != REFRESHING && mState != LOADING) {
            mState = IDLE;
        }
    }

    private boolean contentAtTop() {
        // canScrollVertically(-1) false means the child cannot scroll further up; a list shorter
        // than the view is at both top and bottom, so both pulls are allowed.
        return !mContent.canScrollVertically(-1);
    }

    private boolean contentAtBottom() {
        return !mContent.canScrollVertically(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mContent == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Every gesture starts undragged; the child always receives the DOWN through the
                // super call below.
                mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                // Each move counts half: a finger move of 100 px changes the offset by 50.
                float dy = (ev.getY() - mLastY) * RESISTANCE;
                mLastY = ev.getY();
                if (mState == IDLE || mState == PULLING) {
                    // A pull continues while the offset is already on its side, whichever way the
                    // finger goes, and starts only from 0 with the finger moving toward the
                    // content's free edge, e.g. moving down while the list is at its top.
                    boolean down = mCanRefresh && (mOffset > 0 || (mOffset == 0 && dy > 0 && contentAtTop()));
                    boolean up = mCanLoadMore && (mOffset < 0 || (mOffset == 0 && dy < 0 && contentAtBottom()));
                    if (down || up) {
                        float offset = mOffset + dy;
                        // Never cross from pulling down to pulling up in one drag.
                        if ((down && offset < 0) || (up && offset > 0)) {
                            offset = 0;
                        }
                        // Returning to 0 makes the state IDLE, so the next move checks the content
                        // edge again before starting a pull either way.
                        mState = offset == 0 ? IDLE : PULLING;
                        setOffset(offset);
                        // Sent once per gesture, the first time the offset leaves 0: a copy of the
                        // event with its action changed goes to the children, and it is recycled
                        // because it was obtained here.
                        if (!mDragging && offset != 0) {
                            mDragging = true;
                            // The child stops tracking this gesture (no click, no scroll).
                            MotionEvent cancel = MotionEvent.obtain(ev);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(cancel);
                            cancel.recycle();
                        }
                        // Once dragging, every handled move is consumed, including moves that
                        // bring the offset back to 0.
                        if (mDragging) {
                            return true;
                        }
                    }
                } else if (mDragging) {
                    // Keeps consuming a gesture this layout already owns if the state has left
                    // IDLE/PULLING meanwhile.
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A dragged gesture ends here and is consumed, so the child sees no click from it.
                if (mDragging) {
                    mDragging = false;
                    release();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void release() {
        // A drag that came back to 0 is IDLE and ends with nothing to do.
        if (mState != PULLING) {
            return;
        }
        // With a header 120 px tall, releasing at 130 parks it at 120 and refreshes, while
        // releasing at 100 springs back to 0.
        if (mOffset > 0 && mOffset >= mHeader.getHeight()) {
            mState = REFRESHING;
            mHeaderText.setText(R.string.ui_refreshing);
            // The parking animation starts before the listener runs, so a listener that calls
            // refreshFinish at once still works. The delayed close then cancels this animation.
            animateTo(mHeader.getHeight());
            if (mListener != null) {
                mListener.onRefresh(this);
            }
        } else if (mOffset < 0 && -mOffset >= mFooter.getHeight()) {
            mState = LOADING;
            mFooterText.setText(R.string.ui_loading_more);
            animateTo(-mFooter.getHeight());
            if (mListener != null) {
                mListener.onLoadMore(this);
            }
        } else {
            // Below the threshold: set IDLE before animating so animateTo treats it as a plain
            // close.
            mState = IDLE;
            animateTo(0);
        }
    }
}
