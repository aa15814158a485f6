/*
 * Tests MainActivity as started from the launcher: the sectioned expression list, the first-start
 * dialog that depends on the stored version code, and drawer items that open other screens without
 * staying checked. chooseInDrawer is shared with FavouritesTest. It drives the drawer as a user
 * would and draws frames so the slide finishes.
 */
package de.alrimex.gebaerdenlernende;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launchShowsTheExpressionsInSectionsAndPlaysHallo() {
        MainActivity activity = Screen.launch().get();

        ListView listView = activity.findViewById(R.id.listView);
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            Item item = (Item) listView.getAdapter().getItem(i);
            // Section rows are wrapped in brackets, so a single string shows the whole list
            // layout.
            rows.add(item.isSection() ? "[" + item.getText() + "]" : item.getText());
        }
        // Sections group entries by first letter, with umlauts under their base letter (Ärger
        // under A, Öl under O, Übung under U). The entry starting with a digit sits first, under a
        // Zahlen header.
        assertEquals("[Zahlen], 24 Stunden, [A], Abend, Ärger, Auto, [D], danke, [F], Familie, [G], gut, "
                + "[H], hallo, Hund, [O], Obst, Öl, [T], tschüss, [U], Übung, [W], Wasser", String.join(", ", rows));
        assertEquals("hallo", Screen.videoLabel(activity));
    }

    @Test
    public void firstStartShowsTheLaunchDialogWithVersionAndText() {
        Screen.launch();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title carries the version name. The dialog shows on first start even though 1.0.7 is
        // not a major version.
        assertEquals("Willkommen zu Version 1.0.7", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        String text = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(text.contains("Gebärde"));
        // The message must contain no raw markup tags.
        assertFalse(text.contains("<"));
    }

    @Test
    public void laterStartsOfTheSameOrAMinorBuildShowNoDialog() {
        Screen.launch();
        Screen.launch();
        // The second launch finds the stored version code and shows nothing, so there is one
        // dialog in total.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // Any activity gives the same application context, which is used here to reach the
        // preferences.
        Context context = Robolectric.buildActivity(MainActivity.class).get().getApplicationContext();
        context.getSharedPreferences(MainActivity.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putLong("lastRunVersionCode", 160010006).commit();
        Screen.launch();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(160010007, context.getSharedPreferences(MainActivity.PREFS_NAME, Context.MODE_PRIVATE)
                .getLong("lastRunVersionCode", -1));
    }

    @Test
    public void aboutOpensTheInfoScreenWithTheVersion() {
        MainActivity activity = Screen.launch().get();
        Menu menu = chooseInDrawer(activity, R.id.nav_about);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), started.getComponent().getClassName());
        // The info screen is built from the captured intent, because Robolectric only records the
        // start.
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, started).setup().get();
        assertEquals("Version 1.0.7", ((TextView) info.findViewById(R.id.infoVersion)).getText().toString());
        // The drawer's check mark stays on all expressions, because about only opens another
        // screen.
        assertTrue(menu.findItem(R.id.nav_all_expressions).isChecked());
        assertFalse(menu.findItem(R.id.nav_about).isChecked());
    }

    @Test
    public void helpViewsTheHelpAddress() {
        MainActivity activity = Screen.launch().get();
        Menu menu = chooseInDrawer(activity, R.id.nav_help);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The help item sends a VIEW intent for the link_online_help string.
        assertEquals(Uri.parse(activity.getString(R.string.link_online_help)), started.getData());
        assertTrue(menu.findItem(R.id.nav_all_expressions).isChecked());
        assertFalse(menu.findItem(R.id.nav_help).isChecked());
    }

    /**
     * Opens the drawer with the toolbar's button, chooses the item and checks that the drawer
     * closed.
     */
    static Menu chooseInDrawer(MainActivity activity, int itemId) {
        DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        // android.R.id.home is the toolbar's navigation button, which opens the drawer.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // The drawer only reaches its open state while frames are being drawn.
        Screen.drawFrames(activity);
        assertTrue(drawerLayout.isDrawerOpen(GravityCompat.START));

        NavigationView navigationView = activity.findViewById(R.id.navigation_view);
        // performIdentifierAction runs the item the way a tap would, through the navigation view's
        // listener.
        navigationView.getMenu().performIdentifierAction(itemId, 0);
        Screen.drawFrames(activity);
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
        return navigationView.getMenu();
    }
}
