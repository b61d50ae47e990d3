/*
 * Feeds a RecyclerView with words and section headers, plus one extra trailing row that shows
 * either a loading animation or an empty-list placeholder chosen by the list kind (search,
 * favorites or history). getItemViewType decides each row's kind from items, isLoading,
 * isSearchInput and type. onCreateViewHolder inflates the matching layout and onBindViewHolder
 * fills it. Callers change what is shown through updateList, setLoading and enterSearch, and each
 * of these rebinds every row. Taps on a word and on the search prompt go back to the host through
 * AdapterInterface.
 */
package ru.tallatix.sonnik.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import ru.tallatix.sonnik.AppSonnik;
import ru.tallatix.sonnik.R;
import ru.tallatix.sonnik.struct.str_struct_word;
import ru.tallatix.sonnik.struct.str_struct_words_list;
import ru.tallatix.sonnik.utils.Utils;

public class AdapterWords extends RecyclerView.Adapter<AdapterWords.ViewHolder> {

    private String TAG = "AdapterWords";

    private Activity context;
    /**
     * List kinds passed to the constructor as type; they set the initial loading state and pick
     * which empty placeholder appears.
     */
    public static final int LIST_TYPE_SEARCH = 0;
    public static final int LIST_TYPE_FAVORITE = 1;
    public static final int LIST_TYPE_HISTORY = 2;

    private AdapterInterface adapterInterface;
    private List<str_struct_words_list> items;

    /**
     * While true, a loading row is appended after the items, or stands alone when items is null or
     * empty.
     */
    private boolean isLoading;
    /**
     * Only read for LIST_TYPE_SEARCH, where it switches the empty placeholder from the prompt row
     * to the no-result row.
     */
    private boolean isSearchInput;
    private int type;
    /**
     * Row kinds returned by getItemViewType; the three no-result kinds have no case in
     * onBindViewHolder, so their layouts show exactly as inflated.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_LOADING = 1;
    private static final int TYPE_HEADER = 2;
    private static final int TYPE_SEARCH_ENTER = 3;
    private static final int TYPE_SEARCH_NO_RESULT = 4;
    private static final int TYPE_FAVORITE_NO_ITEM = 5;
    private static final int TYPE_NO_ITEM = 6;

    public AdapterWords(Activity context, List<str_struct_words_list> items, int type, AdapterInterface adapterInterface) {
        // Favorites and history start loading, so they show only the spinner row until
        // setLoading(false); search starts idle, so an empty search list first shows the prompt
        // row.
        this.isLoading = type != LIST_TYPE_SEARCH;
        this.isSearchInput = false;
        this.type = type;
        this.context = context;
        this.items = items;
        this.adapterInterface = adapterInterface;
    }

    @Override
    public int getItemCount() {
        // One extra row for the loading indicator or the empty-list placeholder
        return (this.items == null ? 0 : this.items.size()) + ((!this.isLoading && this.items != null && this.items.size() > 0) ? 0 : 1);
    }

    /**
     * Pass true once the user has entered a query, so an empty result shows the no-result row
     * instead of the prompt.
     */
    public void enterSearch(boolean inputBoolean) {
        this.isSearchInput = inputBoolean;
        notifyDataSetChanged();
    }

    /**
     * The adapter keeps this reference rather than a copy, so any later change the caller makes to
     * the list shows only after the next notify.
     */
    public void updateList(List<str_struct_words_list> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Toggling this adds or removes the trailing row; with loading false and a non-empty list,
     * getItemCount equals the list size.
     */
    public void setLoading(boolean loading) {
        this.isLoading = loading;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final AdapterWords.ViewHolder viewHolder, final int position) {

        switch (viewHolder.getItemViewType()) {
            case TYPE_ITEM:

                // TYPE_ITEM only arises for a position below items.size(), so get(position) stays
                // in range.
                final str_struct_words_list item = this.items.get(position);
                ViewHolderItem viewHolderItem = (ViewHolderItem) viewHolder;

                viewHolderItem.title.setText(item.getWord().getWord());
                // getLang() must not be null, because a switch on a null String throws
                // NullPointerException; codes other than the eight listed leave the label empty.
                String lang = item.getWord().getLang();
                switch (lang) {
                    case "en":
                        lang = context.getString(R.string.settings_general_language_en);
                        break;
                    case "fr":
                        lang = context.getString(R.string.settings_general_language_fr);
                        break;
                    case "kk":
                        lang = context.getString(R.string.settings_general_language_kk);
                        break;
                    case "pl":
                        lang = context.getString(R.string.settings_general_language_pl);
                        break;
                    case "pt":
                        lang = context.getString(R.string.settings_general_language_pt);
                        break;
                    case "ru":
                        lang = context.getString(R.string.settings_general_language_ru);
                        break;
                    case "ar_en":
                        lang = context.getString(R.string.settings_general_language_ar_en);
                        break;
                    case "ar_ru":
                        lang = context.getString(R.string.settings_general_language_ar_ru);
                        break;
                    default:
                        lang = "";
                        break;
                }
                viewHolderItem.lang.setText(lang);

                // The listener captures this row's item, so rebinding a recycled holder replaces
                // it with the new word.
                viewHolderItem.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        adapterInterface.onClick(item.getWord());
                    }
                });

                // Only the first row gets a 2dp top margin; other rows are reset to zero because
                // recycled holders keep the margin of their previous position. The casts require
                // ITEM_LAYOUT's parent to be a LinearLayout.
                if (position == 0) {
                    ((LinearLayout.LayoutParams) viewHolderItem.layout.getLayoutParams()).setMargins(0, (int) Utils.dipToPixels(context, 2), 0, 0);
                } else {
                    ((LinearLayout.LayoutParams) viewHolderItem.layout.getLayoutParams()).setMargins(0, 0, 0, 0);
                }

                // The divider is hidden only when this word is the very last row. While a loading
                // row follows, for example 5 items plus loading giving a count of 6, the word at
                // position 4 keeps its divider.
                if (position == getItemCount() - 1) {
                    viewHolderItem.divider.setVisibility(View.INVISIBLE);
                } else {
                    viewHolderItem.divider.setVisibility(View.VISIBLE);
                }

                break;
            case TYPE_HEADER:

                ViewHolderHeader viewHolderHeader = (ViewHolderHeader) viewHolder;
                // Header rows take their text from getHeader() instead of getWord().
                viewHolderHeader.title.setText(this.items.get(position).getHeader());

                break;
            case TYPE_SEARCH_ENTER:

                ViewHolderSearchEnter viewHolderSearchEnter = (ViewHolderSearchEnter) viewHolder;
                // Tapping the prompt text asks the host to start a search.
                viewHolderSearchEnter.tvNoResult.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        adapterInterface.onStartSearch();
                    }
                });

                break;
            case TYPE_LOADING:

                ViewHolderLoading viewHolderLoading = (ViewHolderLoading) viewHolder;
                // The animation is loaded again on every bind; the launcher icon shows until it is
                // ready.
                Glide.with(context)
                        .load(R.mipmap.ic_loading_splash)
                        .apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher))
                        .into(viewHolderLoading.loading);

                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // This check comes first so loading overrides the empty placeholders. Example: isLoading
        // true with 3 items gives 4 rows, and only position 3 is the loading row; with items null
        // or empty, the single row at position 0 is the loading row.
        if (this.isLoading && (this.items == null || position == this.items.size())) {
            return TYPE_LOADING;
        }

        // Not loading and nothing to show: the single extra row becomes a placeholder picked by
        // list kind.
        if (this.items == null || this.items.size() == 0) {
            switch (this.type) {
                case LIST_TYPE_SEARCH:
                    return this.isSearchInput ? TYPE_SEARCH_NO_RESULT : TYPE_SEARCH_ENTER;
                case LIST_TYPE_FAVORITE:
                    return TYPE_FAVORITE_NO_ITEM;
                default:
                    return TYPE_NO_ITEM;
            }
        }

        return this.items.get(position).isHeader() ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public AdapterWords.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        View view;
        switch (itemType) {
            case TYPE_HEADER:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_word_header, viewGroup, false);
                // Text holders take the Roboto Regular typeface from the application object, so
                // the activity's application must be an AppSonnik.
                return new ViewHolderHeader(view, this.context, ((AppSonnik) context.getApplication()).getFonts().getRobotoRegular());
            case TYPE_SEARCH_ENTER:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_search_enter, viewGroup, false);
                return new ViewHolderSearchEnter(view, this.context, ((AppSonnik) context.getApplication()).getFonts().getRobotoRegular());
            case TYPE_SEARCH_NO_RESULT:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_search_no_result, viewGroup, false);
                return new ViewHolderNoResult(view, this.context, ((AppSonnik) context.getApplication()).getFonts().getRobotoRegular());
            case TYPE_FAVORITE_NO_ITEM:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_favorite_no_result, viewGroup, false);
                return new ViewHolderNoResult(view, this.context, ((AppSonnik) context.getApplication()).getFonts().getRobotoRegular());
            case TYPE_NO_ITEM:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_history_no_result, viewGroup, false);
                return new ViewHolderNoResult(view, this.context, ((AppSonnik) context.getApplication()).getFonts().getRobotoRegular());
            case TYPE_LOADING:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_loading, viewGroup, false);
                return new ViewHolderLoading(view, this.context);
            // TYPE_ITEM reaches this default branch, as would any unexpected view type.
            default:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_word_item, viewGroup, false);
                return new ViewHolderItem(view, this.context, ((AppSonnik) context.getApplication()).getFonts().getRobotoRegular());
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Kind recorded by each subclass constructor; onBindViewHolder switches on RecyclerView's
         * view type instead.
         */
        private int type;

        public ViewHolder(View view, Context context, int type) {
            super(view);
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public class ViewHolderItem extends ViewHolder {

        ImageView icon;
        TextView title;
        TextView lang;
        LinearLayout layout;
        View divider;

        public ViewHolderItem(View view, Context context, Typeface font) {
            super(view, context, TYPE_ITEM);
            title = view.findViewById(R.id.ITEM_TITLE);
            lang = view.findViewById(R.id.ITEM_LANG);
            layout = view.findViewById(R.id.ITEM_LAYOUT);
            divider = view.findViewById(R.id.ITEM_DIVIDER);

            title.setTypeface(font);
            lang.setTypeface(font);
        }
    }

    public class ViewHolderHeader extends ViewHolder {

        TextView title;
        LinearLayout layout;

        public ViewHolderHeader(View view, Context context, Typeface font) {
            super(view, context, TYPE_HEADER);
            this.title = view.findViewById(R.id.ITEM_TITLE);
            this.layout = view.findViewById(R.id.ITEM_LAYOUT);

            title.setTypeface(font);
        }
    }

    public class ViewHolderSearchEnter extends ViewHolder {

        TextView tvNoResult;
        FrameLayout adView;

        ViewHolderSearchEnter(View view, Context context, Typeface font) {
            super(view, context, TYPE_SEARCH_ENTER);

            this.adView = view.findViewById(R.id.MAIN_AD);
            this.tvNoResult = view.findViewById(R.id.FOOTER_TEXT);

            this.tvNoResult.setTypeface(font);
        }
    }

    public class ViewHolderNoResult extends ViewHolder {

        ViewHolderNoResult(View view, Context context, Typeface font) {
            // All three no-result layouts share this holder and record TYPE_NO_ITEM; only their
            // FOOTER_TEXT typeface is set, since nothing is bound to them later.
            super(view, context, TYPE_NO_ITEM);

            TextView tvNoResult = view.findViewById(R.id.FOOTER_TEXT);
            tvNoResult.setTypeface(font);
        }

    }

    public class ViewHolderLoading extends ViewHolder {

        ImageView loading;

        ViewHolderLoading(View view, Context context) {
            super(view, context, TYPE_LOADING);
            loading = view.findViewById(R.id.ITEM_LOADING);
        }

    }

    /**
     * Callbacks to the host: onClick receives the tapped word, and onStartSearch fires from the
     * search prompt row.
     */
    public interface AdapterInterface {
        void onClick(str_struct_word strStructWord);

        void onStartSearch();
    }

}
