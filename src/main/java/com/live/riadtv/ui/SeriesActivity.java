/*
 * Lists the episodes or items of one series in a grid backed by a live Firestore query, with the
 * same banner ad setup as the channels screen. onCreate builds the ad and then calls initData.
 * initData reads the "name" and "key" extras and queries "allSerie" for documents whose "serie"
 * field equals the key, ordered by "id". It passes the snapshot array and the progress bar to a
 * SerieAdapter. onStart and onStop start and stop the adapter's listener, which relies on initData
 * having already run during onCreate.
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
import com.live.riadtv.adapter.SerieAdapter;
import com.live.riadtv.models.SerieModel;

public final class SeriesActivity extends AppCompatActivity {
    private SerieAdapter mAdapter;
    private FirebaseFirestore mDatabase;
    private RecyclerView mRecycler;
    private CollectionReference mRefer;

    /**
     * Looks up views from the layout set in onCreate, so it must come after setContentView; it
     * assigns mAdapter for the lifecycle methods below.
     */
    private final void initData() {
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("name"));
        View progressView = findViewById(R.id.progress);
        ProgressBar progressBar = (ProgressBar) progressView;
        View recyclerView = findViewById(R.id.recyclerView);
        this.mRecycler = (RecyclerView) recyclerView;
        this.mRecycler.setHasFixedSize(true);
        // Uses its own grid column resource, number_of_grid_vod, instead of the channel grid
        // count.
        this.mRecycler.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.number_of_grid_vod)));
        this.mRecycler.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation));
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        this.mDatabase = firestore;
        CollectionReference collectionReference = firestore.collection("allSerie");
        this.mRefer = collectionReference;
        String serieKey = getIntent().getStringExtra("key");
        // A launch without a "key" extra ends here with NullPointerException, before Firestore is
        // queried.
        if (serieKey == null) {
            throw new NullPointerException();
        }
        // Filtering on "serie" and ordering by "id" involves two fields, which Firestore serves
        // through a composite index.
        Query query = collectionReference.whereEqualTo("serie", serieKey).orderBy("id");
        // Metadata-only snapshot changes are excluded, so the adapter updates only when documents
        // change; each document is converted to a SerieModel by class.
        FirestoreArray<SerieModel> snapshots = new FirestoreArray<>(query, MetadataChanges.EXCLUDE, new ClassSnapshotParser<>(SerieModel.class));
        FirestoreRecyclerOptions<SerieModel> firestoreRecyclerOptions = new FirestoreRecyclerOptions.Builder<SerieModel>().setSnapshotArray(snapshots).build();
        // The adapter takes the progress bar directly; this activity keeps no reference to it.
        this.mAdapter = new SerieAdapter(firestoreRecyclerOptions, progressBar);
        this.mRecycler.setAdapter(this.mAdapter);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Reuses the channels layout, so the title, progress, recyclerView, adView and backbutton
        // ids resolve the same way here.
        setContentView(R.layout.activity_channels);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        String appId = remoteConfig.getString("appID");
        String bannerId = remoteConfig.getString("bannerID");
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        // The Mobile Ads SDK is initialised with the Remote Config app id before the banner's unit
        // id is set and the ad is loaded.
        MobileAds.initialize(getApplicationContext(), appId);
        adView.setAdUnitId(bannerId);
        AdRequest.Builder builder = new AdRequest.Builder();
        // registers this device as a test device
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        adView.loadAd(builder.build());
        // The banner is attached only if its size or unit id is set; the size was assigned BANNER
        // a few lines earlier.
        if (adView.getAdSize() != null || adView.getAdUnitId() != null) {
            ((RelativeLayout) findViewById(R.id.adView)).addView(adView);
        }
        // Called after the ad is requested, and before onCreate returns, so mAdapter is ready for
        // onStart.
        initData();
        ((ImageView) findViewById(R.id.backbutton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SeriesActivity.this.finish();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the adapter's Firestore listener, which onStop stops again so no updates arrive
        // while the activity is stopped.
        this.mAdapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.mAdapter.stopListening();
    }
}
