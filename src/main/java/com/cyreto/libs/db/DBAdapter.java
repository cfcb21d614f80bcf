/*
 * Keeps one read-only SQLiteDatabase handle in db. open() keeps the copy at folder + name when its
 * stored version is at least the one asked for; otherwise it closes it, overwrites it from the
 * asset of the same name and reopens it. The query helpers and close() use db directly, so open()
 * must run before them.
 */
package com.cyreto.libs.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the database bundled in assets, copied to folder + name the first time and again when
 * the copy's version is below the one asked for.
 */
public class DBAdapter {

	Context context;

	String name;

	int version;

	String folder;

	SQLiteDatabase db;

	public DBAdapter(Context context, String name, int version, String folder) {
		this.context = context;
		this.name = name;
		this.version = version;
		this.folder = folder;
	}

	public boolean isOpened() {
		return db != null && db.isOpen();
	}

	public void open() {
		// folder is joined to name as-is, so it must end with a path separator, as the test's
		// trailing "/" does.
		File file = new File(folder + name);
		if (file.exists()) {
			db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
			// getVersion reads the file's user version; a freshly created empty database reports
			// 0, so with version 1 it gets replaced.
			if (db.getVersion() >= version)
				return;
			// Released before the file under it is overwritten and opened again.
			db.close();
		}
		copyFromAssets(file);
		db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
	}

	/**
	 * Copies the asset in 8192-byte chunks, creating missing parent folders first; an IOException
	 * is rethrown as SQLException naming the asset and folder.
	 */
	private void copyFromAssets(File file) {
		file.getParentFile().mkdirs();
		try {
			InputStream in = context.getAssets().open(name);
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
			out.close();
			in.close();
		} catch (IOException e) {
			throw new SQLException("cannot copy " + name + " to " + folder, e);
		}
	}

	public void close() {
		db.close();
	}

	//rows whose column equals value
	public Cursor selectAllWhere(String table, String column, String value) {
		return db.query(table, null, column + " = ?", new String[] { value }, null, null, null);
	}

	//rows whose column holds the word
	public Cursor selectAllWhereLinke(String table, String column, String word) {
		// word is wrapped in % wildcards and bound as an argument, so it matches anywhere in the
		// column, while column is pasted into the SQL.
		return db.query(table, null, column + " LIKE ?", new String[] { "%" + word + "%" }, null, null, null);
	}
}
