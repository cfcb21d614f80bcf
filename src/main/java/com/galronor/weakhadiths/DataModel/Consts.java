/*
 * Names shared across the app: the SQLite file, its schema version, the hadith table and its
 * columns, and the preference file and key names.
 */
package com.galronor.weakhadiths.DataModel;

public class Consts {
	
	//Database
	public static String DATABASE_NAME = "database.sqlite";
	/**
	 * Passed to the adapter by DBController.initDb together with the file name.
	 */
	public static int DATABASE_VERSION = 1;
	public static String DATABASE_TABLE_HADITH = "hadith";
	public static String DATABASE_TABLE_HADITH_ID = "id";
	public static String DATABASE_TABLE_HADITH_TEXT = "hadith_text";
	public static String DATABASE_TABLE_HADITH_DEGREE = "degree";
	
	//shared pref
	public static String KEY_SHARED_PREF = "KEY_SHARED_PREF";
	
	public static String KEY_CURRENT_HADETH = "KEY_CURRENT_HADETH";
	
}
