/*
 * Shows the user's saved history or favorite words in a list, chosen by the type argument given to
 * newInstance. onCreateView reads the type, sets the title and builds AdapterWords over the shared
 * words list. Unless the app preferences report full acceptance, it wraps that adapter in a MoPub
 * adapter that inserts native ads. getList then loads rows from the user database into savedWords
 * and words and hands words to the adapter. Tapping a word logs an "Open Word" analytics event and
 * shows a detail fragment on the back stack; ads load in onResume and are released in
 * onDestroyView.
 */
package ru.tallatix.sonnik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mopub.nativeads.FacebookAdRenderer;
import com.mopub.nativeads.GooglePlayServicesAdRenderer;
import com.mopub.nativeads.GooglePlayServicesViewBinder;
import com.mopub.nativeads.MoPubNativeAdPositioning;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.ViewBinder;

import java.util.ArrayList;
import java.util.List;

import ru.tallatix.sonnik.AppSonnik;
import ru.tallatix.sonnik.R;
import ru.tallatix.sonnik.adapter.AdapterWords;
import ru.tallatix.sonnik.db.DatabaseUserHandler;
import ru.tallatix.sonnik.struct.str_struct_word;
import ru.tallatix.sonnik.struct.str_struct_words_list;

public class FragmentSonnik extends Fragment {

    /**
     * Values for the "type" argument; for any other value getList loads nothing and the adapter
     * keeps the search list type.
     */
    public static final int TYPE_HISTORY = 0;
    public static final int TYPE_FAVORITE = 1;

    /**
     * Raw database rows, while words holds the same entries wrapped for the adapter; both are
     * created empty in onCreateView and only appended to.
     */
    private List<str_struct_word> savedWords;
    private List<str_struct_words_list> words;
    private AdapterWords adapterWords;
    private LinearLayout llContent;

    private int page;
    /**
     * How close to the end of the adapter's list an idle scroll must reach before more data is
     * requested; e.g. with 50 items, the first visible position plus the visible child count must
     * be at least 40.
     */
    private int threshold = 10;
    private int type;
    /**
     * Set to true once the scroll threshold is met and never cleared in this class, so the scroll
     * listener acts at most once per created view.
     */
    private boolean isUpdate = false;

    private Snackbar snackbar;

    public static FragmentSonnik newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);

        FragmentSonnik fragment = new FragmentSonnik();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        // Any other type keeps the search list type and sets no title.
        int adapter_type = AdapterWords.LIST_TYPE_SEARCH;
        // Defaults to TYPE_HISTORY when the key is missing; the stored type is later read by the
        // scroll listener and getList.
        type = getArguments().getInt("type", 0);
        switch (type) {
            case TYPE_HISTORY:
                getActivity().setTitle(R.string.action_history);
                adapter_type = AdapterWords.LIST_TYPE_HISTORY;
                break;
            case TYPE_FAVORITE:
                getActivity().setTitle(R.string.action_favorite);
                adapter_type = AdapterWords.LIST_TYPE_FAVORITE;
                break;
        }

        // Lets onCreateOptionsMenu run, where the menu is cleared.
        setHasOptionsMenu(true);
        llContent = view.findViewById(R.id.MAIN_CONTENT);
        LinearLayout llTabs = view.findViewById(R.id.SONNIK_TABS);
        // The tab bar in the shared layout is hidden for these lists.
        llTabs.setVisibility(View.GONE);

        RecyclerView rvRecyclerView = view.findViewById(R.id.MAIN_RECYCLER);
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rvRecyclerView.setLayoutManager(manager);

        savedWords = new ArrayList<>();
        words = new ArrayList<>();

        // The adapter is given the words list itself; getHistory and getFavorite add to that same
        // list and then call updateList.
        adapterWords = new AdapterWords(getActivity(), words, adapter_type, new AdapterWords.AdapterInterface() {
            @Override
            public void onClick(str_struct_word word) {
                Bundle bundle = new Bundle();
                // The bundle carries the screen class name and the tapped word as event
                // parameters.
                bundle.putString("Activity", FragmentSonnik.class.getName());
                bundle.putString("Word", word.getWord());

                // Used for firebase analytics
                FirebaseAnalytics.getInstance(getActivity()).logEvent("Open Word".replace(" ", "_"), bundle);

                // Used for facebook analytics
                AppEventsLogger.newLogger(getActivity()).logEvent("Open Word", bundle);

                // Replacing MAIN_FRAME with the detail view and adding it to the back stack lets
                // Back return to this list; commitAllowingStateLoss avoids an exception if the tap
                // arrives after the activity saved its state, at the cost of this transaction not
                // being restored.
                getFragmentManager()
                        .beginTransaction()
                        // Анимация открытие фрагмента
                        .setCustomAnimations(
                                R.anim.slide_out_to_bottom,
                                R.anim.slide_in_from_bottom,
                                R.anim.slide_out_to_bottom,
                                R.anim.slide_in_from_bottom)
                        .replace(R.id.MAIN_FRAME,
                                FragmentDetailView.newInstance(word),
                                "f_detail")
                        .addToBackStack("f_detail")
                        .commitAllowingStateLoss();
            }

            // Does nothing for history and favorite lists.
            @Override
            public void onStartSearch() {
            }
        });

        // Ads
        if (!((AppSonnik) getActivity().getApplication()).getPreferences().isFullAccept()) {
            // One binder per renderer: the MoPub static renderer and the Facebook renderer both
            // use ads_native, the Google renderer uses admob_unified_native, and each maps the
            // ad's title, text, icon and call-to-action to view ids in its layout.
            final ViewBinder viewBinder = new ViewBinder.Builder(R.layout.ads_native)
                    .iconImageId(R.id.native_ad_icon_image)
                    .titleId(R.id.native_ad_title)
                    .textId(R.id.native_ad_text)
                    .privacyInformationIconImageId(R.id.AD_SPONSORED_ICON)
                    .callToActionId(R.id.ITEM_GET_NOW)
                    .build();
            FacebookAdRenderer.FacebookViewBinder facebookViewBinder = new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.ads_native)
                    .titleId(R.id.native_ad_title)
                    .textId(R.id.native_ad_text)
                    .mediaViewId(R.id.AD_IMAGE)
                    .adIconViewId(R.id.native_ad_icon_image)
                    .adChoicesRelativeLayoutId(R.id.native_ad_choices_relative_layout)
                    .advertiserNameId(R.id.native_ad_title)
                    .callToActionId(R.id.ITEM_GET_NOW)
                    .build();
            GooglePlayServicesViewBinder googlePlayServicesViewBinder = new GooglePlayServicesViewBinder.Builder(R.layout.admob_unified_native)
                    .mediaLayoutId(R.id.native_media_layout)
                    .iconImageId(R.id.ad_app_icon)
                    .titleId(R.id.ad_headline)
                    .textId(R.id.ad_body)
                    .callToActionId(R.id.ad_call_to_action)
                    .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                    .build();
            // Server positioning lets the ad unit's server settings decide where ads go among the
            // rows, so RecyclerView positions no longer equal indices in words.
            MoPubNativeAdPositioning.MoPubServerPositioning positioning = MoPubNativeAdPositioning.serverPositioning();
            MoPubStaticNativeAdRenderer staticNativeAdRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
            // mAdAdapter is assigned only here, so the null checks in onResume and onDestroyView
            // skip ad work for users who see no ads.
            mAdAdapter = new MoPubRecyclerAdapter(getActivity(), adapterWords, positioning);
            mAdAdapter.registerAdRenderer(staticNativeAdRenderer);
            mAdAdapter.registerAdRenderer(new FacebookAdRenderer(facebookViewBinder));
            mAdAdapter.registerAdRenderer(new GooglePlayServicesAdRenderer(googlePlayServicesViewBinder));
            rvRecyclerView.setAdapter(mAdAdapter);
        } else {
            rvRecyclerView.setAdapter(adapterWords);
        }

        rvRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Acts only on an idle state and only once: e.g. first visible 35 plus 6 children
                // on screen gives 41, which meets 50 - 10 = 40 when adapterWords holds 50 items.
                int visiblePosition = manager.findFirstVisibleItemPosition();

                int visibleCount = recyclerView.getChildCount();
                int totalCount = adapterWords.getItemCount();

                if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && (visiblePosition + visibleCount) >= (totalCount - threshold)
                    && !isUpdate) {

                    isUpdate = true;
                    // History and favorite are loaded whole by getList, so this returns early,
                    // skipping the super call; since isUpdate is already true, later idle states
                    // do nothing either.
                    if (type == TYPE_HISTORY || type == TYPE_FAVORITE ){
                        return;
                    } else {
                        getList();
                    }
                }

                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Initial load, run on every view creation with freshly emptied lists.
        getList();

        return view;
    }


    /**
     * Non-null only when onCreateView built the ad adapter.
     */
    private MoPubRecyclerAdapter mAdAdapter;
    @Override
    public void onResume() {
        super.onResume();
        // Requests ads for the given ad unit each time the fragment resumes.
        if(mAdAdapter != null)
            mAdAdapter.loadAds("YOUR_MOPUB_AD_UNIT_ID");
    }
    //Destroy ads
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Only a snackbar still on screen is dismissed and cleared.
        if(snackbar!= null && snackbar.isShown()) {
            snackbar.dismiss();
            snackbar = null;
        }
        // Releases the ad adapter together with the view; the next onCreateView builds a new one.
        if(mAdAdapter != null)
            mAdAdapter.destroy();
    }


    /**
     * Dispatches by type; any other type leaves the list empty.
     */
    private void getList()  {

        switch (type) {
            case TYPE_HISTORY:
                getHistory();
                break;
            case TYPE_FAVORITE:
                getFavorite();
                break;
        }

    }

    /**
     * Appends database rows to savedWords, then wraps every entry of savedWords into words. Both
     * lists only grow and start empty in onCreateView.
     */
    private void getHistory() {
        savedWords.addAll(((AppSonnik)getActivity().getApplication()).getDatabaseUserHandler().selectWords(DatabaseUserHandler.ListType.TYPE_HISTORY));

        for ( int i = 0; i < savedWords.size(); i++ ) {
            words.add(new str_struct_words_list(savedWords.get(i)));
        }

        // Clears the adapter's loading state before handing it the filled list.
        adapterWords.setLoading(false);
        adapterWords.updateList(words);
    }

    /**
     * Works the same as getHistory but reads favorites.
     */
    private void getFavorite() {

        savedWords.addAll(((AppSonnik)getActivity().getApplication()).getDatabaseUserHandler().selectWords(DatabaseUserHandler.ListType.TYPE_FAVORITE));

        for ( int i = 0; i < savedWords.size(); i++ ) {
            words.add(new str_struct_words_list(savedWords.get(i)));
        }

        adapterWords.setLoading(false);
        adapterWords.updateList(words);
    }

    @Override
    public void onCreateOptionsMenu(Menu optionsMenu, MenuInflater inflater) {
        super.onCreateOptionsMenu(optionsMenu, inflater);

        // Clearing after super removes all items the host added, so these lists show no options
        // menu.
        optionsMenu.clear();
    }
}
