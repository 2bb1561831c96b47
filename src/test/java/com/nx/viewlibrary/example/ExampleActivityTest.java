/*
 * Starts the example activity and checks fragment switching. At first only the list fragment's
 * view is in the container. Clicking the second button adds the slider and hides the list, and
 * setCurrentTab(0) shows the list again while both views stay in the container.
 */
package com.nx.viewlibrary.example;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 8: the example switches its fragment tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {

    @Test
    public void switchesFragmentTabs() {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // Drains the main looper so pending work has run before the checks.
        shadowOf(getMainLooper()).idle();
        Fragment list = activity.fragments[0];
        Fragment slider = activity.fragments[1];
        ViewGroup container = (ViewGroup) activity.findViewById(ExampleActivity.CONTAINER_ID);
        assertTrue(list.isAdded());
        assertFalse(slider.isAdded());
        assertEquals(1, container.getChildCount());

        activity.tabs[1].performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(slider.isAdded());
        assertTrue(slider.isVisible());
        assertTrue(list.isHidden());
        // Hidden fragments keep their views in the container, so two children remain.
        assertEquals(2, container.getChildCount());

        activity.setCurrentTab(0);
        shadowOf(getMainLooper()).idle();
        assertTrue(list.isVisible());
        assertTrue(slider.isHidden());
        assertEquals(2, container.getChildCount());
    }
}
