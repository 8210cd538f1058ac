/*
 * Robolectric tests that drive the section list screen and the page screen of the app. Each test
 * builds an activity through its lifecycle and acts on it through its views or the shadow APIs.
 * Tapping a row on the list screen starts an intent for ViewActivity, and openSection then builds
 * that activity from the intent. The expected list labels are read straight from the activity's
 * private array, so the tests check the data the activity really holds.
 */
package ru.calritor.Penalties2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupMenu;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Scanner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Reads the private lv_arr array by reflection from a plain instance that has gone through no
     * lifecycle call, so this works only if the array is already set once construction finishes.
     */
    private static String[] sections() throws Exception {
        Field field = MainActivity.class.getDeclaredField("lv_arr");
        field.setAccessible(true);
        return (String[]) field.get(new MainActivity());
    }

    @Test
    public void launcherOpensTheListOfTheNineSectionsInOrder() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Confirms that the manifest's launcher entry resolves to MainActivity before the test
        // builds the activity from that same intent.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        ListView list = activity.findViewById(R.id.lister);
        String[] sections = sections();
        // The row count is fixed at nine, and the loop then compares each row by its position, so
        // the order of the labels matters as well.
        assertEquals(9, list.getCount());
        for (int i = 0; i < sections.length; i++) {
            assertEquals(sections[i], list.getItemAtPosition(i));
        }
    }

    @Test
    public void menuOfBothScreensShowsAboutWithTheVersion() throws Exception {
        // ViewActivity needs a Position extra to pick a page, and 0 selects the first section.
        Intent section = new Intent().putExtra("Position", 0);
        for (Activity activity : new Activity[] {
                Robolectric.buildActivity(MainActivity.class).setup().get(),
                Robolectric.buildActivity(ViewActivity.class, section).setup().get()}) {
            // The PopupMenu serves only as a source of an empty Menu for onCreateOptionsMenu to
            // fill.
            Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
            assertTrue(activity.onCreateOptionsMenu(menu));
            MenuItem about = menu.findItem(R.id.menu_settings);
            assertEquals(activity.getString(R.string.menu_settings), about.getTitle().toString());

            assertTrue(activity.onOptionsItemSelected(about));
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            String version = activity.getString(R.string.versionApp);
            // Ties the versionApp string to the package's versionName, so the dialog shows the
            // same version as the manifest.
            assertEquals(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName, version);
            assertTrue(shadowOf(dialog).getMessage().toString().contains("Version " + version));

            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // The dismissal is posted to the main looper, so the looper must run before isShowing
            // can turn false.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
    }

    private static WebView openSection(Intent intent) {
        assertEquals(ViewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ViewActivity.class, intent).setup().get().findViewById(R.id.webView1);
    }

    @Test
    public void tapOnASectionOpensItsOwnPage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lister);
        String[] sections = sections();
        for (int n = 0; n < sections.length; n++) {
            // Passes a null view with position and id both set to n.
            list.performItemClick(null, n, n);
            WebView page = openSection(shadowOf(activity).getNextStartedActivity());
            // Position n maps to the asset tn.html, so row 3 loads t3.html, and that page's h1
            // heading must equal the row's label.
            assertEquals("file:///android_asset/t" + n + ".html", shadowOf(page).getLastLoadedUrl());
            try (InputStream in = activity.getAssets().open("t" + n + ".html")) {
                // With \A as the delimiter, the whole stream comes back as a single token.
                String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                assertTrue(html.contains("<h1>" + sections[n] + "</h1>"));
            }
        }
    }

    @Test
    public void tapOnAFilteredListOpensTheTappedSection() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lister);
        list.setFilterText("Скор");
        // The filter runs asynchronously, so every looper is idled first and the main looper once
        // more, so the filtered results reach the adapter before the count is checked.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getCount());

        list.performItemClick(null, 0, 0);
        WebView page = openSection(shadowOf(activity).getNextStartedActivity());
        // The only row left sits at position 0 but must open t3.html. This means the activity has
        // to map a filtered position back to the section's original index.
        assertEquals("file:///android_asset/t3.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void sectionWithoutAPageShowsTheErrorPage() {
        // Position 9 is one past the last index of the nine sections and has no page, so the error
        // text is expected through loadDataWithBaseURL instead of a URL load.
        WebView page = openSection(new Intent(RuntimeEnvironment.getApplication(), ViewActivity.class)
                .putExtra("Position", 9));
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Данные не найдены"));
    }
}
