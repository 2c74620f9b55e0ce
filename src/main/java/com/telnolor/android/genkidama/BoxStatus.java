/*
 * Holds one stored reading as two strings, a power value and a date and time, with a getter and
 * setter for each.
 */
package com.telnolor.android.genkidama;

public class BoxStatus {
	private String power;
	private String datetime;
	
	public String getPower() {
		return power;
	}
	public void setPower(String power) {
		this.power = power;
	}
	public String getDateTime() {
		return datetime;
	}
	public void setDateTime(String datetime) {
		this.datetime = datetime;
	}
	
	
}
