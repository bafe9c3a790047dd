/*
 * Drives DetailsActivity under Robolectric against the BackendStub backend, opening it with the
 * first slider item fetched through ApisManager. Each test waits until episodes are listed, then
 * checks the labels, the selected season, what the VideoView was given, the recent episode rows
 * stored through Sugar ORM and the error reports the backend received.
 */
package com.elterio.audioplayer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import com.elterio.audioplayer.AppTestBase;
import com.elterio.audioplayer.R;
import com.elterio.audioplayer.models.Language;
import com.elterio.audioplayer.models.SerialModel;
import com.elterio.audioplayer.networkCall.ApisManager;
import com.elterio.audioplayer.utils.Constants;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest extends AppTestBase {

    private DetailsActivity activity;

    private SerialModel northernLights() throws InterruptedException {
        // A one-slot array lets the callback hand back its result; idleUntil pumps the main looper
        // where the answer arrives.
        SerialModel[] found = new SerialModel[1];
        new ApisManager().getSlidersList(new com.elterio.audioplayer.interfaces.ResponseCallBacksForSlider() {
            public void onSuccess(List<SerialModel> list) { found[0] = list.get(0); }
            public void onFailure(String reason) { }
        });
        idleUntil(() -> found[0] != null);
        return found[0];
    }

    private void open(SerialModel serial) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class).putExtra(Constants.SERIAL, serial);
        activity = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        // The episode adapter is set only after the seasons answer and then the selected season's
        // episodes answer, so any autoPlay has already happened on return.
        idleUntil(() -> episodes().getAdapter() != null);
    }

    private ListView episodes() {
        return activity.findViewById(R.id.episodesList);
    }

    private Spinner seasons() {
        return activity.findViewById(R.id.seasonSpinner);
    }

    private ShadowVideoView video() {
        return shadowOf((VideoView) activity.findViewById(R.id.videoView));
    }

    @Test
    public void playOpensTheItemWithItsSeasonsAndPlaysEpisodeOneAsARecentEpisode() throws Exception {
        SerialModel serial = northernLights();
        serial.setAutoPlay(true);
        serial.setEpisode_no(1);
        // Cleared first, so the check below proves playEpisode raised it.
        Constants.reloadData = false;
        open(serial);

        assertEquals("Northern Lights", ((TextView) activity.findViewById(R.id.serialName)).getText().toString());
        assertEquals(serial.getStoryline(), ((TextView) activity.findViewById(R.id.storyline)).getText().toString());
        assertEquals(2, seasons().getCount());
        assertEquals("Season 2", seasons().getItemAtPosition(1));
        assertEquals(3, episodes().getCount());
        assertEquals("http://media.example/s1/s1e1.mp4", video().getVideoURIString());
        assertEquals(ShadowVideoView.START, video().getCurrentVideoState());
        assertTrue(Constants.reloadData);

        // The stored recent episode has two Language rows linked to it through the serial_model
        // column.
        SerialModel recent = SerialModel.listAll(SerialModel.class).get(0);
        assertEquals("s1_1_s1-1-1", recent.getRecentEpisodeId());
        assertEquals(2, Language.find(Language.class, "serial_model = ?", recent.getId().toString()).size());

        // Playing it again makes it the newest recent episode once more.
        recent.setWatchTime(0L);
        recent.save();
        serial.setAutoPlay(true);
        open(serial);
        assertEquals(1, SerialModel.count(SerialModel.class, null, null));
        assertTrue(SerialModel.listAll(SerialModel.class).get(0).getWatchTime() > 0);
    }

    @Test
    public void aRecentEpisodeOpensInItsSeasonAndPlaysItsEpisode() throws Exception {
        SerialModel serial = northernLights();
        serial.setAutoPlay(true);
        // Season 2 is the second spinner entry, so the screen opens on position 1 and plays that
        // season's second episode; with null languages one recent row must still be stored.
        serial.setActiveSeason(2);
        serial.setEpisode_no(2);
        serial.setLanguages(null);
        open(serial);
        assertEquals(1, seasons().getSelectedItemPosition());
        assertEquals("http://media.example/s1/s2e2.mp4", video().getVideoURIString());
        assertEquals(1, SerialModel.count(SerialModel.class, null, null));
    }

    @Test
    public void infoPlaysNothingUntilASeasonIsChosenAndAnEpisodeTapped() throws Exception {
        open(northernLights());
        // Without autoPlay nothing is set on the video and nothing is stored.
        assertNull(video().getVideoURIString());
        assertEquals(0, SerialModel.count(SerialModel.class, null, null));

        seasons().setSelection(1);
        // Choosing the second season replaces the list with its two episodes.
        idleUntil(() -> episodes().getCount() == 2);
        assertEquals("Episode 2  Midnight Sun", episodes().getItemAtPosition(1));
        shadowOf(episodes()).performItemClick(1);
        assertEquals("http://media.example/s1/s2e2.mp4", video().getVideoURIString());
        assertEquals(1, SerialModel.count(SerialModel.class, null, null));
    }

    @Test
    public void aPlaybackErrorIsReportedToTheBackend() throws Exception {
        SerialModel serial = northernLights();
        serial.setAutoPlay(true);
        serial.setEpisode_no(3);
        open(serial);
        // The listener ignores its arguments, so a null player is enough.
        video().getOnErrorListener().onError(null, 1, 0);
        idleUntil(() -> backend.reports.size() == 1);
        String report = backend.reports.get(0);
        // Each report is recorded as the script name followed by the JSON body, so the checks look
        // for the serial name, episode number and media file inside it.
        assertTrue(report, report.startsWith("save_video_error_reporting_modal.php {"));
        assertTrue(report, report.contains("\"serialName\":\"Northern Lights\"") && report.contains("\"episode_no\":3")
                && report.contains("s1e3.mp4"));
    }
}
