/*
 * Checks the upgrade path of DBAdapter.open: an empty database made first in the temporary folder
 * has version 0, below the 1 requested, so open must replace it with the bundled asset, after
 * which a lookup of hadith id 1 finds exactly one row.
 */
package com.cyreto.libs.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void openReplacesACopyOlderThanTheVersionAsked() {
		File copy = new File(folder.getRoot(), "database.sqlite");
		// Created and closed at once, leaving only the empty file behind.
		SQLiteDatabase.openOrCreateDatabase(copy, null).close();
		DBAdapter dba = new DBAdapter(RuntimeEnvironment.getApplication(), "database.sqlite", 1,
				folder.getRoot() + "/");
		dba.open();
		Cursor c = dba.selectAllWhere("hadith", "id", "1");
		assertEquals(1, c.getCount());
		c.close();
		dba.close();
	}
}
