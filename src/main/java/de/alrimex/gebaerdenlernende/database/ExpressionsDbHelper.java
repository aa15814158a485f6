/*
 * Creates the expressions database and tops up its table to the current expression count every
 * time it is opened. On a new file, onCreate runs first and then onOpen. Only the size of the
 * expression list is used.
 */
package de.alrimex.gebaerdenlernende.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Holds the expression_states table: one row per expression index, with its favourite_state (0 or
 * 1). Each open adds the rows of expressions that have none yet, so a longer list gets its rows.
 */
public class ExpressionsDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "expressions.db";
    private static final int DATABASE_VERSION = 1;

    public ExpressionsDbHelper(Context context, ArrayList<String> allExpressions) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.allExpressions = allExpressions;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE expression_states ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "expression_idx INTEGER NOT NULL UNIQUE, "
                + "favourite_state INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        for (int i = 0; i < allExpressions.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("expression_idx", i);
            values.put("favourite_state", 0);
            // CONFLICT_IGNORE skips indices that already have a row, so saved favourite_state
            // values survive. Only new indices get a row with 0. For example, with 24 expressions
            // and 20 existing rows, four rows are added.
            db.insertWithOnConflict("expression_states", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private final ArrayList<String> allExpressions;
}
