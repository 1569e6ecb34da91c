/*
 * Opens a SQLite database at schema version 1 through SQLiteOpenHelper. onCreate runs one creation
 * statement and logs it the first time the file is created. onUpgrade is empty, so a higher
 * version number would leave the existing schema as it is. The public name constants are all set
 * to null in the static block.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import protector.runtime.core.strings.decoding.StringCipher;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;

    public static final String FIELD_E;

    public static final String FIELD_B;

    public static final String FIELD_A;

    public static final String FIELD_H;

    public static final String FIELD_F;

    public static final String FIELD_D;

    public static final String FIELD_G;

    private static final String FIELD_I;

    public static final String FIELD_C;

    static {
        FIELD_E = null;
        FIELD_B = null;
        FIELD_A = null;
        FIELD_H = null;
        FIELD_F = null;
        FIELD_D = null;
        FIELD_G = null;
        FIELD_I = null;
        FIELD_C = null;
    }

    public DatabaseHelper(Context context) {
        // The version literal 1 matches DATABASE_VERSION; a null cursor factory makes SQLite use
        // its default cursors.
        super(context, StringCipher.decode(new byte[]{}, 88), null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(StringCipher.decode(new byte[]{}, 0));
        Log.d(StringCipher.decode(new byte[]{}, 116), StringCipher.decode(new byte[]{}, 155));
    }

    /**
     * Only called when the requested version exceeds the stored one, which cannot happen while the
     * constructor passes 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
