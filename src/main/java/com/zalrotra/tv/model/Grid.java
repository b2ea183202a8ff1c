/*
 * Plain holder for one schedule entry: id, program name, synopsis, start time as text and a live
 * flag. Setters take any value, null included, with no checks.
 */
package com.zalrotra.tv.model;

public class Grid {
	private int id;
	private String programName, sinopse, startTime;
	/**
	 * GridService's parser never sets this, so entries it builds keep the default false.
	 */
	private boolean live;
	
	public void setId(int id) {
		this.id = id;
	}
	public int getId() {
		return id;
	}
	public void setProgramName(String programName) {
		this.programName = programName;
	}
	public String getProgramName() {
		return programName;
	}
	public void setSinopse(String sinopse) {
		this.sinopse = sinopse;
	}
	public String getSinopse() {
		return sinopse;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setLive(boolean live) {
		this.live = live;
	}
	public boolean isLive() {
		return live;
	}
}
