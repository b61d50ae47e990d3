/*
 * Builds a list of title and link pairs from two parallel string-array resources and shows each
 * pair as a card. Tapping a card passes its entry to onOpen. generateList runs in the constructor
 * and can be called again to rebuild the list from resources.
 */
package ru.tallatix.sonnik.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.tallatix.sonnik.AppSonnik;
import ru.tallatix.sonnik.R;
import ru.tallatix.sonnik.struct.str_attribution;
import ru.tallatix.sonnik.utils.Utils;

public class AdapterAttributions extends RecyclerView.Adapter<AdapterAttributions.ViewHolder> {

    private Activity context;
    private List<str_attribution> items;
    private AdapterInterface adapterInterface;
    private int dp8;
    private int dp4;

    public interface AdapterInterface {
        void onOpen(str_attribution item);
    }

    public AdapterAttributions(Activity context, AdapterInterface adapterInterface) {
        this.context = context;
        this.adapterInterface = adapterInterface;

        this.dp8 = (int) Utils.dipToPixels(context, 8);
        this.dp4 = (int) Utils.dipToPixels(context, 4);

        generateList();
    }

    public void generateList() {
        // Empties the previous list before a new one replaces it.
        if (items != null)
            items.clear();

        items = new ArrayList<>();

        String[] listTitles = context.getResources().getStringArray(R.array.acknowlegement_title);
        String[] listLinks = context.getResources().getStringArray(R.array.acknowlegement_link);

        // The loop runs for the length of the titles array and reads the links array at the same
        // index, so the links array needs at least as many entries or an
        // ArrayIndexOutOfBoundsException follows.
        for (int i = 0; i < listTitles.length; i++)
            items.add(new str_attribution(
                    listTitles[i],
                    listLinks[i]
            ));

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final str_attribution item = items.get(position);
        // onCreateViewHolder only creates ViewHolderItem, so this cast holds for every row.
        ViewHolderItem holderItem = (ViewHolderItem) holder;

        holder.title.setText(item.getTitle());
        holderItem.subtitle.setText(item.getLink());
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapterInterface.onOpen(item);
            }
        });

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.cardView.getLayoutParams();
        // The first and last cards get dp8 at their outer edge. Cards in between get dp4 on each
        // side, so two neighbours are dp8 apart in total.
        int marginBottom = position == (getItemCount() - 1) ? dp8 : dp4;
        int marginTop = position == 0 ? dp8 : dp4;

        layoutParams.setMargins(dp8, marginTop, dp8, marginBottom);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_attribution_item, parent, false);
        return new ViewHolderItem(view,
                ((AppSonnik) context.getApplication()).getFonts().getRobotoRegular());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Looks up the card, the clickable layout and the title, and applies the font to the title.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        CardView cardView;
        LinearLayout layout;
        TextView title;

        public ViewHolder(View view, Typeface typeface) {
            super(view);

            cardView = view.findViewById(R.id.ITEM_CARD);
            layout = view.findViewById(R.id.ITEM_LAYOUT);
            title = view.findViewById(R.id.ITEM_TITLE);

            title.setTypeface(typeface);
        }
    }

    /**
     * Adds the link line under the title, in the same font.
     */
    public class ViewHolderItem extends ViewHolder {

        TextView subtitle;

        public ViewHolderItem(View view, Typeface typeface) {
            super(view, typeface);

            subtitle = view.findViewById(R.id.ITEM_SUB);

            subtitle.setTypeface(typeface);
        }
    }
}
