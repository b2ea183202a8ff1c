/*
 * Serializable holder for a channel's current and next program names, an image address and a
 * stream address. HeaderAdapter binds it, and Channel reads the first entry when no live Program
 * is set. The no-argument constructor leaves every field null until the setters run.
 */
package com.zalrotra.tv.page.channel.model;

import java.io.Serializable;

public class Live implements Serializable {

    private String programLive;
    private String nextProgram;
    private String image;
    private String stream;

    public Live() {

    }

    public Live(String live, String next, String image,String stream) {
        this.programLive = live;
        this.nextProgram = next;
        this.image=image;
        this.stream=stream;
    }

    public String getLiveProgram() {
        return programLive;
    }

    public void setLiveProgram(String liveProgram) {
        this.programLive = liveProgram;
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

    public String getStream() {
        return stream;
    }

    public void setStrean(String stream) {
        this.stream = stream;
    }

    @Override
    public String toString() {
        // The image and stream are left out of the text form.
        return "liveProgram:"+getLiveProgram()+" nextProgram:"+getNextProgram();
    }
}
