/*
 * Drives the carousel wrapper on a Robolectric activity: setUp puts a fresh NXImageSliderView on
 * screen and digs out its SliderLayout and pager. Each test feeds the carousel slides whose images
 * are small PNG files written to the cache directory. The main looper's clock is moved by hand, so
 * cycling delays, touches and the caption animation are checked at exact times.
 */
package com.nx.viewlibrary.nximagesliderview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.nx.controllibrary.R;
import com.nx.viewlibrary.nximagesliderview.SliderTypes.BaseSliderView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 5-7: the carousel as an app shows it, with images from files the test writes.
 */
@RunWith(RobolectricTestRunner.class)
public class NXImageSliderViewTest {
    private Activity activity;
    private NXImageSliderView slider;
    private SliderLayout sliderLayout;
    private ViewPager pager;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        slider = new NXImageSliderView(activity);
        activity.setContentView(slider);
        sliderLayout = (SliderLayout) slider.findViewById(R.id.slider);
        // The pager is child 0 because SliderLayout adds it before the indicator.
        pager = (ViewPager) sliderLayout.getChildAt(0);
    }

    private String png(String name, int color) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        // A 4 by 4 bitmap filled with one colour and written as PNG; the returned file URL is what
        // the slide loads.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "file://" + file.getAbsolutePath();
    }

    private static Bundle bundle(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        return bundle;
    }

    /** Two slides with descriptions and bundles, laid out. */
    private void addTwoSlides() throws Exception {
        // Red slide with bundle id 0 first, blue with id 1 second; the description and bundle
        // lists line up with the images by index.
        slider.addData(Arrays.asList(png("a.png", Color.RED), png("b.png", Color.BLUE)),
                Arrays.asList("first", "second"), Arrays.asList(bundle(0), bundle(1)), true);
        shadowOf(getMainLooper()).idle();
    }

    private static void idleFor(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Runs the clock for ms, drawing a frame every 16 ms as the screen would: the pager scrolls
     * only while drawn, and the description animation moves the host's clock on by its length.
     */
    private void frames(long ms) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        // A call with ms = 600 makes 38 steps of 16 ms, 608 ms of clock in all.
        for (long t = 0; t < ms; t += 16) {
            idleFor(16);
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    private int dotColor(int position) {
        View dot = sliderLayout.getPagerIndicator().getChildAt(position);
        // Reads the fill colour of the oval drawable that PagerIndicator puts on each dot when it
        // refreshes.
        return ((GradientDrawable) dot.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void showsEachImageAndCyclesRound() throws Exception {
        addTwoSlides();
        // One page and one dot per added slide.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, sliderLayout.getPagerIndicator().getChildCount());
        // Picasso loads on its own threads and hands the images over in batches on the clock.
        ImageView image = (ImageView) pager.getChildAt(1).findViewById(R.id.nxslider_image);
        // Waits at most 500 rounds, about 5 s of real time, sleeping so the loader's threads can
        // work and idling so their results are delivered on the main looper.
        for (int i = 0; i < 500 && image.getDrawable() == null; i++) {
            Thread.sleep(10);
            idleFor(10);
        }
        assertNotNull(image.getDrawable());

        // Cycling is on, so the new 1000 ms delay counts from this call.
        slider.setDuration(1000);
        idleFor(999);
        assertEquals(0, pager.getCurrentItem());
        idleFor(2);
        // 1001 ms after the call the first step has run; another 1000 ms wraps from the last slide
        // back to the first, (1 + 1) % 2 = 0.
        assertEquals(1, pager.getCurrentItem());
        idleFor(1000);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void oneImageOrStoppedDoesNotCycle() throws Exception {
        slider.addData(Collections.singletonList(png("a.png", Color.RED)));
        // With one slide the task keeps rescheduling but never moves the pager.
        idleFor(9000);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        // A fresh view, so the two-slide part starts from a new SliderLayout with cycling on.
        slider = new NXImageSliderView(activity);
        activity.setContentView(slider);
        pager = (ViewPager) ((SliderLayout) slider.findViewById(R.id.slider)).getChildAt(0);
        addTwoSlides();
        slider.stopAutoCycle();
        idleFor(9000);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void clickGivesTheSlideWithItsBundle() throws Exception {
        addTwoSlides();
        // With no listener set, a tap is ignored.
        pager.getChildAt(0).performClick();
        final BaseSliderView[] clicked = new BaseSliderView[1];
        slider.setOnNXSliderClick(new OnNXSliderClickListener() {
            public void onNXSliderClick(BaseSliderView baseSliderView) {
                clicked[0] = baseSliderView;
            }
        });
        pager.getChildAt(1).performClick();
        // Child 1 is the second slide, so its bundle carries id 1.
        assertEquals(1, clicked[0].getBundle().getInt("id"));
    }

    @Test
    public void transformerMovesPagesWhileScrollingAndDescriptionComesInAfter() throws Exception {
        // Set before the slides so the transformer is in place for the first scroll.
        slider.setTransformer(SliderLayout.Transformer.Stack);
        addTwoSlides();
        long t = SystemClock.uptimeMillis();
        // A leftward drag from x 300 to 140 in 10 px steps, 20 ms apart, far enough for the pager
        // to select the next page on release.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        for (int x = 290; x >= 140; x -= 10) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t += 20, MotionEvent.ACTION_MOVE, x, 100, 0));
        }
        // The page coming in from the right stays pinned under the current one.
        assertTrue(pager.getChildAt(1).getTranslationX() < 0);
        assertEquals(0f, pager.getChildAt(0).getTranslationX(), 0f);
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t += 20, MotionEvent.ACTION_UP, 140, 100, 0));

        View description = pager.getChildAt(1).findViewById(R.id.nxslider_description_layout);
        assertEquals(1, pager.getCurrentItem());
        // The selection has already hidden the caption, but the pager has not reached idle, so the
        // caption is not shown yet.
        assertEquals(View.INVISIBLE, description.getVisibility());
        // Draws long enough for the pager to settle, which is when the caption is made visible and
        // slides in.
        frames(600);
        assertEquals(View.VISIBLE, description.getVisibility());
    }

    @Test
    public void indicatorSizeAndColours() throws Exception {
        // 10 by 5 in dp units, so the sizes checked below are the density-scaled, truncated
        // values.
        slider.setDefaultIndicatorSize(10, 5)
                .setIndicatorStyleResource(android.R.color.holo_red_dark, android.R.color.black);
        addTwoSlides();
        float density = activity.getResources().getDisplayMetrics().density;
        View dot = sliderLayout.getPagerIndicator().getChildAt(0);
        assertEquals((int) (10 * density), dot.getLayoutParams().width);
        assertEquals((int) (5 * density), dot.getLayoutParams().height);
        int red = activity.getResources().getColor(android.R.color.holo_red_dark);
        // Dot 0 starts selected in the first colour, and dot 1 is in the second.
        assertEquals(red, dotColor(0));
        assertEquals(Color.BLACK, dotColor(1));
        // Just past 4000 ms the carousel has stepped once, so the two colours swap.
        idleFor(4001);
        assertEquals(Color.BLACK, dotColor(0));
        assertEquals(red, dotColor(1));
    }
}
