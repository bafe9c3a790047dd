/*
 * Exercises MainActivity under Robolectric against the BackendStub backend: its category rows, the
 * slider with its dots, the texts for empty answers, the Recent Episodes row built from stored
 * episodes, the intents that open DetailsActivity, the exit sheet, reactions to network changes
 * and the banner. Rows are read from the laid-out RecyclerView as plain strings, and recent
 * episodes are created through ApisManager.insertRecentEpisode and then backdated to control their
 * age. Several tests set Constants.reloadData and cycle pause and resume to make home refresh.
 */
package com.elterio.audioplayer.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elterio.audioplayer.AppTestBase;
import com.elterio.audioplayer.R;
import com.elterio.audioplayer.app.MyApplication;
import com.elterio.audioplayer.models.SerialModel;
import com.elterio.audioplayer.networkCall.ApisManager;
import com.elterio.audioplayer.utils.Constants;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends AppTestBase {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    private void openHome() throws InterruptedException {
        // setup runs create, start and resume; the controller is kept for later pause, resume and
        // recreate.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        // The sample catalogue yields three rows, Popular, Series and Movies, so reaching three
        // means the first answers are in.
        idleUntil(() -> rows.getAdapter().getItemCount() >= 3);
    }

    /** Each row as "Name: item, item". */
    private List<String> rows() {
        // RecyclerView creates row children only during layout, so the window is measured and laid
        // out at a fixed 1080 by 4000 size first; without it getChildCount would be 0.
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 4000);
        RecyclerView recycler = activity.findViewById(R.id.recycler_view);
        List<String> rows = new ArrayList<>();
        // Only attached children are read, so a row laid out beyond the 4000 pixel height would be
        // missing.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            StringBuilder text = new StringBuilder(((TextView) row.findViewById(R.id.categoryName)).getText() + ":");
            ViewGroup items = row.findViewById(R.id.categoryItems);
            for (int j = 0; j < items.getChildCount(); j++) {
                // The first item follows a space and later ones a comma, and a recent label's
                // newline becomes a space, giving for example Recent Episodes: A Episode 0.
                text.append(j == 0 ? " " : ", ").append(((TextView) items.getChildAt(j)).getText().toString().replace("\n", " "));
            }
            rows.add(text.toString());
        }
        return rows;
    }

    private SerialModel serial(String name) {
        // Needs loadSerials to have run; an unknown name fails the test.
        for (SerialModel model : serialsOnServer) if (model.getName().equals(name)) return model;
        throw new AssertionError(name);
    }

    private List<SerialModel> serialsOnServer;

    private void loadSerials() throws InterruptedException {
        new ApisManager().getSerialsList(new com.elterio.audioplayer.interfaces.ResponseCallBacks() {
            public void onSuccess(List<SerialModel> list) { serialsOnServer = list; }
            public void onFailure(String reason) { }
        });
        idleUntil(() -> serialsOnServer != null);
    }

    /** Plays an episode as the details screen does, watched the given hours ago. */
    private void watched(String serialName, int episodeNo, int hoursAgo) {
        SerialModel episode = new SerialModel();
        episode.setObj_id(serialName + episodeNo);
        episode.setEpisode_no(episodeNo);
        episode.setSeason_no(1);
        new ApisManager().insertRecentEpisode(serial(serialName), episode);
        for (SerialModel stored : SerialModel.listAll(SerialModel.class)) {
            if (stored.getObj_id().equals(serialName + episodeNo)) {
                // Computed as a long, so 30 hours becomes 108,000,000 milliseconds before now.
                stored.setWatchTime(System.currentTimeMillis() - hoursAgo * 3600_000L);
                stored.save();
            }
        }
    }

    @Test
    public void startsWithItsDatabaseQueueAndNoAd() throws Exception {
        openHome();
        assertNotNull(MyApplication.getInstance().getRequestQueue());
        // Opening home stores no recent episodes.
        assertEquals(0, SerialModel.count(SerialModel.class, null, null));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.playLayout).getVisibility());
        // The banner container is expected to stay empty when no ad ids were stored in advance.
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.banner_container)).getChildCount());
    }

    @Test
    public void slidesHaveDotsThatFollowThePageAndAdvanceEveryFourSecondsWrapping() throws Exception {
        openHome();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        LinearLayout dots = activity.findViewById(R.id.viewPagerCountDots);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertEquals("1 0 0", selectedDots(dots));
        List<Integer> pages = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Each 4000 ms advances one page and the last wraps to 0, so four steps from page 0
            // give 1, 2, 0, 1 and leave the second dot selected.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4000));
            pages.add(pager.getCurrentItem());
        }
        assertEquals(List.of(1, 2, 0, 1), pages);
        assertEquals("0 1 0", selectedDots(dots));
    }

    private static String selectedDots(LinearLayout dots) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < dots.getChildCount(); i++) {
            // A dot counts as selected when its drawable came from selecteditem_dot.
            int res = shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
            s.append(i == 0 ? "" : " ").append(res == R.drawable.selecteditem_dot ? 1 : 0);
        }
        return s.toString();
    }

    @Test
    public void emptyAnswersShowTheNoDataTexts() throws Exception {
        // Restarts the backend on a catalogue with no posters and no serials.
        useCatalogueJson("{\"posters\": [], \"serials\": []}");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idleUntil(() -> activity.findViewById(R.id.noDataFound1).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.noDataFound).getVisibility());
        // A played episode still gets its row when home comes back with no other rows.
        SerialModel played = new SerialModel();
        played.setName("A");
        played.setWatchTime(System.currentTimeMillis());
        played.save();
        Constants.reloadData = true;
        // Pausing and resuming with reloadData set makes home rebuild its rows.
        controller.pause().resume();
        assertEquals(List.of("Recent Episodes: A Episode 0"), rows());

        // One poster and no serials: the other no-data text shows instead.
        useCatalogueJson("{\"posters\": [{\"name\": \"A\", \"serial_id\": \"a\"}], \"serials\": []}");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> activity.findViewById(R.id.noDataFound).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.noDataFound1).getVisibility());
    }

    @Test
    public void rowsArePopularInServerOrderThenSeriesAndMoviesNewestFirst() throws Exception {
        openHome();
        assertEquals(List.of(
                "Popular: Northern Lights, Silent Orbit, The Harbour, Paper Kites, Wild Coast",
                "Series: The Harbour, Northern Lights",
                "Movies: Paper Kites, Silent Orbit"), rows());
    }

    @Test
    public void recentEpisodesComeFirstNewestFirstAtMostFiveAndDropAfterTwentyHours() throws Exception {
        loadSerials();
        // Watched 30 and 21 hours ago, both beyond the twenty-hour limit, so neither appears.
        watched("The Harbour", 1, 30);
        watched("Silent Orbit", 1, 21);
        // Northern Lights episodes 1 to 4 watched 9, 8, 7 and 6 hours ago, listed newest first as
        // 4, 3, 2, 1.
        for (int i = 1; i <= 4; i++) watched("Northern Lights", i, 10 - i);
        openHome();
        assertEquals("Recent Episodes: Northern Lights Episode 4, Northern Lights Episode 3, Northern Lights Episode 2,"
                + " Northern Lights Episode 1", rows().get(0));
        // The recent row plus the three catalogue rows.
        assertEquals(4, rows().size());

        watched("Paper Kites", 1, 1);
        watched("Wild Coast", 1, 0);
        Constants.reloadData = true;
        controller.pause().resume();
        assertEquals("Recent Episodes: Wild Coast Episode 1, Paper Kites Episode 1, Northern Lights Episode 4,"
                + " Northern Lights Episode 3, Northern Lights Episode 2", rows().get(0));
        // Eight rows were stored; after the refresh only the five shown remain, so stale and
        // surplus episodes are expected to be removed from storage.
        assertEquals(5, SerialModel.count(SerialModel.class, null, null));
    }

    @Test
    public void comingBackAfterPlayingRefreshesRecentEpisodesWithoutLosingPopular() throws Exception {
        loadSerials();
        openHome();
        // Only a stale episode: the refresh answers an empty list, and Popular stays.
        watched("The Harbour", 1, 21);
        Constants.reloadData = true;
        controller.pause().resume();
        assertTrue(rows().get(0).startsWith("Popular:"));

        watched("Paper Kites", 1, 0);
        Constants.reloadData = true;
        controller.pause().resume();
        assertEquals("Recent Episodes: Paper Kites Episode 1", rows().get(0));
        assertTrue(rows().get(1).startsWith("Popular:"));
        // The resume that rebuilt the rows is expected to clear the flag.
        assertFalse(Constants.reloadData);

        watched("Silent Orbit", 1, 0);
        Constants.reloadData = true;
        controller.pause().resume();
        assertEquals("Recent Episodes: Silent Orbit Episode 1, Paper Kites Episode 1", rows().get(0));
        // The recent row is replaced, not added again: one recent row plus three catalogue rows.
        assertEquals(4, rows().size());
    }

    @Test
    public void playAndInfoOpenTheDetailsOfTheCurrentSlide() throws Exception {
        openHome();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Slide 1 is Paper Kites; play opens it with autoPlay on and episode 1.
        activity.findViewById(R.id.playLayout).performClick();
        SerialModel played = (SerialModel) detailsIntent().getSerializableExtra(Constants.SERIAL);
        assertEquals("Paper Kites", played.getName());
        assertTrue(played.isAutoPlay());
        assertEquals(1, played.getEpisode_no());

        // The info icon opens the same slide without autoPlay and with episode number 0.
        activity.findViewById(R.id.infoIV).performClick();
        SerialModel info = (SerialModel) detailsIntent().getSerializableExtra(Constants.SERIAL);
        assertEquals("Paper Kites", info.getName());
        assertFalse(info.isAutoPlay());
        assertEquals(0, info.getEpisode_no());
    }

    private Intent detailsIntent() {
        // Takes the next started intent, failing if it is not for DetailsActivity.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void tappingARowItemOpensItsDetails() throws Exception {
        openHome();
        // Called only to lay out the window so the row children exist.
        rows();
        RecyclerView recycler = activity.findViewById(R.id.recycler_view);
        ViewGroup series = recycler.getChildAt(1).findViewById(R.id.categoryItems);
        // Second item of the Series row, which by the row order is Northern Lights with serial id
        // s1.
        series.getChildAt(1).performClick();
        assertEquals("s1", ((SerialModel) detailsIntent().getSerializableExtra(Constants.SERIAL)).getSerial_id());
    }

    @Test
    public void backShowsTheExitSheetWhoseTextClosesHome() throws Exception {
        openHome();
        // Back shows a bottom sheet instead of finishing.
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        // The sheet comes back when the screen is recreated, as on rotation.
        activity = controller.recreate().get();
        shadowOf(getMainLooper()).idle();
        // The sheet is found again by its tag after recreation, and the activity is not finishing
        // until its Exit text is clicked.
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ActionBottomDialog");
        assertFalse(activity.isFinishing());
        TextView exit = sheet.getView().findViewById(R.id.textView);
        assertEquals("Exit", exit.getText().toString());
        exit.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutNetworkAtStartBackClosesAtOnce() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network before the activity is built.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Please turn on Internet ", ShadowToast.getTextOfLatestToast());
        // After the offline toast, back finishes at once.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineStripOpensWhenTheNetworkGoesAndClosesWhenItComesBack() throws Exception {
        openHome();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(activity, MainActivity.class);
        // Reports MainActivity as the top activity of the running task before any broadcast is
        // sent.
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        View strip = activity.findViewById(R.id.content);

        shadowOf(cm).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idles a second of main-looper time so work posted after the broadcast runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.VISIBLE, strip.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Reconnecting hides the strip as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, strip.getVisibility());
    }

    @Test
    public void bannerFallsBackFromFacebookToAdmob() throws Exception {
        // Stored before the activity is built: the Facebook entry has an empty banner id while the
        // Admob entry is enabled, and an AdView is expected in the banner container.
        activityPrefs().edit()
                .putString("Admob_Ids", "{app_id: a, banner_id: admob-banner, interstitial_id: i, native_id: n, splash_ads: false, status: true}")
                .putString("Facebook_Ids", "{app_id: a, banner_id: '', interstitial_id: i, native_id: n, native_banner_id: b, status: true}")
                .commit();
        openHome();
        FrameLayout banner = activity.findViewById(R.id.banner_container);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
    }

    private static android.content.SharedPreferences activityPrefs() {
        // Watch_Buddy is the preferences file the ad ids are written to.
        return org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("Watch_Buddy", Context.MODE_PRIVATE);
    }
}
