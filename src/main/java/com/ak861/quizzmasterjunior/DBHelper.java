/*
 * Copies the bundled quizz.db asset to the app's database path once, then opens that copy
 * read-only. Callers must run createDataBase before openDataBase, because a read-only open cannot
 * create a missing file. close releases the handle that openDataBase opened as well as any handle
 * the base helper holds.
 */
package com.ak861.quizzmasterjunior;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the question database bundled in assets. The first use copies it to the app's database
 * folder; later uses open that copy.
 */
public class DBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "quizz.db";
	private final Context myContext;
	private SQLiteDatabase myDataBase;

	public DBHelper(Context context) {
		super(context, DB_NAME, null, 1);
		this.myContext = context;
	}

	public void createDataBase() throws IOException {
		File dbFile = myContext.getDatabasePath(DB_NAME);
		// Any file already at the path is left as it is, so the copy runs only when the file is
		// missing.
		if (dbFile.exists()) {
			return;
		}
		// The databases folder need not exist before the app's first database is made.
		dbFile.getParentFile().mkdirs();
		InputStream in = myContext.getAssets().open(DB_NAME);
		OutputStream out = new FileOutputStream(dbFile);
		try {
			byte[] buffer = new byte[8192];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	public void openDataBase() throws SQLException {
		myDataBase = SQLiteDatabase.openDatabase(myContext.getDatabasePath(DB_NAME).getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
	}

	@Override
	public synchronized void close() {
		if (myDataBase != null) {
			myDataBase.close();
		}
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
