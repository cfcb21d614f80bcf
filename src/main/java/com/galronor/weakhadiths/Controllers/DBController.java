/*
 * Static access layer for the hadith table. initDb must run first to build the shared adapter;
 * before that, dba is null and every lookup fails. Each lookup opens the adapter if needed, maps
 * cursor columns 0, 1 and 2 to id, text and degree, then closes the cursor and the adapter.
 */
package com.galronor.weakhadiths.Controllers;

import android.app.Activity;
import android.database.Cursor;

import com.galronor.weakhadiths.DataModel.Consts;
import com.galronor.weakhadiths.DataModel.HadethModel;
import com.cyreto.libs.db.DBAdapter;

import java.util.ArrayList;

public class DBController {
	
	static DBAdapter dba;
	static Activity ac;
	
	//init db
	public static void initDb(Activity _ac){
		ac = _ac;
		dba = new DBAdapter(ac.getApplicationContext(), Consts.DATABASE_NAME, Consts.DATABASE_VERSION, getDBPath(ac));
	}
	
	
	//get database path
	public static String getDBPath(Activity ac) {
	    // For a package named a.b this gives "/data/data/a.b/databases/".
	    return "/data/data/" + ac.getApplicationInfo().packageName + "/databases/";
	}
	
	//get hadith by id
	public static HadethModel getHadithWithId(int id){
		HadethModel hadeth= null;
		
		if (!dba.isOpened())
			dba.open();
		
		Cursor c = dba.selectAllWhere(Consts.DATABASE_TABLE_HADITH, Consts.DATABASE_TABLE_HADITH_ID,""+id);
		
		// No match returns null; if several rows match, the last one read wins.
		if (c.getCount()>0){
			while(c.moveToNext()){
				hadeth = new HadethModel();
				hadeth.setDb_id(c.getInt(0));
				hadeth.setText(c.getString(1));
				hadeth.setDegree(c.getString(2));
			}
		}
		
		c.close();
		
		// The adapter is closed after every call, so the next lookup reopens it.
		if (dba.isOpened())
			dba.close();
		
		return hadeth;	
	}
	
	//search the db
	public static ArrayList<HadethModel> getSearch(String word){
		ArrayList<HadethModel> results = new ArrayList<HadethModel>();
		
		if (!dba.isOpened())
			dba.open();
		
		Cursor c = dba.selectAllWhereLinke(Consts.DATABASE_TABLE_HADITH, Consts.DATABASE_TABLE_HADITH_TEXT, word);
		
		if (c.getCount()>0){
			while(c.moveToNext()){
				HadethModel hadeth = new HadethModel();
				hadeth.setDb_id(c.getInt(0));
				hadeth.setText(c.getString(1));
				hadeth.setDegree(c.getString(2));
				results.add(hadeth);
			}
		}
		
		c.close();
		
		if (dba.isOpened())
			dba.close();
		
		// Returns an empty list, never null, when nothing matches.
		return results;		
	}
}
