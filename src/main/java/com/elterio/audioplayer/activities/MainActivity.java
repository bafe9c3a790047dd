/*
 * Home screen that shows an auto-advancing slider of featured items with dot indicators, a
 * vertical list of category rows, a banner ad and an exit dialog. onCreate wires views and
 * adapters over categoriesList and slidesList, then loadData sends the recent-episodes and slider
 * requests; only a non-empty slider reply leads to getSerials, whose result becomes the Popular,
 * Series and Movies rows that follow the optional Recent Episodes row at index 0. Between onResume
 * and onPause the runnable advances the pager every delay ms, and page, kept in step by the page
 * listener, picks which slide the play and info buttons open in DetailsActivity. onResume fetches
 * recent episodes again when Constants.reloadData is set.
 */
package com.elterio.audioplayer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.elterio.audioplayer.R;
import com.elterio.audioplayer.adapters.CategoryAdapter;
import com.elterio.audioplayer.adapters.ViewPagerAdapter;
import com.elterio.audioplayer.ads.AdsIds;
import com.elterio.audioplayer.ads.Utils;
import com.elterio.audioplayer.interfaces.ResponseCallBacks;
import com.elterio.audioplayer.interfaces.ResponseCallBacksForSlider;
import com.elterio.audioplayer.models.CategoryModel;
import com.elterio.audioplayer.models.SerialModel;
import com.elterio.audioplayer.networkCall.ApisManager;
import com.elterio.audioplayer.utils.ActionBottomDialogFragment;
import com.elterio.audioplayer.utils.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,
        ActionBottomDialogFragment.ItemClickListener {

    private RecyclerView recyclerView;
    private CategoryAdapter adapter;
    private List<CategoryModel> categoriesList;
    private ProgressBar progressBar;
    /**
     * Number of indicator dots, set once from the slide count in setUiPageViewController and used
     * by onPageSelected to reset each dot.
     */
    private int dotsCount;
    private LinearLayout pager_indicator, playLayout;
    private ImageView[] dots;
    private ViewPagerAdapter mAdapter;
    private ArrayList<SerialModel> slidesList;
    private ViewPager viewPager;
    private ApisManager apisManager;
    private Handler handler;
    private Runnable runnable;
    /**
     * Milliseconds between automatic slide changes.
     */
    private int delay = 4000;
    private TextView noDataFound, noDataFound1;
    /**
     * Index of the current slide, written by the pager listener and the runnable and read by
     * onClick to choose the slide to open.
     */
    private int page = 0;
    private ImageView infoIV;
    /**
     * Stays null when there was no network at creation, and then back exits directly.
     */
    ActionBottomDialogFragment exitBottomDialogFragment;
    private List<SerialModel> recentEpisodes = null;
    AdsIds adsIds;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        adsIds = Utils.getAdIds(this);
        loadFbBanner();
        /* Let the window extend beyond the screen decorations */
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        progressBar = findViewById(R.id.progressBar1);
        noDataFound1 = findViewById(R.id.noDataFound1);
        noDataFound = findViewById(R.id.noDataFound);
        infoIV = findViewById(R.id.infoIV);
        playLayout = findViewById(R.id.playLayout);
        recyclerView = findViewById(R.id.recycler_view);
        viewPager = findViewById(R.id.viewPager);
        pager_indicator = findViewById(R.id.viewPagerCountDots);
        infoIV.setOnClickListener(this);
        playLayout.setOnClickListener(this);

        categoriesList = new ArrayList<>();
        slidesList = new ArrayList<>();
        adapter = new CategoryAdapter(this, categoriesList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        mAdapter = new ViewPagerAdapter(this, slidesList);
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(this);


        apisManager = new ApisManager();

        // The requests only start here; their callbacks run later, after the handler and runnable
        // below exist.
        loadData();

        // Created on the main thread in onCreate, so posted runnables run there; nothing is posted
        // until onResume.
        handler = new Handler();
        runnable = new Runnable() {
            public void run() {
                // Moves one page per tick and returns to 0 from the last slide.
                // With 3 slides, the requested index runs 1, 2, 0, 1.
                if (page >= mAdapter.getCount() - 1) {
                    page = 0;
                } else {
                    page++;
                }
                viewPager.setCurrentItem(page, true);
                handler.postDelayed(this, delay);
            }
        };

        // The exit dialog is built only when the network was up at creation time.
        if (Utils.isNetworkAvailable(this)) {
            exitBottomDialogFragment =
                    ActionBottomDialogFragment.newInstance(this);
        }

    }
    /**
     * Tries a Facebook banner when facebook_status is set and falls back to AdMob if it fails;
     * otherwise it goes straight to AdMob if admob_status is set. Either view is added to
     * banner_container only after it loads, so the container stays empty when both fail.
     */
    private void loadFbBanner() {
        final AdsIds adIds = Utils.getAdIds(MainActivity.this);
        if(adIds.isFacebook_status()){
            final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, adIds.getFb_banner_id(), AdSize.BANNER_HEIGHT_50);

            // Find the Ad Container
            final FrameLayout banner_container=findViewById(R.id.banner_container);

            com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // loadAdmobBanner checks admob_status again, so this fallback does nothing
                    // when AdMob is disabled.
                    loadAdmobBanner(adIds);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ad loaded callback
                    banner_container.addView(adView);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            };
            adView.setAdListener(adListener);
            // Request an ad
            adView.loadAd();
        }else
            {
                if(adIds.isAdmob_status()){
                    loadAdmobBanner(adIds);
                }
        }
    }
    // loading admob banner ad
    private void loadAdmobBanner(AdsIds adIds) {
        if(adIds.isAdmob_status()){
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
            final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
            final FrameLayout banner_container = findViewById(R.id.banner_container);
            adView.setAdUnitId(adIds.getBanner_id());
            // The adaptive size depends on the current screen width, computed in getAdSize.
            adView.setAdSize(getAdSize());
            adView.loadAd(adRequest);
            adView.setAdListener(new com.google.android.gms.ads.AdListener()
            {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    banner_container.addView(adView);
                }
            });
        }
    }


    // Determine the screen width (less decorations) to use for the ad width.
    private com.google.android.gms.ads.AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the width from pixels to density-independent units, e.g. 1080 px at density 3.0
        // gives 360.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * Sends the recent-episodes and slider requests one after the other without waiting; each
     * reply hides the shared progress bar, so it disappears at the first reply even if the other
     * is still pending.
     */
    private void loadData() {

        recentEpisodes = new ArrayList<>();

        // Get Recent Episodes list
        progressBar.setVisibility(View.VISIBLE);
        apisManager.getRecentEpisodes(new ResponseCallBacks() {

            @Override
            public void onSuccess(List<SerialModel> responseList) {
                progressBar.setVisibility(View.GONE);
                // A non-empty reply goes at index 0, ahead of any Popular, Series and Movies rows
                // already appended, whichever request returns first.
                if (responseList != null && responseList.size() > 0) {
                    recentEpisodes.clear();
                    recentEpisodes.addAll(responseList);

                    CategoryModel cl = new CategoryModel();
                    cl.setName("Recent Episodes");
                    cl.setRecentEpisodes(recentEpisodes);
                    categoriesList.add(0, cl);

                } else {
                    recentEpisodes.clear();
                    // Row 0 is removed only when it is the Recent Episodes row.
                    if (categoriesList != null && hasRecentRow())
                        categoriesList.remove(0);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String message) {
                progressBar.setVisibility(View.GONE);
            }
        });

        // Get Sliders Data
        progressBar.setVisibility(View.VISIBLE);
        // Only a non-empty slider reply goes on to load the category rows; an empty reply shows
        // noDataFound1, and a failure loads no rows at all.
        apisManager.getSlidersList(new ResponseCallBacksForSlider() {
            @Override
            public void onSuccess(List<SerialModel> responseList) {
                progressBar.setVisibility(View.GONE);
                if (responseList != null && responseList.size() > 0) {
                    noDataFound.setVisibility(View.GONE);
                    // Slides are appended and the adapter notified before the dots are built, so
                    // the dot count matches the slide count.
                    slidesList.addAll(responseList);
                    mAdapter.notifyDataSetChanged();
                    setUiPageViewController();
                    getSerials();
                } else {
                    noDataFound1.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String message) {
                progressBar.setVisibility(View.GONE);
            }
        });

    }


    /**
     * Refresh used from onResume. It replaces or removes row 0 only when that is the Recent
     * Episodes row, and otherwise inserts the new row at 0.
     */
    private void getRecentEpisodes() {
        recentEpisodes = new ArrayList<>();
        // Get Recent Episodes list
        progressBar.setVisibility(View.VISIBLE);
        apisManager.getRecentEpisodes(new ResponseCallBacks() {

            @Override
            public void onSuccess(List<SerialModel> responseList) {
                progressBar.setVisibility(View.GONE);
                if (responseList != null && responseList.size() > 0) {
                    recentEpisodes.clear();
                    recentEpisodes.addAll(responseList);

                    CategoryModel cl = new CategoryModel();
                    cl.setName("Recent Episodes");
                    cl.setRecentEpisodes(recentEpisodes);
                    // Replacing the existing row keeps repeated resumes from stacking several
                    // Recent Episodes rows.
                    if (hasRecentRow())
                        categoriesList.set(0, cl);
                    else
                        categoriesList.add(0, cl);
                } else {
                    recentEpisodes.clear();
                    if (hasRecentRow())
                        categoriesList.remove(0);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String message) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * True when row 0 is the Recent Episodes row, the only row that holds recent episodes.
     */
    private boolean hasRecentRow() {
        return categoriesList.size() > 0 && categoriesList.get(0).getRecentEpisodes() != null;
    }

    /**
     * Loads the full item list; a non-empty reply is split into rows, an empty one shows
     * noDataFound.
     */
    private void getSerials() {
        apisManager.getSerialsList(new ResponseCallBacks() {

            @Override
            public void onSuccess(List<SerialModel> responseList) {
                progressBar.setVisibility(View.GONE);
                if (responseList != null && responseList.size() > 0) {
                    noDataFound.setVisibility(View.GONE);
                    getCategoryList(responseList);
                } else {
                    noDataFound.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String message) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Appends three rows: Popular holds the whole reply in the order received, while Series and
     * Movies hold the items whose type equals Constants.SERIAL or Constants.MOVIE. Items of any
     * other type appear only in Popular; e.g. one serial, one movie and one other item give rows
     * of 3, 1 and 1.
     */
    private void getCategoryList(List<SerialModel> responseList) {

        List<SerialModel> serialslist = new ArrayList<>();
        List<SerialModel> movieslist = new ArrayList<>();
        for (SerialModel model : responseList) {
            if (model.getType().equals(Constants.SERIAL))
                serialslist.add(model);
            else if (model.getType().equals(Constants.MOVIE))
                movieslist.add(model);

        }
        CategoryModel c = new CategoryModel();
        c.setName("Popular");
        c.setMoviesList(responseList);
        categoriesList.add(c);
        CategoryModel cl = new CategoryModel();
        cl.setName("Series");
        cl.setMoviesList(serialslist);
        // Comparing p2 to p1 puts the largest getCreated_at first, so each list is in descending
        // order of that value.
        Collections.sort(serialslist, (SerialModel p1, SerialModel p2) ->
                p2.getCreated_at().compareTo(p1.getCreated_at()));
        categoriesList.add(cl);
        CategoryModel cm = new CategoryModel();
        cm.setName("Movies");
        cm.setMoviesList(movieslist);
        Collections.sort(movieslist, (SerialModel p1, SerialModel p2) ->
                p2.getCreated_at().compareTo(p1.getCreated_at()));
        categoriesList.add(cm);

        adapter.notifyDataSetChanged();
    }

    /**
     * Builds one dot per slide and marks the first as selected; it runs only after a non-empty
     * slider reply, so dots[0] exists.
     */
    private void setUiPageViewController() {

        dotsCount = mAdapter.getCount();
        dots = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in raw pixels, 4 on the left and right of each dot.
            params.setMargins(4, 0, 4, 0);

            pager_indicator.addView(dots[i], params);
        }

        dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));

    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // Keeps page at the leftmost visible position during a swipe, so the next automatic tick
        // continues from where the user left off.
        page = i;
    }

    @Override
    public void onPageSelected(int i) {
        // Every dot is reset before dot i is highlighted, so exactly one shows as selected.
        page = i;
        for (int j = 0; j < dotsCount; j++) {
            dots[j].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));
        }
        dots[i].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onClick(View v) {
        // Before slides load the list is empty, so clicks on play or info are ignored.
        if (page < slidesList.size()) {
            switch (v.getId()) {
                case R.id.playLayout:
                    if (page < slidesList.size()) {
                        // Play marks the slide for autoplay from episode 1, while info opens it
                        // with autoplay off and episode 0; the slide object in the list is changed
                        // before it is passed as the extra.
                        slidesList.get(page).setAutoPlay(true);
                        slidesList.get(page).setEpisode_no(1);
                        startActivity(new Intent(MainActivity.this, DetailsActivity.class).putExtra(Constants.SERIAL, slidesList.get(page)));
                    }
                    break;
                case R.id.infoIV:
                    if (page < slidesList.size()) {
                        slidesList.get(page).setAutoPlay(false);
                        slidesList.get(page).setEpisode_no(0);
                        startActivity(new Intent(MainActivity.this, DetailsActivity.class).putExtra(Constants.SERIAL, slidesList.get(page)));
                    }
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // auto start
        if (runnable != null) {
            // onPause removes this callback and the runnable reposts itself after each tick, so
            // the slider advances only while the screen is resumed.
            handler.postDelayed(runnable, delay);
        }

        // The static flag is cleared once the request is sent, so one reload happens per setting.
        if (Constants.reloadData) {
            getRecentEpisodes();
            Constants.reloadData = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // stop auto scroll when onPause
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }


    /**
     * Called from the exit dialog; going to super skips this class's onBackPressed, which would
     * show the dialog again.
     */
    @Override
    public void onItemClick(String item) {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // With a dialog, back asks for confirmation instead of leaving.
        if (exitBottomDialogFragment!=null){
            exitBottomDialogFragment.show(getSupportFragmentManager(),
                    ActionBottomDialogFragment.TAG);
        }else{
            super.onBackPressed();
        }
    }

}
