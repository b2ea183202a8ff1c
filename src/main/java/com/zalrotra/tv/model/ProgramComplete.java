/*
 * Pairs one Program with its on-demand videos; ProgramService fills both, and the program may be
 * null when only its section failed to parse.
 */
package com.zalrotra.tv.model;

import java.util.List;

public class ProgramComplete {
	private Program program;
	private List<OnDemand> videos;
	
	public Program getProgram() {
		return program;
	}
	public void setProgram(Program program) {
		this.program = program;
	}
	public List<OnDemand> getVideos() {
		return videos;
	}
	public void setVideos(List<OnDemand> videos) {
		this.videos = videos;
	}
}
