/*
 * Binds one home row per category: a title and a strip of item labels rebuilt on every bind. A
 * non-null recent list decides that a row shows recent episodes, which also adds the episode
 * number to each label; a tap on any label starts DetailsActivity with that item under
 * Constants.SERIAL.
 */
package com.elterio.audioplayer.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elterio.audioplayer.R;
import com.elterio.audioplayer.activities.DetailsActivity;
import com.elterio.audioplayer.models.CategoryModel;
import com.elterio.audioplayer.models.SerialModel;
import com.elterio.audioplayer.utils.Constants;

import java.util.List;

/**
 * The home rows: each shows its name and its items side by side. The Recent Episodes row holds
 * getRecentEpisodes(), every other row getMoviesList(). A tap opens the details screen.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Kept as the caller's list, not copied; getItemCount reads its current size.
     */
    private List<CategoryModel> categoryList;

    public CategoryAdapter(Context mContext, List<CategoryModel> categoryList) {
        this.mContext = mContext;
        this.categoryList = categoryList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        CategoryModel category = categoryList.get(position);
        holder.title.setText(category.getName());
        // Any non-null recent list, even an empty one, marks the row as recent; other categories
        // need a non-null movies list for the loop below.
        boolean isRecent = category.getRecentEpisodes() != null;
        List<SerialModel> items = isRecent ? category.getRecentEpisodes() : category.getMoviesList();

        // Holders are recycled, so without clearing, a reused row would keep the previous
        // category's items and add more.
        holder.items.removeAllViews();
        for (SerialModel item : items) {
            TextView itemView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.serial_item, holder.items, false);
            // A recent label puts the episode number on a second line, for example Northern
            // Lights, then Episode 4.
            itemView.setText(isRecent ? item.getName() + "\nEpisode " + item.getEpisode_no() : item.getName());
            itemView.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, DetailsActivity.class).putExtra(Constants.SERIAL, item)));
            holder.items.addView(itemView);
        }
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout items;

        MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.categoryName);
            items = view.findViewById(R.id.categoryItems);
        }
    }
}
