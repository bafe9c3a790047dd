/*
 * Robolectric tests of two stores: the ShareMemory language preference and an EpisodeProgress row
 * saved and looked up again by its key.
 */
package com.elterio.audioplayer.models;

import static org.junit.Assert.assertEquals;

import com.elterio.audioplayer.utils.ShareMemory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {

    @Test
    public void languagePreferenceIsSetReadAndCleared() {
        ShareMemory memory = new ShareMemory(RuntimeEnvironment.getApplication());
        memory.setLanguage("Hindi");
        // A second ShareMemory instance reads the value, so it is kept in storage rather than in
        // the object; after clear it reads as an empty string.
        assertEquals("Hindi", new ShareMemory(RuntimeEnvironment.getApplication()).getLanguage());
        memory.clear();
        assertEquals("", memory.getLanguage());
    }

    @Test
    public void episodeProgressIsSavedAndFoundAgain() {
        EpisodeProgress progress = new EpisodeProgress("s1_1_3", 42);
        progress.setResumePosition(125000);
        progress.save();
        // Reads the row back through a where clause on the episode_key column and expects progress
        // and resume position to survive the round trip.
        EpisodeProgress found = EpisodeProgress.find(EpisodeProgress.class, "episode_key = ?", "s1_1_3").get(0);
        assertEquals(42, found.getProgress());
        assertEquals(125000, found.getResumePosition());
    }
}
