/*
 * Static helpers that read or write one value in a named, app-private SharedPreferences file of
 * the given Activity. Each getter opens the file by name and returns the stored value, or the
 * caller's default when the key is absent. Each setter opens an editor, puts one value and commits
 * it. No state is kept between calls, so every call looks the file up again by name.
 */
package com.cyreto.libs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {
	
	//get values
	public static String getSharedPref(Activity ac, String shared_pref, String key,String defVal){
		  SharedPreferences settings = ac.getSharedPreferences(shared_pref, Context.MODE_PRIVATE);
		  // Reading a key that was stored with a different type throws a ClassCastException rather
		  // than returning the default.
		  return settings.getString(key, defVal);
	}
	
	/**
	 * The boxed default is unboxed for getBoolean, so passing null throws a NullPointerException;
	 * the Float and Long overloads below behave the same way.
	 */
	public static Boolean getSharedPref(Activity ac, String shared_pref, String key,Boolean defVal){
		  SharedPreferences settings = ac.getSharedPreferences(shared_pref, Context.MODE_PRIVATE);
		  return settings.getBoolean(key, defVal);
	}
	
	public static Float getSharedPref(Activity ac, String shared_pref, String key,Float defVal){
		  SharedPreferences settings = ac.getSharedPreferences(shared_pref, Context.MODE_PRIVATE);
		  return settings.getFloat(key, defVal);
	}
	
	public static Long getSharedPref(Activity ac, String shared_pref, String key,Long defVal){
		  SharedPreferences settings = ac.getSharedPreferences(shared_pref, Context.MODE_PRIVATE);
		  return settings.getLong(key, defVal);
	}
	
	/**
	 * Uses a primitive default, so unlike the boxed overloads a caller cannot pass null here.
	 */
	public static int getSharedPref(Activity ac, String shared_pref, String key,int defVal){
		  SharedPreferences settings = ac.getSharedPreferences(shared_pref, Context.MODE_PRIVATE);
		  return settings.getInt(key, defVal);
	}
	
	////set values
	
	public static void setSharedPref(Activity ac, String shared_pref, String key,Boolean val){
		SharedPreferences settings = ac.getSharedPreferences(shared_pref, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = settings.edit();
		edit.putBoolean(key, val);
		// commit writes synchronously before returning, so a read right after this call sees the
		// new value.
		edit.commit();
	}
	
	public static void setSharedPref(Activity ac, String shared_pref, String key,int val){
		SharedPreferences settings = ac.getSharedPreferences(shared_pref, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = settings.edit();
		edit.putInt(key, val);
		edit.commit();
	}
	
	public static void setSharedPref(Activity ac, String shared_pref, String key,String val){
		SharedPreferences settings = ac.getSharedPreferences(shared_pref, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = settings.edit();
		edit.putString(key, val);
		edit.commit();
	}
	
	/**
	 * The Long value is unboxed for putLong, so a null value throws a NullPointerException; the
	 * Boolean setter behaves the same way.
	 */
	public static void setSharedPref(Activity ac, String shared_pref, String key,Long val){
		SharedPreferences settings = ac.getSharedPreferences(shared_pref, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = settings.edit();
		edit.putLong(key, val);
		edit.commit();
	}
}
