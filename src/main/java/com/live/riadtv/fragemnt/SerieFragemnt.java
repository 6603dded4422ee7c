/*
 * Shows the Firestore collection "allCateSerie" as a grid ordered by each document's "id" field.
 * onCreateView inflates content_main and calls initData, which creates a CateSerieAdapter from
 * that query and attaches it to the RecyclerView. onStart and onStop switch the adapter's
 * listening on and off, so updates arrive only while the fragment is started. If the adapter were
 * missing when those callbacks run, they would throw. initData sets it during onCreateView, which
 * runs first.
 */
package com.live.riadtv.fragemnt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.live.riadtv.R;
import com.live.riadtv.adapter.CateSerieAdapter;
import com.live.riadtv.models.CateSerieModel;

import kotlin.jvm.internal.Intrinsics;

public final class SerieFragemnt extends Fragment {
    /**
     * Filled in by initData. onStart and onStop throw an exception naming this field if it is
     * null.
     */
    private CateSerieAdapter mAdapter;
    private FirebaseFirestore mDatabase;
    private CollectionReference mRefer;
    private RecyclerView mRecycler;

    /**
     * Requires a root containing a view with id progress and a RecyclerView with id recyclerView.
     * If either one is missing or has the wrong type, this method throws.
     */
    private final void initData(View root) {
        View progressView = root.findViewById(R.id.progress);
        Intrinsics.checkExpressionValueIsNotNull(progressView, "root.findViewById(R.id.progress)");
        ProgressBar progressBar = (ProgressBar) progressView;

        View listView = root.findViewById(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(listView, "root.findViewById(R.id.recyclerView)");
        RecyclerView recyclerView = (RecyclerView) listView;
        this.mRecycler = recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecycler");
            throw null;
        }
        // Fixed size lets item inserts and removals skip remeasuring the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        RecyclerView recyclerView2 = this.mRecycler;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecycler");
            throw null;
        }

        // Uses number_of_grid_vod for the column count, the same resource as the movies grid. A
        // value of 4 would place four series categories on each row.
        recyclerView2.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.number_of_grid_vod)));

        RecyclerView recyclerView3 = this.mRecycler;
        if (recyclerView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecycler");
            throw null;
        }


        // The layout animation runs over the grid's items as they are first laid out.
        recyclerView3.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation));
        FirebaseFirestore database = FirebaseFirestore.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(database, "FirebaseFirestore.getInstance()");

        this.mDatabase = database;
        CollectionReference collectionRef = database.collection("allCateSerie");
        Intrinsics.checkExpressionValueIsNotNull(collectionRef, "mDatabase.collection(\"allCateSerie\")");

        this.mRefer = collectionRef;
        // Results come in ascending order of id. Firestore omits any document that lacks that
        // field.
        Query sortByIdQuery = collectionRef.orderBy("id");
        Intrinsics.checkExpressionValueIsNotNull(sortByIdQuery, "mRefer.orderBy(\"id\")");

        // The adapter sees each result document converted into a CateSerieModel.
        FirestoreRecyclerOptions<CateSerieModel> options = new FirestoreRecyclerOptions.Builder<CateSerieModel>().setQuery(sortByIdQuery, CateSerieModel.class).build();
        Intrinsics.checkExpressionValueIsNotNull(options, "FirestoreRecyclerOptions…\n                .build()");

        // The progress bar is passed to the adapter, and the fragment keeps no field for it.
        CateSerieAdapter adapter = new CateSerieAdapter(options, progressBar);
        this.mAdapter = adapter;
        RecyclerView recyclerView4 = this.mRecycler;
        if (recyclerView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecycler");
            throw null;
        }
        recyclerView4.setAdapter(adapter);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            Intrinsics.checkParameterIsNotNull(null, "inflater");
            throw null;
        }
        View root = inflater.inflate(R.layout.content_main, container, false);
        Intrinsics.checkExpressionValueIsNotNull(root, "root");
        initData(root);
        return root;
    }

    @Override // androidx.fragment.app.Fragment
    public void onStart() {
        super.onStart();
        CateSerieAdapter cateSerieAdapter = this.mAdapter;
        if (cateSerieAdapter != null) {
            // Starts the listener, which loads the collection and then follows later changes to
            // it.
            cateSerieAdapter.startListening();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onStop() {
        super.onStop();
        CateSerieAdapter cateSerieAdapter = this.mAdapter;
        if (cateSerieAdapter != null) {
            // Removes the listener while the fragment is stopped, and the next onStart adds it
            // back.
            cateSerieAdapter.stopListening();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
    }
}
