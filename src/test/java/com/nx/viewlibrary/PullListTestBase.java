/*
 * Shared gesture tests for the two pull-to-refresh lists. Each subclass builds its list and
 * forwards five control calls. This base feeds synthetic touches to the touched view on a
 * Robolectric main looper, then checks the header text, the visibility of the header's progress
 * bar and arrow, the footer padding and the listener counters. Subclasses must set list inside
 * createList, because setUp makes it the activity's content right after.
 */
package com.nx.viewlibrary;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.nx.controllibrary.R;
import com.nx.viewlibrary.customlistview.OnRefreshListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1-4: the pull-to-refresh and load-more gestures, run the same way on both lists.
 */
public abstract class PullListTestBase {
    protected static final int ITEMS = 12;
    protected View list;
    /**
     * Counters bumped by the listener; JUnit creates a new instance for each test, so they start
     * at zero every time.
     */
    private int refreshes, loads, scrolls;

    /** Builds the list with ITEMS rows and the listener; returns the view the finger touches. */
    protected abstract View createList(Activity activity, OnRefreshListener listener);

    protected abstract void setHeadAndFoot(boolean head, boolean foot);

    protected abstract void onRefreshFinish();

    protected abstract void showNoMoreData();

    protected abstract void showNoMoreData1();

    protected abstract void hideNoMoreData();

    /**
     * Target of the synthetic touches, which may differ from list when the list on screen wraps
     * another view.
     */
    private View touched;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        touched = createList(activity, new OnRefreshListener() {
            public void onPullDownRefresh() { refreshes++; }
            public void onLoadMoring() { loads++; }
            public void onScrollListener(AbsListView view, int first, int visible, int total) { scrolls++; }
        });
        activity.setContentView(list);
        // Drains posted main-thread work before the first gesture.
        shadowOf(getMainLooper()).idle();
    }

    private void touch(int action, float y) {
        long t = SystemClock.uptimeMillis();
        // Every event lands at x = 100, with its down time and event time both set to now.
        MotionEvent ev = MotionEvent.obtain(t, t, action, 100, y, 0);
        touched.dispatchTouchEvent(ev);
        ev.recycle();
        // Moving the clock on 50 ms after each event lets posted and delayed work react to it
        // before the next event.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** A slow drag from fromY to toY, 10 px a step, the finger still down. */
    private void drag(float fromY, float toY) {
        touch(MotionEvent.ACTION_DOWN, fromY);
        // Ten pixels per move in the drag's direction: drag(10, 400) sends moves at 20, 30, up to
        // 400, 39 in all, and drag(400, 300) sends ten, down to 300.
        float step = toY > fromY ? 10 : -10;
        for (float y = fromY + step; step > 0 ? y <= toY : y >= toY; y += step) {
            touch(MotionEvent.ACTION_MOVE, y);
        }
    }

    private String state() {
        return ((TextView) list.findViewById(R.id.tv_listview_header_state)).getText().toString();
    }

    private int visibility(int id) {
        return list.findViewById(id).getVisibility();
    }

    private int footerPaddingBottom() {
        // The footer padding is read from the parent of the loading row; the tests expect it
        // negative while the footer is hidden and 0 while it is shown.
        return ((View) list.findViewById(R.id.ll_moreing).getParent()).getPaddingBottom();
    }

    @Test
    public void pullPastHeaderRefreshesUntilFinished() {
        // A 390 px pull must get past the header into the release state; the 50 px pull in the
        // next test must not.
        drag(10, 400);
        assertEquals("松开刷新", state());
        touch(MotionEvent.ACTION_UP, 400);
        assertEquals(1, refreshes);
        assertEquals("正在刷新中..", state());
        assertEquals(View.VISIBLE, visibility(R.id.pb_listview_header));
        assertEquals(View.GONE, visibility(R.id.iv_listview_header_arrow));

        onRefreshFinish();
        assertEquals("下拉刷新", state());
        assertEquals(View.GONE, visibility(R.id.pb_listview_header));
        assertEquals(View.VISIBLE, visibility(R.id.iv_listview_header_arrow));
    }

    @Test
    public void shortPullCallsNothing() {
        drag(10, 60);
        touch(MotionEvent.ACTION_UP, 60);
        assertEquals(0, refreshes);
        assertEquals("下拉刷新", state());
    }

    @Test
    public void scrollToBottomLoadsMoreOnceOnlyWithFoot() {
        // A 400 px upward drag with the default settings scrolls the list but must not ask for
        // more data.
        drag(400, 0);
        touch(MotionEvent.ACTION_UP, 0);
        assertEquals(0, loads);
        assertTrue(scrolls > 0);

        setHeadAndFoot(true, true);
        drag(400, 300);
        touch(MotionEvent.ACTION_UP, 300);
        assertEquals(1, loads);
        assertEquals(0, footerPaddingBottom());
        // A second bottom scroll while loading is still under way must not call the listener
        // again.
        drag(400, 300);
        touch(MotionEvent.ACTION_UP, 300);
        assertEquals(1, loads);

        onRefreshFinish();
        assertTrue(footerPaddingBottom() < 0);
    }

    @Test
    public void footerStates() {
        showNoMoreData();
        assertEquals(View.VISIBLE, visibility(R.id.ll_nomore));
        assertEquals(View.GONE, visibility(R.id.ll_moreing));
        assertEquals(0, footerPaddingBottom());

        showNoMoreData1();
        assertEquals(View.GONE, visibility(R.id.ll_nomore));
        assertEquals(View.VISIBLE, visibility(R.id.ll_moreing));

        hideNoMoreData();
        assertTrue(footerPaddingBottom() < 0);
    }
}
