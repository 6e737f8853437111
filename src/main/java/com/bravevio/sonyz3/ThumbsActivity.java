/*
 * Shows a grid of wallpaper thumbnails whose URLs are built from extras of the launching intent
 * instead of fetched from the network. onCreate first calls getData to fill wallpaperListNew, then
 * hands that list to ThumbsAdapter and attaches it to a grid whose column count depends on
 * orientation. A scroll listener records the visible, total and first visible positions as the
 * grid moves. When Utilities.isOnline reports no connection, noConnectionHandler shows either a
 * full-screen stub or a non-cancelable dialog, depending on whether any URLs were built.
 */
package com.bravevio.sonyz3;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.bravevio.wallpp.adapters.ThumbsAdapter;
import com.google.android.gms.ads.AdView;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;

public class ThumbsActivity extends Activity {

    private static final String AD_UNIT_ID_BANNER = "";
    private GridLayoutManager mGridLayoutManager;
    private RecyclerView mRecyclerView;
    private SmoothProgressBar mSmoothProgressbar;
    public  ThumbsAdapter mWallpaperAdapterNew;
    private ArrayList<String> wallpaperListNew= new ArrayList<String>();
    private int totalItemCount,visibleItemCount,pastVisibleItems;
    private AdView adView;
    private int currentPage = 1;
    int total = 0;
    public ViewStub mViewStub;
    private AlertDialog mDialog;
    LinearLayout mAdContainer;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thumbs);
        mAdContainer = (LinearLayout)findViewById(R.id.linearLayout);
        // Runs before the adapter is created so the list is already full when the grid first lays
        // out.
        getData();

        mWallpaperAdapterNew = new ThumbsAdapter( wallpaperListNew,ThumbsActivity.this);

        // Every orientation other than portrait uses the landscape column count.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mGridLayoutManager = new GridLayoutManager(ThumbsActivity.this, getResources().getInteger(R.integer.nCol2));
        }
        else {
            mGridLayoutManager = new GridLayoutManager(ThumbsActivity.this, getResources().getInteger(R.integer.nCol9));
        }
        mRecyclerView = (RecyclerView) findViewById(R.id.topListRecyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setAdapter(mWallpaperAdapterNew);
        // Track the visible range of the grid while scrolling
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = mGridLayoutManager.getChildCount();
                totalItemCount = mGridLayoutManager.getItemCount();
                // Stored 1-based: when the first item on screen is index 0, this holds 1.
                pastVisibleItems = mGridLayoutManager.findFirstVisibleItemPosition()+1;
                
            }
        });
        mSmoothProgressbar = (SmoothProgressBar)findViewById(R.id.randomSmoothProgressbar);
        mViewStub= (ViewStub)findViewById(R.id.noWifiViewStub);
        // Checked only after the progress bar and stub are looked up, since noConnectionHandler
        // uses both.
        if (!Utilities.isOnline(this)) {
            noConnectionHandler();
        }

    }

    void getData() {
            // Build the image URLs from the base URL and count passed in the intent
            Intent i = getIntent();
            // Defaults to 0 when the extra is absent, which leaves the list empty.
            total  = i.getIntExtra("total", 0);
            String [] list = i.getStringArrayExtra("stringUrl");
            for(int j =0; j<total; j++) {
                // Only the first string in the array is used as a prefix, followed by the index
                // and ".jpg": a prefix "p/" with total 3 gives p/0.jpg, p/1.jpg and p/2.jpg.
                wallpaperListNew.add(list[0]+j+".jpg");
            }
        }

    public  void noConnectionHandler  () {
        // The list is empty only when total was 0 or less, in which case the grid is replaced by
        // the stub.
        if (wallpaperListNew.size() <= 0){
            currentPage = 0;
            mSmoothProgressbar.setVisibility(View.GONE);
            mViewStub.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            findViewById(R.id.retryButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The retry button here swaps visibility back, showing the grid and hiding the
                    // stub.
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mViewStub.setVisibility(View.GONE);
                }
            });
        }
        else {
        	 // With URLs present the grid stays visible and a dialog is laid over it.
        	 mSmoothProgressbar.setVisibility(View.GONE);
        	 AlertDialog.Builder builder = new AlertDialog.Builder(this);
             View dialogView = View.inflate(this, R.layout.noconnection, null);
             dialogView.findViewById(R.id.retryButton).setOnClickListener(new View.OnClickListener() {

                 @Override
                 public void onClick(View v) {
                     mSmoothProgressbar.setVisibility(View.VISIBLE);
                     mDialog.dismiss();
                 }
             });
             // The dialog cannot be dismissed by back or an outside tap, so the retry button is
             // the only way to close it; mDialog is assigned before show so that button's listener
             // can reach it.
             builder.setCancelable(false);
		     mDialog = builder.setView(dialogView).create();
		     mDialog.show();
        }     
    }
}
