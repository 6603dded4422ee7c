/*
 * Shows the Firestore collection "allCategory" as a grid ordered by each document's "id" field.
 * onCreateView inflates the layout and calls initData, which connects the RecyclerView to a
 * CategoryAdapter built from that query. onStart and onStop then start and stop the adapter's
 * listening, so the data feed runs only while the fragment is started. onStart needs mAdapter to
 * be set already, and it is, because onCreateView runs before onStart.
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
import com.live.riadtv.adapter.CategoryAdapter;
import com.live.riadtv.models.CategoryModel;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryFragemnt extends Fragment {
    /**
     * Set only in initData. onStart and onStop throw an exception naming this field if it is still
     * unset.
     */
    private CategoryAdapter mAdapter;
    private FirebaseFirestore mDatabase;
    private CollectionReference mRefer;
    private RecyclerView mRecycler;

    /**
     * The root must hold a view with id progress and a RecyclerView with id recyclerView. A
     * missing view fails the null check, and a view of another type fails the cast.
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
        // Tells the RecyclerView that adapter content changes do not change its own size, so an
        // item update does not remeasure the whole list.
        recyclerView.setHasFixedSize(true);
        RecyclerView recyclerView2 = this.mRecycler;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecycler");
            throw null;
        }
        // The number of columns comes from the number_of_grid_category integer resource. For
        // example, a value of 3 places items three to a row.
        recyclerView2.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.number_of_grid_category)));
        RecyclerView recyclerView3 = this.mRecycler;
        if (recyclerView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecycler");
            throw null;
        }

        // The animation plays on the grid's children when they are first laid out.
        recyclerView3.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation));
        FirebaseFirestore database = FirebaseFirestore.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(database, "FirebaseFirestore.getInstance()");

        this.mDatabase = database;
        CollectionReference collectionRef = database.collection("allCategory");
        Intrinsics.checkExpressionValueIsNotNull(collectionRef, "mDatabase.collection(\"allCategory\")");

        this.mRefer = collectionRef;
        // The order is ascending by id, and Firestore leaves out documents that have no id field.
        Query sortByIdQuery = collectionRef.orderBy("id");
        Intrinsics.checkExpressionValueIsNotNull(sortByIdQuery, "mRefer.orderBy(\"id\")");

        // The adapter receives each document in the query results converted to a CategoryModel.
        FirestoreRecyclerOptions<CategoryModel> options = new FirestoreRecyclerOptions.Builder<CategoryModel>().setQuery(sortByIdQuery, CategoryModel.class).build();
        Intrinsics.checkExpressionValueIsNotNull(options, "FirestoreRecyclerOptions…\n                .build()");

        // The progress bar goes to the adapter, and this fragment keeps no reference of its own to
        // it.
        CategoryAdapter adapter = new CategoryAdapter(options, progressBar);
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
        CategoryAdapter categoryAdapter = this.mAdapter;
        if (categoryAdapter != null) {
            // Attaches the query listener so the grid fills and then follows changes to the
            // collection.
            categoryAdapter.startListening();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onStop() {
        super.onStop();
        CategoryAdapter categoryAdapter = this.mAdapter;
        if (categoryAdapter != null) {
            // Detaches the listener so no updates arrive while the fragment is stopped. The next
            // onStart attaches it again.
            categoryAdapter.stopListening();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
    }
}
