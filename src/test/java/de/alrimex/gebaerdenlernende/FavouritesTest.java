/*
 * Checks favourites end to end through MainActivity (the star over the video, the stars in list
 * rows and the drawer filter). It also tests Favourites directly on a small FavouritesDb, covering
 * the editable lock and the order of state-change notifications. HALLO and HUND are expression
 * indices 7 and 8.
 */
package de.alrimex.gebaerdenlernende;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    private static final int HALLO = 7;
    private static final int HUND = 8;

    @Test
    public void starMakesTheCurrentExpressionAFavouriteThatStays() {
        ActivityController<MainActivity> controller = Screen.launch();
        MainActivity activity = controller.get();

        // At launch the current expression is hallo, so this click stars HALLO.
        activity.findViewById(R.id.favouriteIconVideo).performClick();
        assertEquals(R.drawable.ic_star_blue_24dp, starOverVideo(activity));
        View row = rowOf(activity, HALLO);
        ImageView rowStar = row.findViewById(R.id.favouriteIconExpression);
        assertEquals(View.VISIBLE, rowStar.getVisibility());
        // A favourite's row star is visible but nearly transparent at alpha 0.1. Rows that are not
        // favourites hide the star entirely with GONE.
        assertEquals(0.1f, rowStar.getAlpha(), 0.001f);
        assertEquals(View.GONE, rowOf(activity, HUND).findViewById(R.id.favouriteIconExpression).getVisibility());

        // Recreating the activity rebuilds it from stored state, which shows the favourite is kept
        // beyond the old instance.
        activity = controller.recreate().get();
        assertEquals(R.drawable.ic_star_blue_24dp, starOverVideo(activity));

        // A second click on the same expression removes it again.
        activity.findViewById(R.id.favouriteIconVideo).performClick();
        assertEquals(R.drawable.ic_star_blue_border_24dp, starOverVideo(activity));
        assertEquals(View.GONE, rowOf(activity, HALLO).findViewById(R.id.favouriteIconExpression).getVisibility());
    }

    @Test
    public void drawerShowsOnlyTheFavouritesThenAllAgain() throws InterruptedException {
        MainActivity activity = Screen.launch().get();
        ListView listView = activity.findViewById(R.id.listView);
        // Hund is starred before hallo, yet the filtered list shows the two in list order.
        Screen.tapExpression(activity, HUND);
        activity.findViewById(R.id.favouriteIconVideo).performClick();
        Screen.tapExpression(activity, HALLO);
        activity.findViewById(R.id.favouriteIconVideo).performClick();

        MainActivityTest.chooseInDrawer(activity, R.id.nav_favourites);
        // The list refills asynchronously. The three rows are a header plus the two favourites.
        Screen.waitUntil(() -> listView.getAdapter().getCount() == 3);
        assertEquals("Favoriten (2)", ((Item) listView.getAdapter().getItem(0)).getText());
        assertEquals("hallo", ((Item) listView.getAdapter().getItem(1)).getText());
        assertEquals("Hund", ((Item) listView.getAdapter().getItem(2)).getText());
        // Row 1 is hallo, the last tapped expression, which stays selected after filtering.
        assertEquals(1, listView.getSelectedItemPosition());

        MainActivityTest.chooseInDrawer(activity, R.id.nav_all_expressions);
        Screen.waitUntil(() -> listView.getAdapter().getCount() == 24);
        // Back in the full list of 24 rows, hallo is again at row 13, just under its [H] header at
        // row 12.
        assertEquals(13, listView.getSelectedItemPosition());
    }

    @Test
    public void lockedFavouritesIgnoreChanges() {
        // The last argument is the editable flag: it is false here and true in the next test,
        // where setEditable(true) fires nothing.
        Favourites favourites = new Favourites(newDb(), false, false);
        ArrayList<Integer> heard = new ArrayList<>();
        Favourites.StateChangedListener listener = heard::add;
        // Passing false means no initial states are reported, unlike in the next test.
        favourites.addStateChangedListener(listener, false);

        // While the favourites are locked, the add is dropped, with no entry and no ITEMS_STATE
        // event.
        favourites.add(HUND);
        assertFalse(favourites.contains(HUND));
        favourites.setEditable(true);
        favourites.add(HUND);
        favourites.setEditable(false);
        // Locked again, so the remove is dropped and HUND stays.
        favourites.remove(HUND);

        assertTrue(favourites.contains(HUND));
        // Only real changes notify: two EDITABLE_STATE switches surround the one accepted add.
        assertEquals(Arrays.asList(Favourites.EDITABLE_STATE, Favourites.ITEMS_STATE, Favourites.EDITABLE_STATE), heard);
    }

    @Test
    public void listenersHearEachChangeOnce() {
        Favourites favourites = new Favourites(newDb(), false, true);
        ArrayList<Integer> heard = new ArrayList<>();
        Favourites.StateChangedListener listener = heard::add;
        // Passing true replays the current items, active and editable states once each, in that
        // order.
        favourites.addStateChangedListener(listener, true);
        assertEquals(Arrays.asList(Favourites.ITEMS_STATE, Favourites.ACTIVE_STATE, Favourites.EDITABLE_STATE), heard);
        heard.clear();

        favourites.add(HALLO);
        favourites.setActive(true);
        // Setting a value the object already has fires nothing; the same goes for
        // setEditable(true) below.
        favourites.setActive(true);
        favourites.remove(HALLO);
        favourites.setEditable(true);

        assertEquals(Arrays.asList(Favourites.ITEMS_STATE, Favourites.ACTIVE_STATE, Favourites.ITEMS_STATE), heard);
        // The add and the remove cancel out.
        assertEquals(0, favourites.count());
    }

    private static FavouritesDb newDb() {
        // Nine names, so that indices 7 and 8 exist in the database.
        return new FavouritesDb(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList("a", "b", "c", "d", "e", "f", "g", "h", "i")));
    }

    private static int starOverVideo(MainActivity activity) {
        ImageView star = activity.findViewById(R.id.favouriteIconVideo);
        // Robolectric records which drawable resource the image came from, so the star can be
        // identified by its resource id.
        return shadowOf(star.getDrawable()).getCreatedFromResId();
    }

    private static View rowOf(MainActivity activity, int expressionIdx) {
        ListView listView = activity.findViewById(R.id.listView);
        int position = activity.expressionAdapter.getViewPositionByExpressionIdx(expressionIdx);
        // Builds a fresh row view from the adapter instead of looking for an on-screen child.
        return listView.getAdapter().getView(position, null, listView);
    }
}
