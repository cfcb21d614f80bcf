package com.galronor.weakhadiths.Controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyreto.libs.db.DBAdapter;
import com.galronor.weakhadiths.DataModel.HadethModel;

import java.io.File;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBControllerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void getHadithWithIdGivesTheRowsTextAndDegree() {
		DBController.initDb(Robolectric.buildActivity(Activity.class).get());
		HadethModel hadeth = DBController.getHadithWithId(487);
		assertEquals(487, hadeth.getDb_id());
		assertTrue(hadeth.getText().contains("487"));
		assertEquals("لا أصل له", hadeth.getDegree());
	}

	@Test
	public void getSearchFindsOnlyTheRowsHoldingTheWord() {
		DBController.initDb(Robolectric.buildActivity(Activity.class).get());
		ArrayList<HadethModel> found = DBController.getSearch("الصيام");
		assertEquals(70, found.size());
		for (HadethModel hadeth : found)
			assertTrue(hadeth.getText().contains("الصيام"));
		assertEquals(0, DBController.getSearch("كلمة غائبة").size());
	}

	@Test
	public void openReplacesACopyOlderThanTheVersionAsked() {
		File copy = new File(folder.getRoot(), "database.sqlite");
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
