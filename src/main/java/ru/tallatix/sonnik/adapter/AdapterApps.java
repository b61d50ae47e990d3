/*
 * Shows a list of app entries in a RecyclerView, optionally followed by one loading row at the
 * end. getItemCount adds a slot for that row while isLoading is true, and getItemViewType gives it
 * the loading type. onCreateViewHolder inflates a different layout for each type. onBindViewHolder
 * either starts the loading animation through Glide or fills an app card with its icon, texts,
 * rating, click callback and margins. updateList and setLoading replace the shared state and
 * redraw every row.
 */
package ru.tallatix.sonnik.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import ru.tallatix.sonnik.AppSonnik;
import ru.tallatix.sonnik.R;
import ru.tallatix.sonnik.struct.str_struct_app;
import ru.tallatix.sonnik.utils.Utils;

public class AdapterApps extends RecyclerView.Adapter<AdapterApps.ViewHolder> {

    private AdapterInterface adapterInterface;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_LOADING = 1;

    private List<str_struct_app> items;
    private AppCompatActivity context;
    /**
     * Starts as true, so a newly built adapter shows the loading row before any data arrives.
     */
    private boolean isLoading = true;
    /**
     * Chooses the icon transform: circle crop when true, center-inside when false.
     */
    private boolean firebase;

    private int dp8;
    private int dp4;

    public interface AdapterInterface {
        void onClick(str_struct_app app);
    }

    public AdapterApps(AppCompatActivity context, List<str_struct_app> items, boolean firebase, AdapterInterface adapterInterface) {
        this.context = context;
        this.items = items;
        this.adapterInterface = adapterInterface;
        this.firebase = firebase;

        // The dp values are converted to whole pixels once here and reused for every card margin.
        this.dp8 = (int) Utils.dipToPixels(context, 8);
        this.dp4 = (int) Utils.dipToPixels(context, 4);
    }

    public void updateList(List<str_struct_app> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With 5 items and loading on, this returns 6, and position 5 is the loading row.
        int isLoadingAdditionalCount = isLoading ? 1 : 0;
        return (items == null ? 0 : items.size()) + isLoadingAdditionalCount;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // This is the type that getItemViewType returned for this position.
        if (holder.getItemViewType() == TYPE_LOADING) {
            ViewHolderLoading holderLoading = (ViewHolderLoading) holder;

            Glide.with(context).load(R.mipmap.ic_loading_splash)
                    .apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(holderLoading.loading);
        } else {
            // Only the loading row can sit at index items.size(), so this position is always
            // inside the list.
            final str_struct_app item = items.get(position);
            ViewHolderApp holderApp = (ViewHolderApp) holder;

            if (firebase) {
                Glide.with(context).load(Uri.parse(item.getImage()))
                        .apply(RequestOptions.circleCropTransform())
                        .apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(holderApp.icon);
            } else {
                Glide.with(context).load(Uri.parse(item.getImage()))
                        .apply(RequestOptions.centerInsideTransform())
                        .apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(holderApp.icon);
            }

            holderApp.title.setText(item.getName());
            holderApp.description.setText(item.getDescription());
            // The stored rating is divided by 20, so a value of 80 shows as 4.0.
            holderApp.rating.setRating((float) item.getRating() / 20);
            // The item is captured as final, so the listener reports the entry this row was bound
            // to.
            holderApp.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adapterInterface.onClick(item);
                }
            });

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holderApp.cardView.getLayoutParams();
            // getItemCount includes the loading row. With 3 items and loading on, the count is 4,
            // so item 2 gets dp4 at the bottom. The last card gets the larger dp8 only when
            // loading is off.
            int marginBottom = position == (getItemCount() - 1) ? dp8 : dp4;
            int marginTop = position == 0 ? dp8 : dp4;

            // The margins are written again on every bind because a holder can be reused at a
            // first, middle or last position.
            layoutParams.setMargins(dp8, marginTop, dp8, marginBottom);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // When items is null, every position is treated as the loading row.
        if (items == null || position == items.size()) {
            return TYPE_LOADING;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;

        if (viewType != TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_apps_item, parent, false);
            viewHolder = new ViewHolderApp(view, context,
                    ((AppSonnik) context.getApplication()).getFonts().getRobotoRegular());
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_loading, parent, false);
            viewHolder = new ViewHolderLoading(view, context);
        }

        return viewHolder;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Keeps the view type it was created for, readable through getType.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private int type;

        public ViewHolder(View view, Context context, int type) {
            super(view);

            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public class ViewHolderLoading extends ViewHolder {

        ImageView loading;

        ViewHolderLoading(View view, Context context) {
            super(view, context, TYPE_LOADING);

            loading = view.findViewById(R.id.ITEM_LOADING);
        }
    }

    public class ViewHolderApp extends ViewHolder {

        CardView cardView;
        LinearLayout layout;
        ImageView icon;
        TextView title;
        TextView description;
        RatingBar rating;

        public ViewHolderApp(View view, Context context, Typeface typeface) {
            super(view, context, TYPE_ITEM);

            cardView = view.findViewById(R.id.ITEM_CARD);
            icon = view.findViewById(R.id.ITEM_IMAGE);
            title = view.findViewById(R.id.ITEM_TITLE);
            description = view.findViewById(R.id.ITEM_DESCRIPTION);
            layout = view.findViewById(R.id.ITEM_LAYOUT);
            rating = view.findViewById(R.id.ITEM_RATING);

            // The font is set once per holder at creation, not on each bind.
            title.setTypeface(typeface);
            description.setTypeface(typeface);
        }
    }
}
