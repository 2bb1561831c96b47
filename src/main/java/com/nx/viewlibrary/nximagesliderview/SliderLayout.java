/*
 * Image carousel: a ViewPager whose adapter reads the live slide list, and a PagerIndicator that
 * gets one dot per added slide. A self-rescheduling task on the view's message queue advances the
 * pager. Page-change callbacks move the indicator, feed scroll offsets to the chosen transformer
 * and call the custom animation in two stages: preparing on selection, finishing when scrolling
 * stops. addSlider keeps the slide list, pager and indicator in step by updating all three.
 */
package com.nx.viewlibrary.nximagesliderview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nx.viewlibrary.nximagesliderview.Animations.BaseAnimationInterface;
import com.nx.viewlibrary.nximagesliderview.Indicators.PagerIndicator;
import com.nx.viewlibrary.nximagesliderview.SliderTypes.BaseSliderView;
import com.nx.viewlibrary.nximagesliderview.Transformers.AccordionTransformer;
import com.nx.viewlibrary.nximagesliderview.Transformers.BaseTransformer;
import com.nx.viewlibrary.nximagesliderview.Transformers.FlipHorizontalTransformer;
import com.nx.viewlibrary.nximagesliderview.Transformers.StackTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播控件: a ViewPager over the added slides with a dot indicator on top. It cycles to the next
 * slide every duration, from the last back to the first, until stopAutoCycle.
 */
public class SliderLayout extends RelativeLayout implements ViewPager.OnPageChangeListener {

    public enum Transformer {
        Accordion, FlipHorizontal, Stack
    }

    public enum PresetIndicators {
        Center_Bottom
    }

    private ViewPager mViewPager;
    private PagerIndicator mIndicator;
    private List<BaseSliderView> mSliders = new ArrayList<BaseSliderView>();
    private BaseTransformer mTransformer;
    private BaseAnimationInterface mCustomAnimation;
    private long mDuration = 4000;
    private boolean mAutoCycle = true;
    /**
     * Position of the page last selected; onPageSelected reads it as the page being left before
     * overwriting it.
     */
    private int mCurrentPosition;
    // The page that the custom animation moves away from, until the pager settles.
    private View mLeavingView;

    /**
     * Reposts itself on every run, even when it did not move, so slides added later still get
     * cycled; with three slides at item 2 the next item is (2 + 1) % 3 = 0.
     */
    private final Runnable mCycleTask = new Runnable() {
        @Override
        public void run() {
            if (mSliders.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mSliders.size(), true);
            }
            postDelayed(this, mDuration);
        }
    };

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setAdapter(new SliderAdapter());
        mViewPager.setOnPageChangeListener(this);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new PagerIndicator(context);
        addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Scheduled before any slide exists; while there are fewer than two slides each run only
        // reposts.
        startAutoCycle();
    }

    public void addSlider(BaseSliderView slider) {
        mSliders.add(slider);
        mViewPager.getAdapter().notifyDataSetChanged();
        mIndicator.addIndicator();
    }

    public void setDuration(long duration) {
        mDuration = duration;
        // After stopAutoCycle the new delay is only stored, since nothing in this class restarts
        // cycling once it is stopped.
        if (mAutoCycle) {
            startAutoCycle();
        }
    }

    private void startAutoCycle() {
        mAutoCycle = true;
        // Drops any pending run first so only one chain of the task exists; without this each call
        // would add another chain and the pager would step more often.
        removeCallbacks(mCycleTask);
        postDelayed(mCycleTask, mDuration);
    }

    public void stopAutoCycle() {
        mAutoCycle = false;
        removeCallbacks(mCycleTask);
    }

    public void setPresetTransformer(Transformer transformer) {
        switch (transformer) {
            case FlipHorizontal:
                mTransformer = new FlipHorizontalTransformer();
                break;
            case Stack:
                mTransformer = new StackTransformer();
                break;
            // Accordion lands in this default branch; the chosen transformer is used from the next
            // scroll callback on.
            default:
                mTransformer = new AccordionTransformer();
                break;
        }
    }

    public void setCustomAnimation(BaseAnimationInterface animation) {
        mCustomAnimation = animation;
    }

    public void setPresetIndicator(PresetIndicators presetIndicator) {
        // The cast holds because the indicator was added with RelativeLayout params in the
        // constructor; rules added here accumulate on that same params object.
        LayoutParams lp = (LayoutParams) mIndicator.getLayoutParams();
        if (presetIndicator == PresetIndicators.Center_Bottom) {
            lp.addRule(ALIGN_PARENT_BOTTOM);
            lp.addRule(CENTER_HORIZONTAL);
            lp.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        }
        mIndicator.setLayoutParams(lp);
    }

    public PagerIndicator getPagerIndicator() {
        return mIndicator;
    }

    /**
     * Applies the transformer to each page with its offset from the scrolled position, in page
     * widths.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Skips when no transformer is set, and before layout, where a zero width would make every
        // offset non-finite.
        if (mTransformer == null || mViewPager.getWidth() == 0) {
            return;
        }
        for (int i = 0; i < mViewPager.getChildCount(); i++) {
            View page = mViewPager.getChildAt(i);
            // Offset in page widths: with width 320 and scrollX 160, the page at left 320 gets 0.5
            // and the page at left 0 gets -0.5.
            mTransformer.transformPage(page, (float) (page.getLeft() - mViewPager.getScrollX()) / mViewPager.getWidth());
        }
    }

    @Override
    public void onPageSelected(int position) {
        mIndicator.setCurrentIndicator(position);
        if (mCustomAnimation != null) {
            // mCurrentPosition still holds the old page here, so this is the view being left;
            // getView returns the same cached instance the pager shows.
            mLeavingView = mSliders.get(mCurrentPosition).getView();
            mCustomAnimation.onPrepareCurrentItemLeaveScreen(mLeavingView);
            mCustomAnimation.onPrepareNextItemShowInScreen(mSliders.get(position).getView());
        }
        mCurrentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Runs once the pager settles; mLeavingView is non-null only if a page was selected since
        // the last settle, so a drag released back onto the same page starts no appear animation.
        if (state == ViewPager.SCROLL_STATE_IDLE && mCustomAnimation != null && mLeavingView != null) {
            mCustomAnimation.onCurrentItemDisappear(mLeavingView);
            mCustomAnimation.onNextItemAppear(mSliders.get(mCurrentPosition).getView());
            mLeavingView = null;
        }
    }

    private class SliderAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mSliders.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the slide's cached view itself, so the pager page and the animation callbacks
            // act on the same instance.
            View view = mSliders.get(position).getView();
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
