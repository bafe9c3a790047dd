/*
 * Supplies the slider's pages: instantiateItem inflates a page, names it after the item at that
 * position and adds it to the container, returning the view itself as the page key; destroyItem
 * removes that same view.
 */
package com.elterio.audioplayer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.elterio.audioplayer.R;
import com.elterio.audioplayer.models.SerialModel;

import java.util.ArrayList;

/**
 * The home slider: one page a featured item, showing its name. The list is MainActivity's own,
 * so the count follows what it adds.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Read live, so after the owner changes it the pager learns the new count only through
     * notifyDataSetChanged.
     */
    private ArrayList<SerialModel> mResources;

    public ViewPagerAdapter(Context mContext, ArrayList<SerialModel> mResources) {
        this.mContext = mContext;
        this.mResources = mResources;
    }

    @Override
    public int getCount() {
        return mResources.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are keyed by their own views, so an identity check is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.pager_item, container, false);
        TextView name = itemView.findViewById(R.id.sliderName);
        name.setText(mResources.get(position).getName());
        // Inflated without attaching, so the page shows only once it is added here.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
