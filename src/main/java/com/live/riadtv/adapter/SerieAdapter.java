/*
 * Lists series documents from a Firestore query as poster cards and starts playback when one is
 * tapped. Binding hides the shared progress bar and passes the model to the holder's init, which
 * sets the title, loads the poster and installs a click listener. The listener picks the player
 * from the model's user agent. "web" opens PlayerWeb with the URL under "lnk". Any other value
 * opens PlayerActivity with the URL as intent data and as "link", plus a "userAgent" extra.
 */
package com.live.riadtv.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.live.riadtv.models.SerieModel;
import com.live.riadtv.player.PlayerActivity;
import com.live.riadtv.player.PlayerWeb;

public final class SerieAdapter extends FirestoreRecyclerAdapter<SerieModel, SerieAdapter.SerieViewHolder> {
    /**
     * Owned by the hosting screen; this adapter only ever hides it.
     */
    private final ProgressBar progressBar;

    public SerieAdapter(FirestoreRecyclerOptions<SerieModel> options, final ProgressBar progressBar) {
        super(options);
        this.progressBar = progressBar;
    }

    @Override
    public void onBindViewHolder(SerieAdapter.SerieViewHolder holder, int position, SerieModel model) {
        // The bar hides once the first row binds. If the query returns no rows
        // this never runs, so the bar stays visible.
        this.progressBar.setVisibility(View.GONE);
        holder.init(model);
    }


    @Override
    public SerieAdapter.SerieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses item_movies; attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movies, parent, false);
        return new SerieAdapter.SerieViewHolder(view);
    }

    public final class SerieViewHolder extends RecyclerView.ViewHolder {
        /**
         * Read by the click listener through SerieViewHolder.this; it is the context of the
         * inflated row view.
         */
        final Context context;
        private final ImageView logo;
        private final TextView name;
        private final CardView card;


        /**
         * Runs on every bind, recycled holders included; the listener captures this model, so a
         * tap plays the series shown last in this row.
         */
        public void init(final SerieModel model) {
            this.name.setText(model.getName());

            // Load the poster into the image view; failures are only logged
            try {
                Glide.with(this.itemView).load(model.getPoster()).into(this.logo);
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Context context;
                    Intent intent;
                    // With the constant first, a null user agent just fails this test and goes to
                    // the PlayerActivity branch.
                    if ("web".equals(model.getUserAgent())) {
                        context = SerieViewHolder.this.context;
                        // Only the URL reaches PlayerWeb; the user agent is not forwarded here.
                        intent = new Intent(SerieViewHolder.this.context, PlayerWeb.class).putExtra("lnk", model.getUrl());
                    } else {
                        context = SerieViewHolder.this.context;
                        String userAgent = model.getUserAgent();
                        Intent playerIntent;
                        if (userAgent != null) {
                            // The empty String hashes to 0, so the hash test rejects most values
                            // before equals confirms. For example, "" passes both tests, while a
                            // nonempty value with a nonzero hash never reaches equals.
                            if (userAgent.hashCode() == 0 && userAgent.equals("")) {
                                // An empty user agent falls back to "app"
                                playerIntent = (new Intent(SerieViewHolder.this.context, PlayerActivity.class)).setAction("com.google.android.exoplayer.demo.action.VIEW").setData(Uri.parse(model.getUrl())).putExtra("link", model.getUrl());
                                intent = playerIntent.putExtra("userAgent", "app");
                                context.startActivity(intent);
                                // Returning here skips the shared startActivity below, so the
                                // player starts once.
                                return;
                            }
                        }

                        // Reached for a null user agent and for any nonempty value other than
                        // "web"; it builds the same action, data URI and "link" extra as the empty
                        // case.
                        playerIntent = (new Intent(SerieViewHolder.this.context, PlayerActivity.class)).setAction("com.google.android.exoplayer.demo.action.VIEW").setData(Uri.parse(model.getUrl())).putExtra("link", model.getUrl());
                        userAgent = model.getUserAgent();
                        // Passed unchanged: "abc" stays "abc", and a null user agent gives a null
                        // "userAgent" extra.
                        intent = playerIntent.putExtra("userAgent", userAgent);
                    }

                    context.startActivity(intent);
                }
            });
        }


        public SerieViewHolder(View root) {
            super(root);
            // These ids must exist in item_movies, the layout inflated in onCreateViewHolder.
            View view = root.findViewById(R.id.titlemovies);
            this.name = (TextView) view;
            view = root.findViewById(R.id.poster);
            this.logo = (ImageView) view;
            view = root.findViewById(R.id.channels_card);
            this.card = (CardView) view;
            view = this.itemView;
            this.context = view.getContext();
        }
    }
}
