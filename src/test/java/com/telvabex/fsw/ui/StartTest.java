/*
 * Checks the launch path chosen by AccountUtil's first-use flag. On a first start MainActivity
 * finishes at once and starts SlideActivity, whose three-page guide offers an experience button;
 * clicking it sets the flag to "false", starts MainActivity and finishes the guide. With the flag
 * already "false", MainActivity stays open, shows its tab bar and starts nothing.
 */
package com.telvabex.fsw.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.telvabex.fsw.R;
import com.telvabex.fsw.uitls.AccountUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsGuideThenMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(SlideActivity.class.getName(), guide.getComponent().getClassName());

        SlideActivity slide = Robolectric.buildActivity(SlideActivity.class, guide).setup().get();
        ViewPager pager = (ViewPager) slide.findViewById(R.id.pri_img_page);
        // Three guide pages; stepping to page 1 then 2 and idling lets the pager lay out the last
        // page.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        View experience = null;
        // The pager holds several pages as children, so each child's experience button is checked
        // and the visible one is taken to click.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.experience);
            if (button.getVisibility() == View.VISIBLE) {
                experience = button;
            }
        }
        experience.performClick();

        assertEquals("false", AccountUtil.getIsFirstUse());
        assertEquals(MainActivity.class.getName(), shadowOf(slide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(slide.isFinishing());
    }

    @Test
    public void laterStartShowsTabBar() {
        AccountUtil.setIsFirstUse("false");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tabBar).getVisibility());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
