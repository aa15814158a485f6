/*
 * Tests search in MainActivity through new intents, both a typed query and a picked suggestion. It
 * also tests the suggestion provider through a content resolver query.
 */
package de.alrimex.gebaerdenlernende;

import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private static final String AUTHORITY = "de.alrimex.gebaerdenlernende.SuggestionProvider";

    @Test
    public void searchPlaysTheFirstMatchAndAPickedSuggestionPlaysItsExpression() {
        ActivityController<MainActivity> controller = Screen.launch();
        MainActivity activity = controller.get();
        ListView listView = activity.findViewById(R.id.listView);

        // Matching ignores case: "HU" finds Hund, which is list row 14, after the [H] header and
        // hallo.
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "HU"));
        assertEquals("Hund", Screen.videoLabel(activity));
        assertEquals(14, listView.getSelectedItemPosition());

        // A picked suggestion arrives as a VIEW intent with the expression index as extra data.
        // Index 4 is danke, which is row 7.
        controller.newIntent(new Intent(Intent.ACTION_VIEW).putExtra(SearchManager.EXTRA_DATA_KEY, "4"));
        assertEquals("danke", Screen.videoLabel(activity));
        assertEquals(7, listView.getSelectedItemPosition());
    }

    @Test
    public void searchWithoutMatchShowsNotFound() {
        ActivityController<MainActivity> controller = Screen.launch();

        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "xyz"));
        assertEquals("Ausdruck nicht gefunden", Screen.snackbarText(controller.get()));
        // When nothing matches, the played expression stays unchanged.
        assertEquals("hallo", Screen.videoLabel(controller.get()));
    }

    @Test
    public void providerSuggestsTheExpressionsStartingWithTheTypedText() {
        Robolectric.setupContentProvider(SuggestionProvider.class, AUTHORITY);
        // The typed "h" is the uri's last path segment. The provider does not read the limit
        // parameter.
        Uri uri = Uri.parse("content://" + AUTHORITY + "/" + SearchManager.SUGGEST_URI_PATH_QUERY + "/h?limit=50");

        // An activity that was built but never started is enough to get a content resolver.
        Cursor cursor = Robolectric.buildActivity(MainActivity.class).get().getContentResolver()
                .query(uri, null, null, null, null);
        ArrayList<String> rows = new ArrayList<>();
        while (cursor.moveToNext()) {
            rows.add(cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)) + "="
                    + cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA)));
        }
        // Index 7 is hallo and index 8 is Hund, the same values as FavouritesTest's constants.
        assertEquals("[hallo=7, Hund=8]", rows.toString());
    }
}
