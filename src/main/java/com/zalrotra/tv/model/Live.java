/*
 * Holds what is on air now: an image string, the current program and the next program, all plain
 * Strings that TvService fills from the first "lives" entry.
 */
package com.zalrotra.tv.model;

public class Live {
	
	private String image, programLive, nextProgram;
	
	public String getProgramLive() {
		return programLive;
	}
	public void setProgramLive(String programLive) {
		this.programLive = programLive;
	}
	public String getNextProgram() {
		return nextProgram;
	}
	public void setNextProgram(String nextProgram) {
		this.nextProgram = nextProgram;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	
}
