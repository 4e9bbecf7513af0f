package com.eltator.pradhan_mantri_matritva_vandana_eltator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eltator.pradhan_mantri_matritva_vandana_eltator.API.ServiceGenerator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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

    static final String SCHEMES = "{\"data\": ["
            + scheme("Awas Eltator", "25-06-2015", "Housing", "https://awas.example/") + ","
            + scheme("Ujjwala Eltator", "01-05-2016", "Gas", "https://ujjwala.example/") + ","
            + scheme("Jan Dhan Eltator", "28-08-2014", "Finance", "https://jandhan.example/") + "]}";

    private final MockWebServer server = new MockWebServer();
    private MainActivity activity;

    static String scheme(String name, String date, String sector, String ref) {
        return "{\"eltator\": \"" + name + "\", \"date\": \"" + date + "\", \"sector\": \"" + sector
                + "\", \"image\": \"" + ref + "image.png\", \"ref\": \"" + ref + "\", \"detail\": \"About "
                + name + "\"}";
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void start(MockResponse response) throws InterruptedException {
        server.enqueue(response);
        ServiceGenerator.API_BASE_URL = server.url("/").toString();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.recyclerView);
    }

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
        RecordedRequest request = server.takeRequest();
        assertEquals("/eltator.json", request.getPath());
        assertEquals(Credentials.basic("YOUR_API_USERNAME", "YOUR_API_PASSWORD"),
                request.getHeader("Authorization"));
    }

    @Test
    public void errorStatusShowsNoListAndIgnoresSearch() throws Exception {
        start(new MockResponse().setResponseCode(500).setBody(SCHEMES));

        assertNull(list().getAdapter());
        assertTrue(activity.onQueryTextChange("awas"));
        assertNull(list().getAdapter());
    }

    @Test
    public void bodyThatIsNotTheJsonDismissesTheDialog() throws Exception {
        start(new MockResponse().setBody("not the json"));

        assertNull(list().getAdapter());
    }
}
