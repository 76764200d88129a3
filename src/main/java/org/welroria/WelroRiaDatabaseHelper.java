/*
 * Gives the generated table classes one static, process-wide SQLite connection. The constructor
 * opens it eagerly, and getDB reopens it from the current instance if it was closed. Both touch db
 * under the class lock, so a reopen and a new helper's open do not interleave.
 */
package org.welroria;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base of the program's database helper (com.galmelor.poslib.db.BistroDatabaseHelper). It keeps
 * one helper and one open connection for the whole process: the generated table classes reach
 * the database through the static getDB().
 */
public abstract class WelroRiaDatabaseHelper extends SQLiteOpenHelper {

	/** The helper in use; set by the subclass' getInstance, cleared by its release(). */
	protected static WelroRiaDatabaseHelper instance;

	/** The connection in use; null while no helper is open. */
	protected static SQLiteDatabase db;

	/**
	 * Opens (creating or upgrading through onCreate/onUpgrade) the database file right away, so
	 * that a helper always comes with its open connection.
	 */
	public WelroRiaDatabaseHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
		// This is the same monitor that the static synchronized getDB holds.
		synchronized (WelroRiaDatabaseHelper.class) {
			db = getWritableDatabase();
		}
	}

	/**
	 * The open connection of the current helper, reopened when it was closed; null when no
	 * helper exists.
	 */
	public static synchronized SQLiteDatabase getDB() {
		// Without an instance, a closed connection is returned as it is, or null if none was ever
		// opened.
		if ((db == null || !db.isOpen()) && instance != null) {
			db = instance.getWritableDatabase();
		}
		return db;
	}
}
