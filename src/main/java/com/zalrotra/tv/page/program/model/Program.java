/*
 * Program data that Gson builds from the API response. Getters for id, grade id, name, image,
 * thumbnail and description prefer the first element of the nested `program` list when that list
 * is non-empty, and otherwise fall back to this object's own fields. The Firebase Storage
 * references are built from this object's own grade id, under a child named after the current
 * language. Videos are kept separately and exposed through `getMovies`.
 */
package com.zalrotra.tv.page.program.model;

import com.google.firebase.storage.StorageReference;
import com.zalrotra.tv.app.AppConfig;

import java.io.Serializable;
import java.util.ArrayList;

public class Program implements Serializable {

    private String TAG = Program.class.getSimpleName();
    private int id;
    private int idGrade;
    private String youtubeChannel;
    private String youtubePlaylist;
    private String name;
    private String image;
    private String thumbnail;
    private String description;
    /**
     * Gson fills this from a `program` JSON key. When it is non-empty, its element 0 overrides the
     * scalar getters below.
     */
    private ArrayList<Program> program = new ArrayList<>();
    private ArrayList<Movie> videos = new ArrayList<>();

    /**
     * Example: own id 3 with a nested `[program id 7]` returns 7; with an empty or null nested
     * list it returns 3.
     */
    public int getId() {
        if(program != null && !program.isEmpty()) {
            return this.program.get(0).getId();
        }
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIdGrade() {
        if(program != null && !program.isEmpty()) {
            return this.program.get(0).getIdGrade();
        }
        return idGrade;
    }

    public void setIdGrade(int idGrade) {
        this.idGrade = idGrade;
    }

    public String getYoutubeChannel() {
        return youtubeChannel;
    }

    public void setYoutubeChannel(String youtubeChannel) {
        this.youtubeChannel = youtubeChannel;
    }

    public String getYoutubePlaylist() {
        return youtubePlaylist;
    }

    public void setYoutubePlaylist(String youtubePlaylist) {
        this.youtubePlaylist = youtubePlaylist;
    }

    public String getName() {
        if(program != null && !program.isEmpty()) {
            return this.program.get(0).getName();
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        if(program != null && !program.isEmpty()) {
            return this.program.get(0).getImage();
        }
        return image;
    }

    public StorageReference getImageFirebase() {
        // Reads the `idGrade` field directly, not `getIdGrade()`, so a nested program's grade is
        // ignored. Example: `idGrade` 4 gives `<language>/g_4.jpg`.
        return AppConfig.getStorageReference().child(AppConfig.getLanguage()).child(String.format("g_%s.jpg", String.valueOf(this.idGrade)));
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getThumbnail() {
        if(program != null && !program.isEmpty()) {
            return this.program.get(0).getThumbnail();
        }
        return thumbnail;
    }

    public StorageReference getThumbnailFirebase() {
        // Same path rule as the image reference but with a `t_` prefix. For example, `idGrade` 4
        // gives `<language>/t_4.jpg`.
        return AppConfig.getStorageReference().child(AppConfig.getLanguage()).child(String.format("t_%s.jpg", String.valueOf(this.idGrade)));
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getDescription() {
        if(program != null && !program.isEmpty()) {
            return this.program.get(0).getDescription();
        }
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the `videos` list itself, which Gson fills from a `videos` JSON key.
     */
    public ArrayList<Movie> getMovies() {
        return videos;
    }

    public void setMovies(ArrayList<Movie> videos) {
        this.videos = videos;
    }
}
