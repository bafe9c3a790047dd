/*
 * Groups a category name with two SerialModel lists, one of movies and one of recent episodes;
 * unlike SerialModel it does not extend SugarRecord.
 */
package com.elterio.audioplayer.models;

import java.util.List;

public class CategoryModel {

    private String name;
    private List<SerialModel> moviesList;
    private List<SerialModel> recentEpisodes;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored list itself, not a copy, so caller changes show up in this model; it is
     * null until set.
     */
    public List<SerialModel> getMoviesList() {
        return moviesList;
    }

    public void setMoviesList(List<SerialModel> moviesList) {
        this.moviesList = moviesList;
    }

    public List<SerialModel> getRecentEpisodes() {
        return recentEpisodes;
    }

    public void setRecentEpisodes(List<SerialModel> recentEpisodes) {
        this.recentEpisodes = recentEpisodes;
    }

}
