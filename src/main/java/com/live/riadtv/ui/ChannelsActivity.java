/*
 * Shows the channels of one category in a grid that Firestore keeps up to date, with a banner ad
 * placed into its own container. onCreate sets up the ad, then initData reads the "name" and "key"
 * intent extras. It queries "allChannels" for documents whose "category" equals the key, ordered
 * by "id", and hands the live snapshot array to a ChannelsAdapter along with the progress bar.
 * onStart and onStop switch the adapter's Firestore listener on and off, so initData must have run
 * in onCreate before onStart touches mAdapter.
 */
package com.live.riadtv.ui;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.firebase.ui.firestore.ClassSnapshotParser;
import com.firebase.ui.firestore.FirestoreArray;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.MetadataChanges;
import com.google.firebase.firestore.Query;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.live.riadtv.R;
import com.live.riadtv.adapter.ChannelsAdapter;
import com.live.riadtv.models.ChannelModel;

public final class ChannelsActivity extends AppCompatActivity {
    private ChannelsAdapter mAdapter;
    private FirebaseFirestore mDatabase;
    private RecyclerView mRecycler;
    private CollectionReference mRefer;

    /**
     * Must run after setContentView, because every view it looks up comes from the
     * activity_channels layout; it fills mAdapter, which onStart and onStop depend on.
     */
    private final void initData() {
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("name"));
        View progressView = findViewById(R.id.progress);
        ProgressBar progressBar = (ProgressBar) progressView;
        View recyclerView = findViewById(R.id.recyclerView);
        this.mRecycler = (RecyclerView) recyclerView;
        this.mRecycler.setHasFixedSize(true);
        // The column count comes from an integer resource, so it can differ between device
        // configurations without code changes.
        this.mRecycler.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.number_of_grid_channels)));
        this.mRecycler.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation));
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        this.mDatabase = firestore;
        CollectionReference collectionReference = firestore.collection("allChannels");
        this.mRefer = collectionReference;
        String categoryKey = getIntent().getStringExtra("key");
        // If the "key" extra is missing, this aborts with NullPointerException before any query is
        // built, so the launching intent has to supply it.
        if (categoryKey == null) {
            throw new NullPointerException();
        }
        // An equality filter on "category" combined with ordering on "id" spans two fields, which
        // Firestore serves through a composite index.
        Query query = collectionReference.whereEqualTo("category", categoryKey).orderBy("id");
        // MetadataChanges.EXCLUDE stops the array from reporting snapshots that differ only in
        // metadata, so the adapter redraws only on real document changes; each document is mapped
        // to a ChannelModel by class.
        FirestoreArray<ChannelModel> snapshots = new FirestoreArray<>(query, MetadataChanges.EXCLUDE, new ClassSnapshotParser<>(ChannelModel.class));
        FirestoreRecyclerOptions<ChannelModel> firestoreRecyclerOptions = new FirestoreRecyclerOptions.Builder<ChannelModel>().setSnapshotArray(snapshots).build();
        // The progress bar is passed on rather than kept in a field here, so whatever shows or
        // hides it lives in ChannelsAdapter.
        this.mAdapter = new ChannelsAdapter(firestoreRecyclerOptions, progressBar);
        this.mRecycler.setAdapter(this.mAdapter);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_channels);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Both ad identifiers are read from Remote Config at creation time, so they are whatever
        // values the config instance holds at that moment.
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        String appId = remoteConfig.getString("appID");
        String bannerId = remoteConfig.getString("bannerID");
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        // Initialisation with the app id happens before the unit id is set and the ad is
        // requested.
        MobileAds.initialize(getApplicationContext(), appId);
        adView.setAdUnitId(bannerId);
        AdRequest.Builder builder = new AdRequest.Builder();
        // registers this device as a test device
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        adView.loadAd(builder.build());
        // The ad view goes into the adView container only when its size or unit id is set; the
        // size was set to BANNER just above.
        if (adView.getAdSize() != null || adView.getAdUnitId() != null) {
            ((RelativeLayout) findViewById(R.id.adView)).addView(adView);
        }
        // initData runs inside onCreate, after the ad setup, so mAdapter exists before the first
        // onStart.
        initData();
        ((ImageView) findViewById(R.id.backbutton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ChannelsActivity.this.finish();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with stopListening in onStop, so the adapter receives Firestore updates only
        // while the activity is started.
        this.mAdapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.mAdapter.stopListening();
    }
}
