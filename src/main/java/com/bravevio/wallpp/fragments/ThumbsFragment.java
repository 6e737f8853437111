/*
 * Shows the thumbnails of one wallpaper set in a grid under a banner ad, and opens
 * WallpaperActivity when one is tapped. getData reads the set from the "object" argument and fills
 * wallpaperListNew before the adapter is built around that list. A tap passes the tapped position,
 * the whole set and a URL picked for the screen width measured in onCreateView. A scroll listener
 * keeps the latest grid counts in fields. When the device is offline, noConnectionHandler replaces
 * the grid with a no-connection view or shows a dialog over it.
 */
package com.bravevio.wallpp.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.bravevio.sonyz3.R;
import com.bravevio.sonyz3.Utilities;
import com.bravevio.sonyz3.WallpaperActivity;
import com.bravevio.wallpp.adapters.ThumbsAdapter;
import com.bravevio.wallpp.entity.DataObject;
import com.bravevio.wallpp.tabs.RecyclerItemClickListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;

public class ThumbsFragment extends Fragment {

    private View rootView;
    private RecyclerView mRecyclerView;
    private GridLayoutManager mGridLayoutManager;
    public ThumbsAdapter mWallpaperAdapterNew;
    /**
     * The adapter holds this list object itself, so getData fills it in place.
     */
    private ArrayList<String> wallpaperListNew = new ArrayList<String>();
    /**
     * Starts at 1; noConnectionHandler sets it to 0 when there is nothing to show.
     */
    private int currentPage = 1;
    private int pastVisibleItems;
    private int totalItemCount;
    private int visibleItemCount;
    private AlertDialog mDialog;
    private SmoothProgressBar mSmoothProgressbar;
    private static final String AD_UNIT_ID_BANNER = "ca-app-pub-0000000000000000/0000000000";
    public ViewStub mViewStub;
    LinearLayout mAdContainer;
    private AdView adView;
    /**
     * Set by getData from the arguments; the click handler sends it whole as "object".
     */
    DataObject data;
    String[] list;
    int total = 0;
    /**
     * Screen width in pixels at view creation, so it follows the orientation the view was built
     * in.
     */
    int width=0;


    /**
     * No arguments are set here; the caller must add the "object" argument that getData reads.
     */
    public static ThumbsFragment newInstance() {
        return new ThumbsFragment();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_thumbs, viewGroup, false);
        mAdContainer = (LinearLayout) rootView.findViewById(R.id.linearLayout);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        width = displaymetrics.widthPixels;
        adView = new AdView(rootView.getContext());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AD_UNIT_ID_BANNER);
        adView.loadAd(new AdRequest.Builder().build());
        mAdContainer.addView(adView);

        // The container hides when the ad fails and shows again when one loads.
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {

                mAdContainer.setVisibility(View.GONE);

                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                mAdContainer.setVisibility(View.VISIBLE);

                super.onAdLoaded();
            }

        });


        // getData runs first so the adapter receives a list that is already filled.
        getData();
        mWallpaperAdapterNew = new ThumbsAdapter(wallpaperListNew, getActivity());

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.mGridLayoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.nCol2));
        } else {
            this.mGridLayoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.nCol9));
        }

        this.mRecyclerView = (RecyclerView) this.rootView.findViewById(R.id.topListRecyclerView);
        this.mRecyclerView.setHasFixedSize(true);
        this.mRecyclerView.setLayoutManager(this.mGridLayoutManager);
        this.mRecyclerView.setAdapter(mWallpaperAdapterNew);
        this.mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this.rootView.getContext(), new RecyclerItemClickListener.OnItemClickListener() {

            public void onItemClick(View view, int position) {
                // pick the image size that matches the screen width
                String url = Utilities.urlForWidth(list, width);
                Intent i = new Intent(view.getContext(), WallpaperActivity.class);
                i.putExtra("posi", position);
                i.putExtra("object",data);
                i.putExtra("url", url);
                startActivity(i);



            }

        }));
        this.mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The counts are recomputed from the layout manager on every scroll step.
                visibleItemCount = mGridLayoutManager.getChildCount();
                totalItemCount = mGridLayoutManager.getItemCount();
                // Adding one makes this a 1-based count: with position 0 at the top it is 1.
                pastVisibleItems = mGridLayoutManager.findFirstVisibleItemPosition() + 1;
            }
        });

        // The progress bar and stub are looked up before the offline check, since
        // noConnectionHandler uses both.
        this.mSmoothProgressbar = (SmoothProgressBar) this.rootView.findViewById(R.id.randomSmoothProgressbar);


        this.mViewStub = (ViewStub) this.rootView.findViewById(R.id.noWifiViewStub);
        if (!Utilities.isOnline(getActivity())) {
            noConnectionHandler();
        }
        return rootView;
    }

    public void onDestroyView() {
        // The banner belongs to this view; the next onCreateView makes a new one.
        adView.destroy();
        super.onDestroyView();
    }

    /**
     * Requires a DataObject argument under "object". newInstance sets no arguments, so the caller
     * must supply them before the view is created. File names run from 1 to total: a total of 3
     * with prefix "x/" gives x/1.jpg, x/2.jpg and x/3.jpg. A total of 0 leaves the list empty.
     * The list is emptied first, so a view created again lists each file once.
     */
    void getData() {

        wallpaperListNew.clear();
        data = getArguments().getParcelable("object");
        total=data.getTotal();
        list=data.getList();
        for(int j=0;j<total;j++) {
            wallpaperListNew.add(list[0] + (j+1) + ".jpg"
            );

        }

    }


    /**
     * With nothing listed, the grid is replaced by the no-connection stub; with thumbnails listed,
     * the grid stays and a dialog is shown over it instead.
     */
    public void noConnectionHandler() {
        if (this.wallpaperListNew.size() <= 0) {
            this.currentPage = 0;
            this.mSmoothProgressbar.setVisibility(View.GONE);
            // Making the stub visible inflates its layout, which lets the retry button be found in
            // rootView on the following lines.
            this.mViewStub.setVisibility(View.VISIBLE);
            this.mRecyclerView.setVisibility(View.GONE);
            this.rootView.findViewById(R.id.retryButton).setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // Retry only puts the views back; the list is not rebuilt here.
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mViewStub.setVisibility(View.GONE);
                }
            });
            return;
        }
        this.mSmoothProgressbar.setVisibility(View.GONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.noconnection, null);
        view.findViewById(R.id.retryButton).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                mSmoothProgressbar.setVisibility(View.VISIBLE);
                mDialog.dismiss();
            }
        });
        // Not cancelable, so the dialog closes only through its retry button, which reads mDialog
        // after it has been assigned below.
        builder.setCancelable(false);
        builder.setView(view);
        this.mDialog = builder.create();
        this.mDialog.show();
    }
}
