/*
 * Checks that Requireddoc's banner container is hidden until putAd1 saves a banner unit id.
 * openBanner builds a fresh activity each time and idles the main looper, so the posted ad answer
 * has arrived before visibility is read; the saved id carries over to the second build.
 */
package com.eltator.pradhan_mantri_matritva_vandana_eltator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequireddocTest {

    private View openBanner() {
        Requireddoc activity = Robolectric.buildActivity(Requireddoc.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.adMobView);
    }

    @Test
    public void bannerHidesWithoutUnitIdAndShowsWithOne() {
        assertEquals(View.GONE, openBanner().getVisibility());

        new PreferenceHelper(RuntimeEnvironment.getApplication()).putAd1("banner-unit");
        assertEquals(View.VISIBLE, openBanner().getVisibility());
    }
}
