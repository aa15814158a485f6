/*
 * Stores a favourite flag per expression in the expression_states table, reached through an
 * ExpressionsDbHelper built from the full expression list. setFavourite writes the flag for one
 * expression, and getFavourites returns the indices of all rows whose flag is 1. Each call fetches
 * a fresh database handle into the database field.
 */
package de.alrimex.gebaerdenlernende;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import de.alrimex.gebaerdenlernende.database.ExpressionsDbHelper;

import java.util.ArrayList;

class FavouritesDb {
    FavouritesDb(Context context, ArrayList<String> allExpressions) {
        dbHelper = new ExpressionsDbHelper(context, allExpressions);
    }

    void close() {
        dbHelper.close();
    }

    void setFavourite(int expressionIdx, boolean favourite) {
        database = dbHelper.getWritableDatabase();
        // With no database the write is silently dropped.
        if (database == null) {
            return;
        }

        ContentValues values = new ContentValues();
        // The flag is stored as 1 or 0: setFavourite(5, true) sets favourite_state to 1 where
        // expression_idx matches "5".
        values.put("favourite_state", favourite ? 1 : 0);

        String selection = "expression_idx LIKE ?";
        String idxStr = Integer.toString(expressionIdx);
        String[] selectionArgs = {idxStr};

        // update only changes existing rows and never inserts. An expression with no row gives 0
        // and an error log, since exactly one row is expected.
        int nbrUpdated = database.update(
                "expression_states",
                values,
                selection,
                selectionArgs);

        LogD.Log(LOG_TAG, "Updated " + Integer.toString(nbrUpdated) + " entries");
        if (nbrUpdated != 1) {
            Log.e(LOG_TAG, "Unexpectedly updated " + Integer.toString(nbrUpdated) + " entries");
        }
    }

    ArrayList<Integer> getFavourites() {
        database = dbHelper.getReadableDatabase();
        if (database == null) {
            return new ArrayList<Integer>();
        }

        ArrayList<Integer> list = new ArrayList<>();

        String[] projection = {
                "_id",
                "expression_idx",
                "favourite_state"
        };

        String selection = "favourite_state = ?";

        String[] selectionArgs = {"1"};

        // No ordering is requested, so rows come back in whatever order SQLite returns.
        Cursor cursor = database.query(
                "expression_states",
                projection,
                selection,
                selectionArgs,
                null,
                null,
                null
        );

        while(cursor.moveToNext()) {
            int expressionIdx = cursor.getInt(
                    cursor.getColumnIndexOrThrow("expression_idx"));

            list.add(expressionIdx);
        }
        cursor.close();
        return list;
    }

    private static String LOG_TAG = "GL_FavouritesDb";

    private ExpressionsDbHelper dbHelper;
    private SQLiteDatabase database;
}
