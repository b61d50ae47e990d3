/*
 * Drives the settings list, made of section header rows and item rows. generateList builds a fixed
 * sequence of two sections, and getItemViewType returns each entry's own type, which picks the
 * layout in onCreateViewHolder. onBindViewHolder sets every row's title. For item rows it calls
 * itemConfig for the icon, subtitle and click callback, then decides whether the divider shows. A
 * tap on an item passes its entry to onOpen.
 */
package ru.tallatix.sonnik.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.tallatix.sonnik.AppSonnik;
import ru.tallatix.sonnik.R;
import ru.tallatix.sonnik.common.Const;
import ru.tallatix.sonnik.struct.str_settings;
import ru.tallatix.sonnik.utils.Preferences;

public class AdapterSettings extends RecyclerView.Adapter<AdapterSettings.ViewHolder> {

    private Activity context;
    private List<str_settings> items;
    private AdapterInterface adapterInterface;

    public interface AdapterInterface {
        void onOpen(str_settings setting);
    }

    public AdapterSettings(Activity context, AdapterInterface adapterInterface) {
        this.context = context;
        this.adapterInterface = adapterInterface;

        generateList();
    }

    public void generateList() {
        // Empties the previous list before a new one replaces it.
        if (items != null)
            items.clear();

        items = new ArrayList<>();

        // Each header comes before the items of its section. The divider logic in onBindViewHolder
        // depends on this order.
        items.add(new str_settings(str_settings.ids.ID_GENERAL, str_settings.TYPE_HEADER));
        items.add(new str_settings(str_settings.ids.ID_GENERAL_THEME, str_settings.TYPE_ITEM));
        items.add(new str_settings(str_settings.ids.ID_GENERAL_LANGUAGE, str_settings.TYPE_ITEM));

        items.add(new str_settings(str_settings.ids.ID_OTHER, str_settings.TYPE_HEADER));
        items.add(new str_settings(str_settings.ids.ID_OTHER_SHARE_APP, str_settings.TYPE_ITEM));
        items.add(new str_settings(str_settings.ids.ID_OTHER_WEB, str_settings.TYPE_ITEM));
        items.add(new str_settings(str_settings.ids.ID_OTHER_CONTACT_US, str_settings.TYPE_ITEM));
        items.add(new str_settings(str_settings.ids.ID_RATE_US, str_settings.TYPE_ITEM));
        items.add(new str_settings(str_settings.ids.ID_OTHER_CREDIT, str_settings.TYPE_ITEM));

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final str_settings item = items.get(position);

        // onCreateViewHolder builds ViewHolderItem for every non-header type, so the cast holds
        // for item rows.
        if (item.getType() == str_settings.TYPE_ITEM)
            itemConfig(item, (ViewHolderItem) holder);

        holder.title.setText(item.getTitle());

        // Only item rows change the divider. It is VISIBLE when the next row is a header and GONE
        // otherwise, including on the very last row. In the built list, only the language item at
        // index 2, which is followed by the second header, shows a divider.
        if (item.getType() == str_settings.TYPE_ITEM) {
            if (position == items.size() - 1 || items.get(position + 1).getType() == str_settings.TYPE_HEADER) {
                if (position == items.size() - 1)
                    holder.divider.setVisibility(View.GONE);
                else
                    holder.divider.setVisibility(View.VISIBLE);
            } else
                holder.divider.setVisibility(View.GONE);
        }
    }

    private void itemConfig(final str_settings item, ViewHolderItem holderItem) {
        // A new Preferences is created on each item bind to read the current theme.
        Preferences preferences = new Preferences(context);

        holderItem.icon.setImageDrawable(AppCompatResources.getDrawable(context, item.getIcon()));

        switch (item.getId()) {
            case ID_GENERAL_THEME: {
                // Stays empty if the stored theme matches neither constant. The subtitle is still
                // made visible, with no text.
                String theme = "";

                switch (preferences.getSettingsTheme()) {
                    case Const.SETTINGS_THEME_DARK:
                        theme = context.getString(R.string.settings_general_theme_dark);
                        break;
                    case Const.SETTINGS_THEME_LIGHT:
                        theme = context.getString(R.string.settings_general_theme_light);
                        break;
                }

                holderItem.subtitle.setText(theme);
                holderItem.subtitle.setVisibility(View.VISIBLE);
                holderItem.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        adapterInterface.onOpen(item);
                    }
                });
                break;
            }
            case ID_GENERAL_LANGUAGE:
                holderItem.subtitle.setVisibility(View.GONE);
                holderItem.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        adapterInterface.onOpen(item);
                    }
                });
                break;
            case ID_GENERAL_ADS:
                holderItem.subtitle.setVisibility(View.GONE);
                holderItem.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        adapterInterface.onOpen(item);
                    }
                });
                break;
            // These ids share the same setup: no subtitle, and a tap reports the entry.
            case ID_RATE_US:
            case ID_OTHER_CONTACT_US:
            case ID_OTHER_SHARE_APP:
            case ID_OTHER_WEB:
            case ID_OTHER_CREDIT:
                holderItem.subtitle.setVisibility(View.GONE);
                holderItem.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        adapterInterface.onOpen(item);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type stored in each entry doubles as the RecyclerView view type.
        return items.get(position).getType();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;

        // Any type other than the header gets the item layout.
        if (viewType != str_settings.TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_settings_item, parent, false);
            viewHolder = new ViewHolderItem(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_settings_title, parent, false);
            viewHolder = new ViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Header rows use this class directly and set the title in the medium font.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout;
        FrameLayout divider;
        TextView title;

        public ViewHolder(View view) {
            super(view);

            layout = view.findViewById(R.id.ITEM_LAYOUT);
            divider = view.findViewById(R.id.ITEM_DIVIDER);
            title = view.findViewById(R.id.ITEM_TITLE);

            // The fonts come from the outer activity's Application, cast to AppSonnik.
            title.setTypeface(((AppSonnik) context.getApplication()).getFonts().getRobotoMedium());
        }
    }

    /**
     * Item rows add an icon and a subtitle to the base views.
     */
    public class ViewHolderItem extends ViewHolder {

        ImageView icon;
        TextView subtitle;

        public ViewHolderItem(View view) {
            super(view);

            icon = view.findViewById(R.id.ITEM_ICON);
            subtitle = view.findViewById(R.id.ITEM_SUB);

            subtitle.setTypeface(((AppSonnik) context.getApplication()).getFonts().getRobotoRegular());
            // Replaces the medium title font set by the base constructor with the regular font for
            // item rows.
            title.setTypeface(((AppSonnik) context.getApplication()).getFonts().getRobotoRegular());
        }
    }
}
