package ru.calritor.Penalties2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.PopupMenu;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private static String[] sections() throws Exception {
        Field field = MainActivity.class.getDeclaredField("lv_arr");
        field.setAccessible(true);
        return (String[]) field.get(new MainActivity());
    }

    @Test
    public void launcherOpensTheListOfTheNineSectionsInOrder() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        ListView list = activity.findViewById(R.id.lister);
        String[] sections = sections();
        assertEquals(9, list.getCount());
        for (int i = 0; i < sections.length; i++) {
            assertEquals(sections[i], list.getItemAtPosition(i));
        }
    }

    @Test
    public void menuOfBothScreensShowsAboutWithTheVersion() throws Exception {
        Intent section = new Intent().putExtra("Position", 0);
        for (Activity activity : new Activity[] {
                Robolectric.buildActivity(MainActivity.class).setup().get(),
                Robolectric.buildActivity(ViewActivity.class, section).setup().get()}) {
            Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
            assertTrue(activity.onCreateOptionsMenu(menu));
            MenuItem about = menu.findItem(R.id.menu_settings);
            assertEquals(activity.getString(R.string.menu_settings), about.getTitle().toString());

            assertTrue(activity.onOptionsItemSelected(about));
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            String version = activity.getString(R.string.versionApp);
            assertEquals(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName, version);
            assertTrue(shadowOf(dialog).getMessage().toString().contains("Version " + version));

            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
    }
}
