/*
 * Shows a grid of extra items fetched as a JSON array over the network, each with a thumbnail and
 * a title that opens its link when tapped. onCreate builds the grid, the Volley queue and the
 * adapter around the activity's list mListMore, then initData sends the request. The response
 * callback appends parsed items to that same list and notifies the adapter, so the adapter never
 * holds a separate copy. The progress bar is hidden whether the request succeeds or fails.
 * Thumbnails load through the Universal Image Loader singleton and fade in only the first time
 * each URL is shown.
 */
package com.bravevio.sonyz3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.bravevio.wallpp.entity.MoreItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreActivity extends Activity{
	RequestQueue rq;
	MoreAdapter moreAdapter;
    private RecyclerView mRecyclerViewMore;
    private GridLayoutManager mGridLayoutManager;
    private ProgressBar mPbLoading;
    private String urlMore = "https://wallpapers.example/more.txt";
    private ArrayList<MoreItem> mListMore = new ArrayList<MoreItem>();
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		
		// Portrait uses the nCol2 column count; every other orientation falls to the nCol9 count.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			mGridLayoutManager = new GridLayoutManager(getBaseContext(),
					getResources().getInteger(R.integer.nCol2));
		} else {
			// the screen orientation is landscape
			mGridLayoutManager = new GridLayoutManager(getBaseContext(),
					getResources().getInteger(R.integer.nCol9));
		}
		mRecyclerViewMore = (RecyclerView) findViewById(R.id.recyclerViewMore);
		mRecyclerViewMore.setHasFixedSize(true);
		mRecyclerViewMore.setLayoutManager(mGridLayoutManager);
		mPbLoading = (ProgressBar)findViewById(R.id.loadingProgressBarMore);
		// onDestroy stops this queue, so it must exist before any request is added.
		rq = Volley.newRequestQueue(getBaseContext());
		// The adapter receives the same ArrayList object that initData fills, which is why a later
		// notifyDataSetChanged is enough to show new items.
		moreAdapter = new MoreAdapter(mListMore, getBaseContext());
		mRecyclerViewMore.setAdapter(moreAdapter);
		// Runs last because its callbacks touch both the adapter and the progress bar set up
		// above.
		initData();
	}

	@Override
	protected void onDestroy() {
		rq.stop();
		super.onDestroy();
	}

	public void initData() {
		JsonArrayRequest arrayRequest = new JsonArrayRequest(
				urlMore, new Response.Listener<JSONArray>() {

					@Override
					public void onResponse(JSONArray response) {
						// Each element is parsed on its own: one missing any of the four keys
						// throws JSONException and is skipped while the rest are kept, so five
						// elements with one lacking "link" yield four items.
						for (int i = 0; i < response.length(); i++) {
							try {
								JSONObject obj = response.getJSONObject(i);
								MoreItem item = new MoreItem();
								item.setName(obj.getString("title"));
								item.setThumbs(obj.getString("thumbs"));
								item.setLink(obj.getString("link"));
								item.setDescription(obj.getString("description"));
								mListMore.add(item);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						// A single notification after the loop redraws the grid once for the whole
						// batch.
						moreAdapter.notifyDataSetChanged();
						mPbLoading.setVisibility(View.GONE);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// On failure the list stays as it was, so the grid stays empty on first
						// load and only the spinner goes away.
						mPbLoading.setVisibility(View.GONE);
					}
				});
		rq.add(arrayRequest);
	}
	public class MoreAdapter extends RecyclerView.Adapter<MoreAdapter.ViewHolder> {
	    ImageLoader imageLoader = ImageLoader.getInstance();
	    private DisplayImageOptions options;
	    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	    private ArrayList<MoreItem> mDataset;
	    private Context context;

	    public MoreAdapter(ArrayList<MoreItem> wallpaperList , Context context) {
	        mDataset = wallpaperList;
	        this.context = context;
	    }
	    public class ViewHolder extends RecyclerView.ViewHolder {
	        public ImageView wallpaperImageView;
	        public TextView tvWallpaperName;
	        public TextView tvWallpaperCount;
	        public FrameLayout wallpaperFrameLayout;
	        public ViewHolder(View container) {
	            super(container);
	            wallpaperImageView=(ImageView) container.findViewById(R.id.wallpaperImageView);
	            wallpaperFrameLayout=(FrameLayout)container.findViewById(R.id.wallpaperFrameLayout);
	            tvWallpaperName=(TextView)container.findViewById(R.id.tvWallpaperName);
	            
	        }
	    }
	    @Override
	    public MoreAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
	        View v = LayoutInflater.from(parent.getContext())
	                               .inflate(R.layout.moreitem, parent, false);
	        // Sets up the shared loader with a default configuration before any holder is bound,
	        // because displayImage below relies on an initialised loader.
	        imageLoader.init(ImageLoaderConfiguration.createDefault(v.getContext()));
	        return new ViewHolder(v);
	    }

	    //REPLACE the content of a view
	    @Override
	    public void onBindViewHolder(MoreAdapter.ViewHolder holder, final int position) {
	    	 // position is captured as final so the click listener created below opens the link of
	    	 // the item bound here.
	    	 imageLoader.displayImage(mDataset.get(position).getThumbs(),
	                 holder.wallpaperImageView,
	                 options,
	                 animateFirstListener);
	        holder.wallpaperFrameLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// mListMore is the same list object as mDataset, so this reads the bound item;
					// startActivity is the enclosing activity's method.
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(mListMore.get(position).getLink()));
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
				}
			});
	        holder.tvWallpaperName.setText(mDataset.get(position).getName());
	    }
	    @Override
	    public int getItemCount() {
	        return mDataset.size();
	    }
	    private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

	        /**
	         * Remembers each URI already animated so a thumbnail scrolled back into view appears
	         * without fading again; it gains one entry per distinct URI and is never cleared.
	         */
	        final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

	        @Override
	        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	            // A null bitmap gets no animation and is not recorded, so a later successful load
	            // of that URI still fades in.
	            if (loadedImage != null) {
	                ImageView imageView = (ImageView) view;
	                boolean firstDisplay = !displayedImages.contains(imageUri);
	                if (firstDisplay) {
	                    FadeInBitmapDisplayer.animate(imageView, 500);
	                    displayedImages.add(imageUri);
	                }
	            }
	        }
	    }

	}
}
