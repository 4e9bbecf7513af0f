package com.eltator.pradhan_mantri_matritva_vandana_eltator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.Socket;

/**
 * Starts the app as its host does: serves the API stand-in in stubs/api on this machine, launches
 * MainActivity under Robolectric and prints each row that its list shows. The README's start command
 * runs it; the plain test run does not pick it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        // Output is discarded so the server never stalls on a pipe nobody reads.
        Process server = new ProcessBuilder("python3", "-m", "http.server", "8000", "--bind", "127.0.0.1",
                "--directory", "stubs/api").redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        try {
            long end = System.currentTimeMillis() + 10000;
            // Gives up after ten seconds and carries on; a server that never answers then shows up
            // as the empty-list assertion.
            while (!answers() && System.currentTimeMillis() < end) {
                Thread.sleep(100);
            }
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            // Allows up to ten more seconds; the sleep lets OkHttp's thread finish and the idle
            // runs the callback it posted to the main looper.
            while (list.getChildCount() == 0 && System.currentTimeMillis() < end + 10000) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("The list showed no rows", list.getChildCount() > 0);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                System.out.println(text(row, R.id.eltator) + " | " + text(row, R.id.date) + " | "
                        + text(row, R.id.sector));
            }
        } finally {
            server.destroy();
        }
    }

    /**
     * Opening and closing a socket is enough to know the server listens; any exception counts as
     * not yet.
     */
    private static boolean answers() {
        try (Socket socket = new Socket("127.0.0.1", 8000)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Each row must hold a TextView under the given id, or the cast or getText fails.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
