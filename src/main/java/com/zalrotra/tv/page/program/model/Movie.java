package com.zalrotra.tv.page.program.model;

import java.io.Serializable;

/**
 * One video of a program, as Gson maps the entries of the reply's "videos" list.
 */
public class Movie implements Serializable {

    private String youtubeId;
    private String title;
    private String image;
    private String createDate;

    public String getYoutubeID() {
        return youtubeId;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getCreateDate() {
        return createDate;
    }
}
