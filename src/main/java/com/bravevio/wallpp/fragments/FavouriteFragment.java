/*
 * Shows the user's favourite wallpapers in a grid under a banner ad, and opens FavoriteActivity at
 * the tapped position. onCreateView sets up the ad and opens the database into Utilities.sMyDb. It
 * then fills wallpaperListNew through getData and builds the adapter and grid around that same
 * list. After the fragment has been stopped once, each onStart calls getData again, which refills
 * the list in place and notifies the adapter. When the device is offline, noConnectionHandler
 * replaces the grid with a no-connection view or shows a dialog over it.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bravevio.sonyz3.FavoriteActivity;
import com.bravevio.sonyz3.R;
import com.bravevio.sonyz3.Utilities;
import com.bravevio.wallpp.adapters.FavoriteAdapter;
import com.bravevio.wallpp.entity.DataObject;
import com.bravevio.wallpp.sqlite.MyDB;
import com.bravevio.wallpp.tabs.RecyclerItemClickListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;

public class FavouriteFragment extends Fragment {

    private View rootView;
    private RecyclerView mRecyclerView;
    private GridLayoutManager mGridLayoutManager;
    public FavoriteAdapter mWallpaperAdapterNew;
    /**
     * Paths shown by the grid; the adapter holds this same list object, so getData changes it in
     * place rather than replacing it.
     */
    private ArrayList<String> wallpaperListNew = new ArrayList<>();
    private AlertDialog mDialog;
    private SmoothProgressBar mSmoothProgressbar;
    private static final String AD_UNIT_ID_BANNER = "ca-app-pub-0000000000000000/0000000000";
    private ProgressBar loadingProgressBar;
    public ViewStub mViewStub;
    LinearLayout mAdContainer;
    private AdView adView;
    /**
     * Rows read from the favourites table; each gives a path prefix in getList()[0] and its
     * favourite image numbers in getFavourite().
     */
    private ArrayList<DataObject> listDataObject = new ArrayList<DataObject>();
    /**
     * Set on the first onStop and never cleared, so every onStart after that reloads the
     * favourites.
     */
    private boolean stopped;

    /**
     * The page index is kept in the arguments under "KIND".
     */
    public static FavouriteFragment newInstance(int pageIndex) {
        FavouriteFragment f = new FavouriteFragment();
        Bundle args = new Bundle();
        args.putInt("KIND", pageIndex);
        f.setArguments(args);
        return f;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_wallpapers, viewGroup, false);
        mAdContainer = (LinearLayout) rootView.findViewById(R.id.linearLayout);
        adView = new AdView(rootView.getContext());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AD_UNIT_ID_BANNER);
        adView.loadAd(new AdRequest.Builder().build());
        mAdContainer.addView(adView);

        // The banner is added to the container at once; this listener hides the container if
        // loading fails and shows it again once an ad arrives.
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



        // A new database helper is made on each view creation and kept in a shared static field,
        // which getData reads.
        Utilities.sMyDb = new MyDB(rootView.getContext());

        // getData shows the empty case on these two bars, so they are looked up before it runs.
        mSmoothProgressbar = (SmoothProgressBar) this.rootView.findViewById(R.id.randomSmoothProgressbar);
        loadingProgressBar = (ProgressBar) this.rootView.findViewById(R.id.loadingProgressBar);

        // getData fills wallpaperListNew, the list that the adapter is then given.
        getData();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        mWallpaperAdapterNew = new FavoriteAdapter(wallpaperListNew, getActivity());

        // The column counts come from integer resources, so each orientation can use a different
        // grid.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.mGridLayoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.nCol2));
        } else {
            this.mGridLayoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.nCol9));
        }

        this.mRecyclerView = (RecyclerView) this.rootView.findViewById(R.id.topListRecyclerView);
        this.mRecyclerView.setHasFixedSize(true);
        this.mRecyclerView.setLayoutManager(this.mGridLayoutManager);
        this.mRecyclerView.setAdapter(mWallpaperAdapterNew);

        // The tapped position indexes wallpaperListNew in the order getData built it, and
        // FavoriteActivity receives it as "countImage".
        this.mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this.rootView.getContext(), new RecyclerItemClickListener.OnItemClickListener() {

            public void onItemClick(View view, int position) {
                Intent i = new Intent(view.getContext(), FavoriteActivity.class);
                i.putExtra("countImage", position);
                view.getContext().startActivity(i);

            }

        }));


        // An empty list already hid this bar inside getData; here it is hidden once there is
        // something to show.
        if (wallpaperListNew.size() > 0) {
            loadingProgressBar.setVisibility(View.GONE);
        }
        // The stub is looked up before the offline check because noConnectionHandler makes it
        // visible.
        mViewStub = (ViewStub) this.rootView.findViewById(R.id.noWifiViewStub);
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

    public void onStop() {
        super.onStop();
        stopped = true;
    }

    // Favourites added on another screen show when the page comes back.
    public void onStart() {
        super.onStart();
        if (stopped) {
            getData();
        }
    }

    /**
     * With nothing listed, the grid is replaced by the no-connection stub; with entries already
     * listed, the grid stays and a dialog is shown over it instead.
     */
    public void noConnectionHandler() {
        if (this.wallpaperListNew.size() <= 0) {
            loadingProgressBar.setVisibility(View.GONE);
            this.mSmoothProgressbar.setVisibility(View.GONE);
            // Making the stub visible inflates its layout, which lets the retry button be found in
            // rootView on the following lines.
            this.mViewStub.setVisibility(View.VISIBLE);
            this.mRecyclerView.setVisibility(View.GONE);
            this.rootView.findViewById(R.id.retryButton).setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // Retry only puts the views back; it does not call getData.
                    loadingProgressBar.setVisibility(View.VISIBLE);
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
        // Not cancelable, so the dialog closes only through its retry button.
        builder.setCancelable(false);
        builder.setView(view);
        // mDialog is assigned before show, and the retry listener reads it only when clicked, so
        // it is set by then.
        this.mDialog = builder.create();
        this.mDialog.show();
    }


    /**
     * Builds one path per favourite by joining the row's prefix, the favourite number and ".jpg":
     * a row with prefix "x/" and favourites 2 and 5 adds x/2.jpg and x/5.jpg. A row with no
     * favourites adds nothing. Any exception, including one from the database, is caught and
     * ignored, and the list keeps whatever was added before it.
     */
    void getData() {

        try {

            // The list is emptied on each call, so calling this again does not add duplicate
            // entries, and it stays the list that the adapter holds.
            wallpaperListNew.clear();

            listDataObject = Utilities.sMyDb.getAllDataFavou();
            Log.e("", "s====="+listDataObject.size());
            for (int i=0;i<listDataObject.size();i++){
                for (int j=0;j<listDataObject.get(i).getFavourite().size();j++){

                    wallpaperListNew.add(listDataObject.get(i).getList()[0]
                            + listDataObject.get(i).getFavourite().get(j) + ".jpg");
                }
            }

            if (wallpaperListNew.size() == 0) {
                // The toast appears on every load that finds no favourites, including reloads from
                // onStart.
                Toast.makeText(rootView.getContext(), "No image liked.!", Toast.LENGTH_SHORT).show();
                loadingProgressBar.setVisibility(View.GONE);
                mSmoothProgressbar.setVisibility(View.GONE);
            }
            // The first call, from onCreateView, comes before the adapter is built with this list.
            mWallpaperAdapterNew.notifyDataSetChanged();
        } catch (Exception e) {
        }

    }
}
