/*
 * Shows category documents from a Firestore query as cards with a name and logo.
 * FirestoreRecyclerAdapter maps each document to a CategoryModel and passes it to
 * onBindViewHolder. That method hides the shared progress bar and calls the holder's init. init
 * fills the row and sets a click listener that opens ChannelsActivity with the category's key and
 * name as extras.
 */
package com.live.riadtv.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.live.riadtv.R;
import com.live.riadtv.models.CategoryModel;
import com.live.riadtv.ui.ChannelsActivity;

public final class CategoryAdapter extends FirestoreRecyclerAdapter<CategoryModel, CategoryAdapter.CategoryViewHolder> {
    /**
     * Owned by the hosting screen; this adapter only ever sets it to GONE and never makes it
     * visible again.
     */
    private final ProgressBar progressBar;

    public CategoryAdapter(FirestoreRecyclerOptions<CategoryModel> options, final ProgressBar progressBar) {
        super(options);
        this.progressBar = progressBar;
    }

    @Override
    public void onBindViewHolder(CategoryAdapter.CategoryViewHolder holder, int position, CategoryModel model) {
        // The bar hides once the first row binds. If the query returns no rows
        // this never runs, so the bar stays visible.
        this.progressBar.setVisibility(View.GONE);
        holder.init(model);
    }


    @Override
    public CategoryAdapter.CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false the parent only supplies layout params, and RecyclerView adds
        // the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new CategoryAdapter.CategoryViewHolder(view);
    }

    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        private final ImageView logo;
        private final TextView name;
        private final CardView card;
        /**
         * Taken from itemView in the constructor; init takes a fresh context from itemView rather
         * than using this field.
         */
        private final Context context;

        /**
         * Called on every bind, recycled holders included, so the text, image and listener left by
         * the previous row are all replaced.
         */
        public void init(final CategoryModel model) {
            this.name.setText(model.getName());

            // Load the logo into the image view; failures are only logged
            try {
                Glide.with(this.itemView).load(model.getLogo()).into(this.logo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final Context context = this.itemView.getContext();

            this.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    Intent intent = new Intent(context, ChannelsActivity.class);
                    // Extras are looked up by their key strings, so "key" and "name" must stay in
                    // step with whatever reads them in the started screen.
                    intent.putExtra("key", model.getKey());
                    intent.putExtra("name", model.getName());
                    context.startActivity(intent);
                }
            });
        }


        public CategoryViewHolder(View root) {
            super(root);
            // These ids must exist in item_category, the layout inflated in onCreateViewHolder, or
            // the casts get null views.
            View view = root.findViewById(R.id.channel_name);
            this.name = (TextView) view;
            view = root.findViewById(R.id.channel_logo);
            this.logo = (ImageView) view;
            view = root.findViewById(R.id.card);
            this.card = (CardView) view;
            view = this.itemView;
            this.context = view.getContext();
        }
    }
}
