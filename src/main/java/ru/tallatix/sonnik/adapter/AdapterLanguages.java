/*
 * Provides a multi-select list of dictionary languages. The constructor builds six fixed entries
 * and reads each one's chosen flag from Preferences. If none of them is chosen, it picks defaults
 * from the device locale. Tapping a row flips its flag, redraws the list and notifies the
 * listener. getChooseLanguage collects the current selection. The selection lives only in the item
 * objects, because this class writes nothing back to Preferences.
 */
package ru.tallatix.sonnik.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ru.tallatix.sonnik.AppSonnik;
import ru.tallatix.sonnik.R;
import ru.tallatix.sonnik.struct.str_language;
import ru.tallatix.sonnik.utils.Preferences;

public class AdapterLanguages extends RecyclerView.Adapter<AdapterLanguages.ViewHolder> {

    private final static int TYPE_ITEM = 0;
    private Activity context;
    private List<str_language> items;
    private AdapterInterface adapterInterface;

    public interface AdapterInterface {
        /**
         * Carries no data. The current selection can be read from getChooseLanguage.
         */
        void onClick();
    }

    public AdapterLanguages(Activity context, AdapterInterface adapterInterface) {
        this.context = context;
        items = new ArrayList<>();
        this.adapterInterface = adapterInterface;

        Preferences preferences = new Preferences(context);

        // The order of additions fixes the indices used by the locale defaults below: 0 English, 1
        // Russian, 2 Portuguese, 3 Kazakh, 4 and 5 the two Arabic entries.
        items.add(new str_language(
                str_language.LANG_EN,
                context.getString(R.string.settings_general_language_en),
                context.getString(R.string.settings_general_language_en_count),
                R.mipmap.ic_lang_english,
                preferences.getLangEn()));

        items.add(new str_language(
                str_language.LANG_RU,
                context.getString(R.string.settings_general_language_ru),
                context.getString(R.string.settings_general_language_ru_count),
                R.mipmap.ic_lang_russian,
                preferences.getLangRu()));

        items.add(new str_language(
                str_language.LANG_PT,
                context.getString(R.string.settings_general_language_pt),
                context.getString(R.string.settings_general_language_pt_count),
                R.mipmap.ic_lang_portuguese,
                preferences.getLangPT()));

        items.add(new str_language(
                str_language.LANG_KK,
                context.getString(R.string.settings_general_language_kk),
                context.getString(R.string.settings_general_language_kk_count),
                R.mipmap.ic_lang_kk,
                preferences.getLangKK()));

        items.add(new str_language(
                str_language.LANG_AR_EN,
                context.getString(R.string.settings_general_language_ar_en),
                context.getString(R.string.settings_general_language_ar_en_count),
                R.mipmap.ic_lang_ar,
                preferences.getLangAR_EN()));

        items.add(new str_language(
                str_language.LANG_AR_RU,
                context.getString(R.string.settings_general_language_ar_ru),
                context.getString(R.string.settings_general_language_ar_ru_count),
                R.mipmap.ic_lang_ar,
                preferences.getLangAR_RU()));

        boolean isNoneLanguageChoosen = true;

        // Sets the flag to false once any entry is already chosen, so the locale defaults apply
        // only when nothing was stored.
        for (int i = 0; i < items.size(); i++) {
            if (isNoneLanguageChoosen && items.get(i).isChoose())
                isNoneLanguageChoosen = false;
        }

        // Examples: a device language of "kk" selects indices 0, 1 and 3; "ru", "be" or "uk"
        // select 0 and 1; "pt" selects only 2; any other language selects only 0. The two Arabic
        // entries are never chosen by default.
        if (isNoneLanguageChoosen) {
            if (Locale.getDefault().getLanguage().equalsIgnoreCase("ru")) {
                items.get(0).setChoose(true);
                items.get(1).setChoose(true);
            } else if (Locale.getDefault().getLanguage().equalsIgnoreCase("pt")) {
                items.get(2).setChoose(true);
            } else if (Locale.getDefault().getLanguage().equalsIgnoreCase("kk")) {
                items.get(0).setChoose(true);
                items.get(1).setChoose(true);
                items.get(3).setChoose(true);
            } else if (Locale.getDefault().getLanguage().equalsIgnoreCase("be")) {
                items.get(0).setChoose(true);
                items.get(1).setChoose(true);
            } else if (Locale.getDefault().getLanguage().equalsIgnoreCase("uk")) {
                items.get(0).setChoose(true);
                items.get(1).setChoose(true);
            } else {
                items.get(0).setChoose(true);
            }
        }
    }

    /**
     * Returns a new list in display order. It is empty if the user has unchecked every row.
     */
    public List<str_language> getChooseLanguage() {
        List<str_language> list = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isChoose())
                list.add(items.get(i));
        }

        return list;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final str_language item = items.get(position);
        ViewHolderLanguage holderLanguage = (ViewHolderLanguage) holder;

        holderLanguage.icon.setImageResource(item.getIcon());
        holderLanguage.title.setText(item.getName());
        holderLanguage.description.setText(item.getCount());
        // The check icon reflects the item's current flag and is re-read on every bind.
        holderLanguage.check.setImageDrawable(AppCompatResources.getDrawable(context, item.isChoose() ? R.drawable.ic_check_on_24dp : R.drawable.ic_check_off_24dp));
        holderLanguage.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag on the shared item object in place. notifyDataSetChanged then
                // redraws every row, which updates this row's check icon.
                item.setChoose(!item.isChoose());
                notifyDataSetChanged();
                adapterInterface.onClick();
            }
        });
    }

    /**
     * All rows share one layout, so there is a single view type.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_language_item, parent, false);
        return new ViewHolderLanguage(view, context,
                ((AppSonnik) context.getApplication()).getFonts().getRobotoRegular());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Stores the view type it was created with, readable through getType.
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

    public class ViewHolderLanguage extends ViewHolder {

        ImageView icon;
        ImageView check;
        TextView title;
        TextView description;
        LinearLayout layout;


        /**
         * Finds the row's views and applies the regular font to both text lines.
         */
        public ViewHolderLanguage(View view, Context context, Typeface typeface) {
            super(view, context, TYPE_ITEM);

            icon = view.findViewById(R.id.ITEM_ICON);
            check = view.findViewById(R.id.ITEM_CHECK);
            title = view.findViewById(R.id.ITEM_TITLE);
            description = view.findViewById(R.id.ITEM_SUB);
            layout = view.findViewById(R.id.ITEM_LAYOUT);

            title.setTypeface(typeface);
            description.setTypeface(typeface);
        }
    }
}
