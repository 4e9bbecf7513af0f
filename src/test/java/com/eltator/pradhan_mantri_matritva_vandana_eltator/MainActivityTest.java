/*
 * Drives MainActivity against a MockWebServer: launch queues the answer and points
 * ServiceGenerator.API_BASE_URL at the server before building the activity, so its request reaches
 * that server. Retrofit answers on OkHttp's thread and posts to the main looper, which runs only
 * when idled, hence waitFor loops of idle and sleep. Tests then read the RecyclerView's laid-out
 * rows, drive the toolbar menu and search view, and inspect started intents and dialogs. The base
 * URL stays set after a test; tearDown shuts the server down.
 */
package com.eltator.pradhan_mantri_matritva_vandana_eltator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltator.pradhan_mantri_matritva_vandana_eltator.API.ServiceGenerator;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Credentials;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Three schemes in the order the list is expected to keep.
     */
    private static final String SCHEMES = "{\"data\": ["
            + scheme("Awas Eltator", "25-06-2015", "Housing", "https://awas.example/") + ","
            + scheme("Ujjwala Eltator", "01-05-2016", "Gas", "https://ujjwala.example/") + ","
            + scheme("Jan Dhan Eltator", "28-08-2014", "Finance", "https://jandhan.example/") + "]}";

    private final MockWebServer server = new MockWebServer();
    private MainActivity activity;

    private static String scheme(String name, String date, String sector, String ref) {
        return "{\"eltator\": \"" + name + "\", \"date\": \"" + date + "\", \"sector\": \"" + sector
                + "\", \"image\": \"" + ref + "image.png\", \"ref\": \"" + ref + "\", \"detail\": \"About "
                + name + "\"}";
    }

    /**
     * Tries up to 500 rounds of idle plus a 10 ms sleep, about five seconds, then fails if the
     * condition still does not hold. The last idle runs whatever the met condition posted, such as
     * the list's layout.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search returning the first view of the type in pre-order, the view itself
     * included, or null when none matches; Eltator_DetailsTest uses it too.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The response is queued before the activity exists, so it is ready when the request arrives.
     */
    private void launch(MockResponse response) {
        server.enqueue(response);
        ServiceGenerator.API_BASE_URL = server.url("/").toString();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The latest dialog just after launch is taken as the progress dialog; its closing marks that
     * the call has answered.
     */
    private void start(MockResponse response) throws InterruptedException {
        launch(response);
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.recyclerView);
    }

    private Menu menu() {
        return find(activity.getWindow().getDecorView(), Toolbar.class).getMenu();
    }

    /**
     * Submit is false, so only the text-change path filters; the idle lets the list relayout.
     */
    private void search(String text) {
        ((SearchView) MenuItemCompat.getActionView(menu().findItem(R.id.action_search))).setQuery(text, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Consumes the next started intent, so each call checks the next activity start in order.
     */
    private void assertOpened(String name, String ref) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Eltator_Details.class.getName(), intent.getComponent().getClassName());
        assertEquals(name, intent.getStringExtra("eltator"));
        assertEquals(ref + "image.png", intent.getStringExtra("image"));
        assertEquals(ref, intent.getStringExtra("reference"));
        assertEquals("About " + name, intent.getStringExtra("detail"));
    }

    /**
     * Reads the rows the RecyclerView has laid out as "name|date|sector", not its adapter data.
     */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list().getChildCount(); i++) {
            View row = list().getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.eltator)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.date)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.sector)).getText());
        }
        return rows;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void listShowsEveryScheme() throws Exception {
        start(new MockResponse().setBody(SCHEMES));

        assertEquals(Arrays.asList("Awas Eltator|25-06-2015|Housing", "Ujjwala Eltator|01-05-2016|Gas",
                "Jan Dhan Eltator|28-08-2014|Finance"), rows());
        // The first recorded request is the list fetch.
        RecordedRequest request = server.takeRequest();
        assertEquals("/eltator.json", request.getPath());
        assertEquals(Credentials.basic("YOUR_API_USERNAME", "YOUR_API_PASSWORD"),
                request.getHeader("Authorization"));
    }

    @Test
    public void errorStatusShowsNoListAndIgnoresSearch() throws Exception {
        // A 500 answer with a valid body still sets no adapter, and searching afterwards must not
        // need one.
        start(new MockResponse().setResponseCode(500).setBody(SCHEMES));

        assertNull(list().getAdapter());
        search("awas");
        assertNull(list().getAdapter());
    }

    @Test
    public void failedRequestSaysSoAndRetryLoadsTheList() throws Exception {
        // A body Gson cannot parse makes the call fail, which shows the same alert as a missing
        // network.
        launch(new MockResponse().setBody("not the json"));
        waitFor(() -> "No Internet Connection !!".equals(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));

        assertNull(list().getAdapter());
        // The progress dialog, the first one shown, has been closed after the failure.
        assertTrue(!ShadowDialog.getShownDialogs().get(0).isShowing());
        // Queued before the retry click so the second request gets the schemes.
        server.enqueue(new MockResponse().setBody(SCHEMES));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows().size() == 3);
    }

    @Test
    public void searchFiltersRowsByNameIgnoringCase() throws Exception {
        start(new MockResponse().setBody(SCHEMES));

        // "uJJ" matches only "Ujjwala Eltator", so matching ignores case; an empty query restores
        // all three and "pm" matches none.
        search("uJJ");
        assertEquals(Arrays.asList("Ujjwala Eltator|01-05-2016|Gas"), rows());
        search("");
        assertEquals(3, rows().size());
        search("pm");
        assertEquals(0, rows().size());
    }

    @Test
    public void tapOpensTheRowShownBehindALoadedInterstitial() throws Exception {
        start(new MockResponse().setBody(SCHEMES));
        list().getChildAt(1).performClick();
        assertOpened("Ujjwala Eltator", "https://ujjwala.example/");

        // After filtering to "jan", row 0 opens Jan Dhan rather than Awas, row 0 of the full list.
        search("jan");
        list().getChildAt(0).performClick();
        assertOpened("Jan Dhan Eltator", "https://jandhan.example/");

        // With an interstitial unit id saved, the new activity has a loaded ad, so the tap starts
        // nothing until the idle runs the posted onAdClosed.
        new PreferenceHelper(activity).putAd2("interstitial-unit");
        start(new MockResponse().setBody(SCHEMES));
        list().getChildAt(1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertOpened("Ujjwala Eltator", "https://ujjwala.example/");
    }

    @Test
    public void shareSendsTheStoreLink() throws Exception {
        start(new MockResponse().setBody(SCHEMES));

        // In this activity's menu item1 is the share entry.
        menu().performIdentifierAction(R.id.item1, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertEquals("Pradhan Mantri Eltator", intent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Install Now,\nhttps://play.google.com/store/apps/details?id="
                + "com.eltator.pradhan_mantri_matritva_vandana_eltator", intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void noNetworkAsksAndRetryLoadsTheList() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored before the retry.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch(new MockResponse().setBody(SCHEMES));

        assertEquals("Check Internet Connection plzzzz", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet Connection !!", shadowOf(dialog).getMessage());
        // With no network the activity makes no request at all.
        assertEquals(0, server.getRequestCount());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows().size() == 3);
    }

    @Test
    public void bannerHidesWithoutUnitIdAndShowsWithOne() throws Exception {
        start(new MockResponse().setBody(SCHEMES));
        ViewGroup container = activity.findViewById(R.id.adMobView);
        // The banner view sits in the container even with no unit id; only the container's
        // visibility changes.
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, container.getVisibility());

        new PreferenceHelper(activity).putAd1("banner-unit");
        start(new MockResponse().setBody(SCHEMES));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adMobView).getVisibility());
    }
}
