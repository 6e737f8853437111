package com.bravevio.wallpp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bravevio.sonyz3.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

/**
 * Grid of images, one a cell, over a list of image URLs. It keeps the list it is given, so changes
 * to that list show after notifyDataSetChanged.
 */
public class ThumbsAdapter extends RecyclerView.Adapter<ThumbsAdapter.ViewHolder> {
    /**
     * This is the shared loader singleton, so every adapter and screen uses the same instance.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    private ArrayList<String> mDataset;

    public ThumbsAdapter(ArrayList<String> wallpaperList, Context context) {
        mDataset = wallpaperList;
        // The shared loader is configured on each construction, from this context.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView wallpaperImageView;

        public ViewHolder(ImageView container) {
            super(container);
            wallpaperImageView = container;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of R.layout.thumb must be an ImageView, or this cast throws.
        return new ViewHolder((ImageView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.thumb, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The URL is also the cell's description, for accessibility.
        holder.wallpaperImageView.setContentDescription(mDataset.get(position));
        // The tests read the URL back from the description through Local.cells.
        imageLoader.displayImage(mDataset.get(position), holder.wallpaperImageView);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
