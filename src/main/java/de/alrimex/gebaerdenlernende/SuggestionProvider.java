/*
 * Serves search suggestions as a read-only content provider. query takes the typed text from the
 * uri, loads the expressions string array and passes it to getSuggestions, which builds an
 * in-memory cursor of prefix matches. getSuggestions is public and static, so other code can run
 * the same matching on its own list. Every write method throws UnsupportedOperationException.
 */
package de.alrimex.gebaerdenlernende;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Search suggestions for the toolbar's search view: the expressions that start with the typed
 * text. A picked suggestion carries the expression index as its intent extra data.
 */
public class SuggestionProvider extends ContentProvider {
    /**
     * getSuggestions adds each row's values in exactly this column order: id, text, extra data.
     */
    private static final String[] COLUMNS = {
            BaseColumns._ID,
            SearchManager.SUGGEST_COLUMN_TEXT_1,
            SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA
    };

    /**
     * Expressions starting with the query, ignoring case, in list order. Column 2 holds the
     * expression index as text. Null when there is no query.
     */
    public static Cursor getSuggestions(String query, ArrayList<String> expressions) {
        if (query == null) {
            return null;
        }

        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (int i = 0; i < expressions.size(); i++) {
            String expression = expressions.get(i);
            // This is a case-insensitive prefix test. regionMatches compares the first
            // query.length() characters and is false when the expression is shorter than the
            // query. With query "h", "hallo" at 7 and "Hund" at 8 match. An empty query matches
            // every expression.
            if (expression.regionMatches(true, 0, query, 0, query.length())) {
                // The list index serves as the row _id and, as text, as the extra data the picked
                // suggestion carries.
                cursor.addRow(new Object[] {i, expression, Integer.toString(i)});
            }
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        // There is nothing to set up, because the resources are read on every query.
        return true;
    }

    /**
     * The search view puts the typed text after the suggestion path of the uri.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String query = uri.getLastPathSegment();
        // A uri that ends in the suggestion path itself means nothing was typed. It becomes "", so
        // every expression is suggested, rather than null, which would return no cursor.
        if (query == null || SearchManager.SUGGEST_URI_PATH_QUERY.equals(query)) {
            query = "";
        }
        String[] expressions = getContext().getResources().getStringArray(R.array.expressions);
        return getSuggestions(query, new ArrayList<>(Arrays.asList(expressions)));
    }

    @Override
    public String getType(Uri uri) {
        return SearchManager.SUGGEST_MIME_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
