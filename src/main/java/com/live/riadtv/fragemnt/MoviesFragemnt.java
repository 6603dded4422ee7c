/*
 * Shows the Firestore collection "allMovies" as a grid ordered by each document's "id" field.
 * onCreateView inflates the shared content_main layout and hands it to initData, which builds a
 * MoviesAdapter from the query and sets it on the RecyclerView. onStart and onStop start and stop
 * that adapter's listening. Both of those methods depend on initData having run first, which the
 * fragment lifecycle ensures by calling onCreateView before onStart.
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
import com.live.riadtv.adapter.MoviesAdapter;
import com.live.riadtv.models.MoviesModel;

import kotlin.jvm.internal.Intrinsics;

public final class MoviesFragemnt extends Fragment {
    /**
     * Assigned in initData. The lifecycle callbacks throw if they find it null.
     */
    private MoviesAdapter mAdapter;
    private FirebaseFirestore mDatabase;
    private CollectionReference mRefer;
    private RecyclerView mRecycler;

    /**
     * Expects a root with a view whose id is progress and a RecyclerView whose id is recyclerView.
     * Either one missing or of the wrong type throws.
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
        // Setting fixed size means changes to the adapter's items do not force the RecyclerView to
        // measure itself again.
        recyclerView.setHasFixedSize(true);
        RecyclerView recyclerView2 = this.mRecycler;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecycler");
            throw null;
        }
        // The number of columns comes from number_of_grid_vod, the same resource the series grid
        // uses. A value of 2, for instance, gives two posters per row.
        recyclerView2.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.number_of_grid_vod)));
        RecyclerView recyclerView3 = this.mRecycler;
        if (recyclerView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecycler");
            throw null;
        }

        // Plays the shared layout animation on the items when they first appear.
        recyclerView3.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation));
        FirebaseFirestore database = FirebaseFirestore.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(database, "FirebaseFirestore.getInstance()");

        this.mDatabase = database;
        CollectionReference collectionRef = database.collection("allMovies");
        Intrinsics.checkExpressionValueIsNotNull(collectionRef, "mDatabase.collection(\"allMovies\")");

        this.mRefer = collectionRef;
        // Items are sorted in ascending order of id, and documents without an id field are not
        // returned.
        Query sortByIdQuery = collectionRef.orderBy("id");
        Intrinsics.checkExpressionValueIsNotNull(sortByIdQuery, "mRefer.orderBy(\"id\")");

        // The adapter receives each matching document mapped onto a MoviesModel.
        FirestoreRecyclerOptions<MoviesModel> options = new FirestoreRecyclerOptions.Builder<MoviesModel>().setQuery(sortByIdQuery, MoviesModel.class).build();
        Intrinsics.checkExpressionValueIsNotNull(options, "FirestoreRecyclerOptions…\n                .build()");

        // The adapter gets the progress bar, and the fragment does not use it again after this.
        MoviesAdapter adapter = new MoviesAdapter(options, progressBar);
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
        MoviesAdapter moviesAdapter = this.mAdapter;
        if (moviesAdapter != null) {
            // Begins listening to the query, so the grid loads and keeps up with changes in
            // "allMovies".
            moviesAdapter.startListening();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onStop() {
        super.onStop();
        MoviesAdapter moviesAdapter = this.mAdapter;
        if (moviesAdapter != null) {
            // Stops listening while the fragment is not started, and onStart resumes listening
            // later.
            moviesAdapter.stopListening();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
    }
}
