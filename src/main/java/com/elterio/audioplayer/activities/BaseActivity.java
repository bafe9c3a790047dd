/*
 * Overlays an offline strip on each subclass screen and animates it open or closed as connectivity
 * broadcasts arrive. onCreate registers a NetworkReceiver for connectivity changes and onDestroy
 * unregisters it. offlineView is set only by setContentView(int), which inflates the strip and
 * adds it over the content frame, so the show and hide paths rely on that call having run. The
 * receiver acts only while the top running task belongs to this app and then picks show or hide.
 * isAlreadyShown, checked together with the strip content's visibility, keeps each transition from
 * starting twice in a row.
 */
package com.elterio.audioplayer.activities;

import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elterio.audioplayer.R;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {


    private NetworkReceiver receiver;
    private View offlineView;
    private TextView tvOffline1;
    /**
     * Records whether the strip was last opened, so repeated broadcasts with the same state start
     * no new animation.
     */
    private boolean isAlreadyShown= false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new NetworkReceiver();
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Inflated without a parent because setView adds it to the content frame itself with
        // full-size layout params.
        offlineView = LayoutInflater.from(this).inflate(R.layout.activity_no_internet, null, false);
        setView(offlineView);
    }

    private void setView(View v)
    {
        tvOffline1=v.findViewById(R.id.tvOffline1);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // android.R.id.content is the activity's root content frame; the strip is added after the
        // layout, so it draws on top of it.
        FrameLayout contentView = findViewById(android.R.id.content);
        contentView.addView(v, lp);
    }

    private void hideOfflineStrip() {
        // Hides only when the strip was last opened and its content is still visible.
        if(isAlreadyShown&&offlineView.findViewById(R.id.content).getVisibility()==View.VISIBLE) {
            isAlreadyShown=false;
            // Shrinks tvOffline1 from its measured height to 0 over 800 ms; the content goes
            // INVISIBLE only when the value reaches 0, so the strip stays visible while it
            // collapses, while the padding is cleared at once.
            ValueAnimator heightAnimator = ValueAnimator.ofInt(tvOffline1.getMeasuredHeight(),0);
            heightAnimator.setDuration(800);
            heightAnimator.addUpdateListener(animation -> {
                int value = (Integer) animation.getAnimatedValue();
                tvOffline1.getLayoutParams().height = value;
                tvOffline1.requestLayout();
                if(value==0)
                    offlineView.findViewById(R.id.content).setVisibility(View.INVISIBLE);
            });
            heightAnimator.start();
            offlineView.findViewById(R.id.content).setPadding(0,0,0,0);

        }
    }

    private void showOfflineStrip() {
        // Opening needs the content INVISIBLE, the state the hide animation leaves it in when it
        // ends.
        if(!isAlreadyShown&&offlineView.findViewById(R.id.content).getVisibility()==View.INVISIBLE) {
            isAlreadyShown=true;
            // Grows tvOffline1 from 0 to offlineStripSize pixels, while the content is made
            // visible and padded by offline_border at once, before the animation runs.
            ValueAnimator heightAnimator = ValueAnimator.ofInt(0,getResources().getDimensionPixelSize(R.dimen.offlineStripSize));
            heightAnimator.setDuration(800);
            heightAnimator.addUpdateListener(animation -> {
                int value = (Integer) animation.getAnimatedValue();
                tvOffline1.getLayoutParams().height = value;
                tvOffline1.requestLayout();
            });
            heightAnimator.start();
            offlineView.findViewById(R.id.content).setVisibility(View.VISIBLE);
            int padding = (int) getResources().getDimension(R.dimen.offline_border);
            offlineView.findViewById(R.id.content).setPadding(padding, padding,padding, padding);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    public class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(isAppForeground(context)) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // A missing manager or no active network counts as offline, so the strip is shown.
                boolean isConnected = cm != null && cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
                if (isConnected) hideOfflineStrip();
                else showOfflineStrip();
            }
        }

        private boolean isAppForeground(Context context) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService( Context.ACTIVITY_SERVICE );
            // getRunningTasks(1) asks only for the top task; a null manager or empty list returns
            // false, and the broadcast is ignored.
            List< ActivityManager.RunningTaskInfo > task = activityManager != null ? activityManager.getRunningTasks(1) : null;

            if (task == null || task.isEmpty()) {
                return false;
            }
            ComponentName cn = task.get(0).topActivity;
            return cn != null && cn.getPackageName().equals(context.getPackageName());
        }

    }
}
