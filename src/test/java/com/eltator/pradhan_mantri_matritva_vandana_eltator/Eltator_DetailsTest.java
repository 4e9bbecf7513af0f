/*
 * Tests the scheme detail screen under Robolectric: each test opens Eltator_Details with an intent
 * carrying the scheme's extras, idles the main looper, then checks views, started intents and ad
 * behavior. The AdRequest in this build posts a fill to the main looper only for a non-empty unit
 * id, so the idle inside open decides whether the banner and interstitial are ready. A
 * PreferenceHelper value written mid-test carries over to the next open in the same test.
 */
package com.eltator.pradhan_mantri_matritva_vandana_eltator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class Eltator_DetailsTest {

    private Eltator_Details activity;

    /**
     * Builds the activity through setup, then idles the main looper; without the idle, ad answers
     * and other posted callbacks would still be queued when the test asserts.
     */
    private void open(Intent intent) {
        activity = Robolectric.buildActivity(Eltator_Details.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Uses a default image address, for tests that do not check the image request.
     */
    private void open() {
        open("http://localhost/image.png");
    }

    /**
     * The extra keys match the ones MainActivityTest.assertOpened expects MainActivity to send.
     */
    private void open(String image) {
        open(new Intent(RuntimeEnvironment.getApplication(), Eltator_Details.class)
                .putExtra("eltator", "Awas Eltator").putExtra("image", image)
                .putExtra("reference", "https://awas.example/").putExtra("detail", "About Awas"));
    }

    /**
     * getTextSize reports pixels, so the expected sp is converted with the same display metrics;
     * at a scaled density of 1, 15 sp is 15 px. The 0.01 tolerance absorbs float rounding.
     */
    private void assertTextSize(float sp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, activity.getResources().getDisplayMetrics());
        assertEquals(px, text(R.id.detail_txt).getTextSize(), 0.01f);
    }

    private TextView text(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void showsTheSchemeAndOpensItsReference() throws Exception {
        // The queued response answers the single image fetch, and takeRequest below proves the
        // activity asked the given address for it.
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("image"));
        open(server.url("/image.png").toString());

        assertEquals("Awas Eltator", text(R.id.eltator_txt).getText().toString());
        assertEquals("About Awas", text(R.id.detail_txt).getText().toString());
        ShadowLegacyTypeface typeface = Shadow.extract(text(R.id.detail_txt).getTypeface());
        assertEquals("hindi.ttf", typeface.getFontDescription().getFamilyName());
        assertEquals("More Info..", text(R.id.reference_txt).getText().toString());
        text(R.id.reference_txt).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://awas.example/"), view.getData());
        // Waits up to ten seconds because the image is fetched off the main thread; a timeout
        // returns null and fails on getPath.
        RecordedRequest image = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/image.png", image.getPath());
        server.shutdown();

        // An intent with only the name still opens and shows it, so the other extras are not
        // required.
        open(new Intent(RuntimeEnvironment.getApplication(), Eltator_Details.class).putExtra("eltator", "Awas"));
        assertEquals("Awas", text(R.id.eltator_txt).getText().toString());
    }

    @Test
    public void textSizeItemsSetTheSizeAndFlipTheirCheck() {
        open();
        Menu menu = MainActivityTest.find(activity.getWindow().getDecorView(), Toolbar.class).getMenu();
        // Index i of the three arrays belongs together: item1 gives 15 sp with the small toast,
        // item2 21 sp, item3 25 sp.
        String[] toasts = {"Small Size  Selected", "Medium Size Selected", "Large Size Selected"};
        int[] items = {R.id.item1, R.id.item2, R.id.item3};
        int[] sizes = {15, 21, 25};
        for (int i = 0; i < items.length; i++) {
            menu.performIdentifierAction(items[i], 0);
            assertTrue(menu.findItem(items[i]).isChecked());
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertTextSize(sizes[i]);
        }
        // Choosing the checked item again clears its check, so each choice flips the check rather
        // than setting it.
        menu.performIdentifierAction(R.id.item1, 0);
        assertFalse(menu.findItem(R.id.item1).isChecked());

        // The font_size entry reports itself handled, and the text stays at the 15 sp left by the
        // last item1 choice.
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.font_size)));
        assertTextSize(15);
    }

    @Test
    public void backWaitsForALoadedInterstitial() {
        open();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // With an interstitial unit id saved, the reopened activity already holds a loaded ad, so
        // back shows it instead of finishing; show posts onAdClosed, and only once the idle runs
        // it does the activity finish.
        new PreferenceHelper(activity).putAd2("interstitial-unit");
        open();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerHidesWithoutUnitIdAndShowsWithOne() {
        open();
        ViewGroup container = activity.findViewById(R.id.adMobView);
        // The banner view sits in the container even with no unit id; only the container's
        // visibility changes.
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, container.getVisibility());

        new PreferenceHelper(activity).putAd1("banner-unit");
        open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adMobView).getVisibility());
    }
}
