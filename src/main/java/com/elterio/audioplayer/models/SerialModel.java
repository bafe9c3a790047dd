/*
 * Holds the data for one media item (ids, season and episode numbers, media, SD, HD and HLS links,
 * thumbnails, storyline, progress and flags) as a bean whose getters and setters read and write
 * fields directly, with no checks or copies. Extending SugarRecord lets the Sugar ORM save and
 * load instances as database rows, and implementing Serializable lets the whole object, languages
 * list included, go through Java serialization. Boxed Long fields start as null, primitive ones at
 * 0 or false.
 */
package com.elterio.audioplayer.models;

import com.orm.SugarRecord;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure, and adding or
 * removing fields makes older serialized copies fail to deserialize with InvalidClassException.
 */
public class SerialModel extends SugarRecord<SerialModel> implements Serializable {

    private String name;
    private String pic;
    private String obj_id;
    /**
     * Backs the overridden getId and setId below, so the id seen through those accessors is this
     * field, and it is null until set.
     */
    private Long id;
    private String serial_id;
    /**
     * Primitive int, so an unset season number, like an unset episode_no, reads as 0, the same as
     * an explicit 0.
     */
    private int season_no;
    private String season_id;
    private String episode_id;
    private String media_url;
    private int episode_no;
    private String sd_link;
    private String hd_link;
    private String type;
    private String category;
    /**
     * Primitive booleans like this one read as false when never set.
     */
    private boolean top_rated;
    private String storyline;
    private String vertical_thumbnail;
    private String horizontal_thumbnail;
    private String season_logo;
    private String episode_time;
    /**
     * No range is checked; setProgress stores whatever int it is given.
     */
    private int progress;
    private boolean server_link;
    private String hls_url;
    /**
     * Java serialization of this object also writes this list, so the list and each Language in it
     * must be Serializable or writeObject throws NotSerializableException.
     */
    private List<Language> languages;
    private boolean autoPlay;
    private String recentEpisodeId;
    /**
     * Boxed Long, null until set; unboxing getWatchTime into a long while it is null throws
     * NullPointerException.
     */
    private Long watchTime;
    private boolean isSDVideo;
    private int activeSeason;
    private Long created_at;
    private String poster_url;
    private String episodeDescription;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getObj_id() {
        return obj_id;
    }

    public void setObj_id(String obj_id) {
        this.obj_id = obj_id;
    }

    /**
     * Overrides the base class accessor to return the id field declared in this class.
     */
    @Override
    public Long getId() {
        return id;
    }

    /**
     * Writes the same id field that getId returns.
     */
    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getSerial_id() {
        return serial_id;
    }

    public void setSerial_id(String serial_id) {
        this.serial_id = serial_id;
    }

    public int getSeason_no() {
        return season_no;
    }

    public void setSeason_no(int season_no) {
        this.season_no = season_no;
    }

    public String getSeason_id() {
        return season_id;
    }

    public void setSeason_id(String season_id) {
        this.season_id = season_id;
    }

    public String getEpisode_id() {
        return episode_id;
    }

    public void setEpisode_id(String episode_id) {
        this.episode_id = episode_id;
    }

    public String getMedia_url() {
        return media_url;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public int getEpisode_no() {
        return episode_no;
    }

    public void setEpisode_no(int episode_no) {
        this.episode_no = episode_no;
    }

    public String getSd_link() {
        return sd_link;
    }

    public void setSd_link(String sd_link) {
        this.sd_link = sd_link;
    }

    public String getHd_link() {
        return hd_link;
    }

    public void setHd_link(String hd_link) {
        this.hd_link = hd_link;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isTop_rated() {
        return top_rated;
    }

    public void setTop_rated(boolean top_rated) {
        this.top_rated = top_rated;
    }

    public String getStoryline() {
        return storyline;
    }

    public void setStoryline(String storyline) {
        this.storyline = storyline;
    }

    public String getVertical_thumbnail() {
        return vertical_thumbnail;
    }

    public void setVertical_thumbnail(String vertical_thumbnail) {
        this.vertical_thumbnail = vertical_thumbnail;
    }

    public String getHorizontal_thumbnail() {
        return horizontal_thumbnail;
    }

    public void setHorizontal_thumbnail(String horizontal_thumbnail) {
        this.horizontal_thumbnail = horizontal_thumbnail;
    }

    public String getEpisode_time() {
        return episode_time;
    }

    public void setEpisode_time(String episode_time) {
        this.episode_time = episode_time;
    }

    /**
     * Returns the value last passed to setProgress, or 0 if it was never set.
     */
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getSeason_logo() {
        return season_logo;
    }

    public void setSeason_logo(String season_logo) {
        this.season_logo = season_logo;
    }

    public boolean isServer_link() {
        return server_link;
    }

    public void setServer_link(boolean server_link) {
        this.server_link = server_link;
    }

    public String getHls_url() {
        return hls_url;
    }

    public void setHls_url(String hls_url) {
        this.hls_url = hls_url;
    }

    /**
     * Returns the stored list, not a copy, so caller changes alter this model.
     */
    public List<Language> getLanguages() {
        return languages;
    }

    public void setLanguages(List<Language> languages) {
        this.languages = languages;
    }


    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public String getRecentEpisodeId() {
        return recentEpisodeId;
    }

    public void setRecentEpisodeId(String recentEpisodeId) {
        this.recentEpisodeId = recentEpisodeId;
    }

    public Long getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(Long watchTime) {
        this.watchTime = watchTime;
    }

    public boolean isSDVideo() {
        return isSDVideo;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this qualifier.
     */
    public void setSDVideo(boolean SDVideo) {
        isSDVideo = SDVideo;
    }

    public int getActiveSeason() {
        return activeSeason;
    }

    public void setActiveSeason(int activeSeason) {
        this.activeSeason = activeSeason;
    }

    /**
     * Returns null, not 0, when created_at was never set.
     */
    public Long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Long created_at) {
        this.created_at = created_at;
    }

    public String getPoster_url() {
        return poster_url;
    }

    public void setPoster_url(String poster_url) {
        this.poster_url = poster_url;
    }

    public String getEpisodeDescription() {
        return episodeDescription;
    }

    public void setEpisodeDescription(String episodeDescription) {
        this.episodeDescription = episodeDescription;
    }
}
