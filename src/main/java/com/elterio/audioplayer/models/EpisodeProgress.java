/*
 * Stores playback progress for one episode, looked up by its episodeKey string, as a Sugar ORM
 * record; progress is an int and resumePosition a long, and neither is range-checked.
 */
package com.elterio.audioplayer.models;

import com.orm.SugarRecord;

public class EpisodeProgress extends SugarRecord<EpisodeProgress> {
    private long resumePosition;
    private String episodeKey;
    private int progress;

    /**
     * Sugar ORM builds records reflectively when loading, which needs this no-argument
     * constructor.
     */
    public EpisodeProgress() {
    }

    /**
     * resumePosition stays 0 here until setResumePosition is called.
     */
    public EpisodeProgress(String episodeKey, int progress) {
        this.episodeKey = episodeKey;
        this.progress = progress;
    }

    public long getResumePosition() {
        return resumePosition;
    }

    public void setResumePosition(long resumePosition) {
        this.resumePosition = resumePosition;
    }

    public String getEpisodeKey() {
        return episodeKey;
    }

    public void setEpisodeKey(String episodeKey) {
        this.episodeKey = episodeKey;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
