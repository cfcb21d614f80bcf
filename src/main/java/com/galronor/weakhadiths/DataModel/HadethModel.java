/*
 * Plain holder for one hadith row, filled by DBController from cursor columns 0, 1 and 2.
 */
package com.galronor.weakhadiths.DataModel;

public class HadethModel {
	/**
	 * Stays 0 until setDb_id is called.
	 */
	private int db_id;
	private String text;
	private String degree;
	
	public int getDb_id() {
		return db_id;
	}
	public void setDb_id(int db_id) {
		this.db_id = db_id;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getDegree() {
		return degree;
	}
	public void setDegree(String degree) {
		this.degree = degree;
	}
}
