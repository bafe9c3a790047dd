/*
 * Shows one item's details and plays its episodes in the embedded VideoView. onCreate fills the
 * texts, wires the listeners and asks ApisManager for the seasons; that answer fills the spinner
 * and selects a season, which reaches onItemSelected, whose answer lists that season's episodes. A
 * tapped episode and the autoPlay branch both end in playEpisode, which remembers the episode,
 * starts playback, stores it as a recent episode and flags home for reload. Each answer replaces
 * the seasons or episodes field, and spinner and list positions index those lists.
 */
package com.elterio.audioplayer.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import com.elterio.audioplayer.R;
import com.elterio.audioplayer.interfaces.ResponseCallBacks;
import com.elterio.audioplayer.models.SerialModel;
import com.elterio.audioplayer.networkCall.ApisManager;
import com.elterio.audioplayer.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Details of the item passed as extra Constants.SERIAL: its name and storyline, its seasons and
 * the chosen season's episodes. A tapped episode plays; with autoPlay the episode whose number the
 * item carries plays once its season's episodes are in.
 */
public class DetailsActivity extends BaseActivity implements AdapterView.OnItemSelectedListener,
        AdapterView.OnItemClickListener {

    /**
     * The item from the intent; its activeSeason picks the first season shown, and its autoPlay
     * and episode_no pick the episode played without a tap.
     */
    private SerialModel serialModel;
    private ApisManager apisManager;
    private Spinner seasonSpinner;
    private ListView episodesList;
    private VideoView videoView;
    private List<SerialModel> seasons = new ArrayList<>();
    private List<SerialModel> episodes = new ArrayList<>();
    /**
     * Null until the first playEpisode call; the error listener reports whichever episode was
     * started last.
     */
    private SerialModel episodeToPlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        // The caller must put a SerialModel under Constants.SERIAL; without it the cast yields
        // null and the next line throws.
        serialModel = (SerialModel) getIntent().getSerializableExtra(Constants.SERIAL);
        ((TextView) findViewById(R.id.serialName)).setText(serialModel.getName());
        ((TextView) findViewById(R.id.storyline)).setText(serialModel.getStoryline());
        seasonSpinner = findViewById(R.id.seasonSpinner);
        episodesList = findViewById(R.id.episodesList);
        videoView = findViewById(R.id.videoView);
        // Set before any adapter exists, so the spinner's first selection already reaches
        // onItemSelected.
        seasonSpinner.setOnItemSelectedListener(this);
        episodesList.setOnItemClickListener(this);
        // A playback error is reported to the backend; returning true keeps the framework's dialog away.
        videoView.setOnErrorListener((mp, what, extra) -> {
            // apisManager is read only when an error occurs, and by then the line below has set
            // it.
            apisManager.videoPlayingError(episodeToPlay, serialModel.getName());
            return true;
        });

        apisManager = new ApisManager();
        apisManager.getSeasonsList(serialModel.getSerial_id(), new ResponseCallBacks() {
            @Override
            public void onSuccess(List<SerialModel> responseList) {
                seasons = responseList;
                List<String> names = new ArrayList<>();
                // Stays 0 when no season number equals activeSeason; with seasons 1 and 2 and
                // activeSeason 2 it ends as 1.
                int selected = 0;
                for (int i = 0; i < seasons.size(); i++) {
                    names.add("Season " + seasons.get(i).getSeason_no());
                    if (seasons.get(i).getSeason_no() == serialModel.getActiveSeason())
                        selected = i;
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(DetailsActivity.this, android.R.layout.simple_spinner_item, names);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                seasonSpinner.setAdapter(adapter);
                // Selecting the season triggers onItemSelected for it, which loads that season's
                // episodes.
                seasonSpinner.setSelection(selected);
            }

            @Override
            public void onFailure(String reason) {
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes seasons because the spinner labels were built from that list in the
        // same order.
        apisManager.getEpisodesList(serialModel.getSerial_id(), seasons.get(position).getSeason_id(), new ResponseCallBacks() {
            @Override
            public void onSuccess(List<SerialModel> responseList) {
                episodes = responseList;
                List<String> names = new ArrayList<>();
                for (SerialModel episode : episodes) {
                    names.add("Episode " + episode.getEpisode_no() + "  " + episode.getName());
                }
                episodesList.setAdapter(new ArrayAdapter<>(DetailsActivity.this, android.R.layout.simple_list_item_1, names));
                // When no episode in this season matches, nothing plays and autoPlay stays set, so
                // a later season choice can still play the carried number.
                if (serialModel.isAutoPlay()) {
                    for (SerialModel episode : episodes) {
                        if (episode.getEpisode_no() == serialModel.getEpisode_no()) {
                            // Once: choosing another season afterwards plays nothing by itself.
                            serialModel.setAutoPlay(false);
                            playEpisode(episode);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(String reason) {
            }
        });
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list labels were built from episodes in order, so the tapped position picks the same
        // model.
        playEpisode(episodes.get(position));
    }

    private void playEpisode(SerialModel episode) {
        // Set before playback starts so an error from this video reports this episode.
        episodeToPlay = episode;
        videoView.setVideoURI(Uri.parse(episode.getMedia_url()));
        videoView.start();
        apisManager.insertRecentEpisode(serialModel, episode);
        // Home refreshes its Recent Episodes row when it comes back.
        Constants.reloadData = true;
    }
}
