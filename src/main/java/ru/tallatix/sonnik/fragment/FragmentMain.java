/*
 * Runs the app's main screen: a word list searched through the options-menu search view, buttons
 * that open favorites, history and up to two promoted apps, and, for users without full access,
 * native ads mixed into the list. Each query change bumps searchId and schedules a search 300 ms
 * later. That search resets the cached results, sets page to 0 and calls getSearchLocal.
 * AsyncSearchLocal returns one page; onPostExecute appends it to search and rebuilds words for the
 * adapter. Scrolling to rest near the end of the list fetches the next page, and isUpdate keeps
 * page fetches from overlapping.
 */
package ru.tallatix.sonnik.fragment;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ShareCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.appbar.AppBarLayout;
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
import ru.tallatix.sonnik.activity.ActivityMain;
import ru.tallatix.sonnik.adapter.AdapterWords;
import ru.tallatix.sonnik.asynctask.AsyncSearchLocal;
import ru.tallatix.sonnik.struct.str_promo_apps;
import ru.tallatix.sonnik.struct.str_struct_word;
import ru.tallatix.sonnik.struct.str_struct_words_list;

public class FragmentMain extends Fragment
{

    private final String TAG = "FragmentMain";

    /**
     * Page index passed to AsyncSearchLocal; it is set to 0 for each new query and incremented by
     * the scroll listener just before it fetches the next page.
     */
    private int page;
    /**
     * True while a fetch is running; onPreExecute sets it, and onPostExecute clears it only when
     * the result belongs to the current searchId. The scroll listener starts no new page while it
     * is set.
     */
    private boolean isUpdate;
    private AppBarLayout abLayout;

    /**
     * Trimmed current query. Empty means no search is active, and getWords and the scroll listener
     * both test its length.
     */
    private String searchString;
    /**
     * Counts query changes; a fetch whose result arrives after a change belongs to an earlier
     * query and is dropped.
     */
    private int searchId;
    /**
     * The pending debounced search, kept so the next keystroke can cancel it with removeCallbacks
     * before it runs.
     */
    private Runnable searchRunnable;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * the debounced runnables run on that thread.
     */
    private final Handler handler = new Handler();
    /**
     * Number of rows from the end of the list at which the next page loads; see the check in
     * onScrollStateChanged.
     */
    private final int threshold = 10;

    /**
     * Raw results gathered across every page of the current query; only a new debounced query
     * clears it.
     */
    private List<str_struct_word> search;
    /**
     * The list handed to adapterWords; it is always rebuilt in full from search instead of being
     * appended to.
     */
    private List<str_struct_words_list> words;
    private AdapterWords adapterWords;

    private Snackbar snackbar;
    private Menu menu;

    /**
     * Wraps adapterWords when ads are shown and stays null otherwise; onResume and onDestroyView
     * test it for null.
     */
    private MoPubRecyclerAdapter mAdAdapter;

    public static FragmentMain newInstance() {
        Bundle args = new Bundle();
        FragmentMain fragment = new FragmentMain();
        fragment.setArguments(args);
        return fragment;
    }

    public FragmentMain() {
        isUpdate = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        // Every time the view is created, the title and the burger menu icon are reset, since the
        // detail, favorites and history screens switch the icon to an arrow.
        getActivity().setTitle(R.string.app_name);
        ((ActivityMain)getActivity()).getMaterialMenu().setVisible(true);
        ((ActivityMain)getActivity()).getMaterialMenu().animateIconState(MaterialMenuDrawable.IconState.BURGER);

        // Without this onCreateOptionsMenu is not called, and that call builds the search view and
        // stores the menu that onStartSearch uses.
        setHasOptionsMenu(true);

        abLayout = view.findViewById(R.id.SONNIK_APPBAR);
        AppCompatButton btnFavorite = view.findViewById(R.id.SONNIK_FAVORITE);
        AppCompatButton btnHistory = view.findViewById(R.id.SONNIK_HISTORY);
        AppCompatButton btnPromo1 = view.findViewById(R.id.SONNIK_PROMO_1);
        AppCompatButton btnPromo2 = view.findViewById(R.id.SONNIK_PROMO_2);
        LinearLayout llPromo = view.findViewById(R.id.SONNIK_PROMO);

        btnFavorite.setTypeface(((AppSonnik)getActivity().getApplication()).getFonts().getRobotoRegular());
        btnHistory.setTypeface(((AppSonnik)getActivity().getApplication()).getFonts().getRobotoRegular());
        btnPromo1.setTypeface(((AppSonnik)getActivity().getApplication()).getFonts().getRobotoRegular());
        btnPromo2.setTypeface(((AppSonnik)getActivity().getApplication()).getFonts().getRobotoRegular());

        btnFavorite.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(getContext(), R.drawable.ic_favorites_24dp), null, null, null);
        btnHistory.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(getContext(), R.drawable.ic_history_24dp), null, null, null);
        btnPromo1.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(getContext(), R.drawable.ic_menu_out_24dp), null, null, null);
        btnPromo2.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(getContext(), R.drawable.ic_menu_out_24dp), null, null, null);

        // Read once per view; the promo click handlers capture this list, so indexes 0 and 1 refer
        // to this snapshot.
        final List<str_promo_apps> promoApps = ((AppSonnik) getActivity().getApplication()).getPreferences().getPromoApps();

        // With promos active, a list of one entry shows button 1 and hides button 2, while an
        // empty list hides the whole promo row. With promos inactive, everything is hidden.
        if (((AppSonnik) getActivity().getApplication()).getPreferences().getPromoActive())
        {
            if (promoApps.size() >= 1)
            {
                btnPromo1.setVisibility(View.VISIBLE);
                btnPromo1.setText(promoApps.get(0).getName());
            }
            else
            {
                btnPromo1.setVisibility(View.GONE);
                llPromo.setVisibility(View.GONE);
            }

            if (promoApps.size() >= 2)
            {
                btnPromo2.setVisibility(View.VISIBLE);
                btnPromo2.setText(promoApps.get(1).getName());
            }
            else btnPromo2.setVisibility(View.GONE);
        }
        else
        {
            btnPromo1.setVisibility(View.GONE);
            btnPromo2.setVisibility(View.GONE);
            llPromo.setVisibility(View.GONE);
        }

        RecyclerView recycler = view.findViewById(R.id.MAIN_RECYCLER);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(linearLayoutManager);
        // These are reset on each view creation, so returning from the back stack starts with no
        // query and empty lists, even though the old search fields still exist.
        searchString = "";
        search = new ArrayList<>();
        words = new ArrayList<>();

        adapterWords = new AdapterWords(getActivity(), words, 0, new AdapterWords.AdapterInterface() {
            @Override
            public void onClick(str_struct_word word)
            {
                // The Firebase event name has spaces replaced by underscores ("Open_Word"), while
                // the Facebook logger gets the name with spaces.
                Bundle bundle = new Bundle();
                bundle.putString("Activity", FragmentMain.class.getName());
                bundle.putString("Word", word.getWord());
                FirebaseAnalytics.getInstance(FragmentMain.this.getActivity()).logEvent("Open Word".replace(" ", "_"), bundle);
                AppEventsLogger.newLogger(FragmentMain.this.getActivity()).logEvent("Open Word", bundle);

                ((ActivityMain)getActivity()).getMaterialMenu().animateIconState(MaterialMenuDrawable.IconState.ARROW);
                // Replaces the main frame and adds the change to the back stack, so Back returns
                // to this screen. commitAllowingStateLoss commits even after state has been saved,
                // but the change may then be lost on restore.
                getFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_out_to_bottom, R.anim.slide_in_from_bottom,
                                R.anim.slide_out_to_bottom, R.anim.slide_in_from_bottom)
                        .replace(R.id.MAIN_FRAME, FragmentDetailView.newInstance(word), "f_detail")
                        .addToBackStack("f_detail")
                        .commitAllowingStateLoss();
            }

            @Override
            public void onStartSearch()
            {
                // Depends on menu having been set in onCreateOptionsMenu; it expands the search
                // action and focuses its view.
                MenuItemCompat.expandActionView(menu.findItem(R.id.action_search));
                ((SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search))).requestFocus();
            }
        });

        // Ads are set up only when isFullAccept is false. Each of the three view binders maps one
        // ad network's fields onto the layout ids of a native ad row.
        if (!((AppSonnik) getActivity().getApplication()).getPreferences().isFullAccept())
        {
            // Static MoPub Native Ad Renderer
            final ViewBinder moPubStaticNativeAdViewBinder = new ViewBinder.Builder(R.layout.ads_native)
                    .iconImageId(R.id.native_ad_icon_image)
                    .titleId(R.id.native_ad_title)
                    .textId(R.id.native_ad_text)
                    .privacyInformationIconImageId(R.id.AD_SPONSORED_ICON)
                    .build();

            // MoPub Facebook Ads Renderer
            final FacebookAdRenderer.FacebookViewBinder facebookViewBinder = new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.ads_native)
                    .titleId(R.id.native_ad_title)
                    .textId(R.id.native_ad_text)
                    .mediaViewId(R.id.AD_IMAGE)
                    .adIconViewId(R.id.native_ad_icon_image)
                    .adChoicesRelativeLayoutId(R.id.native_ad_choices_relative_layout)
                    .advertiserNameId(R.id.native_ad_title)
                    .callToActionId(R.id.ITEM_GET_NOW)
                    .build();

            // MoPub Plus Google Native Ad Renderer
            final GooglePlayServicesViewBinder googlePlayServicesViewBinder = new GooglePlayServicesViewBinder.Builder(R.layout.admob_unified_native)
                    .mediaLayoutId(R.id.native_media_layout)
                    .iconImageId(R.id.ad_app_icon)
                    .titleId(R.id.ad_headline)
                    .textId(R.id.ad_body)
                    .callToActionId(R.id.ad_call_to_action)
                    .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                    .build();

            final GooglePlayServicesAdRenderer googlePlayServicesAdRenderer = new GooglePlayServicesAdRenderer(googlePlayServicesViewBinder);

            final MoPubNativeAdPositioning.MoPubServerPositioning moPubServerPositioning = MoPubNativeAdPositioning.serverPositioning();
            final MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(moPubStaticNativeAdViewBinder);
            // The MoPub adapter wraps adapterWords and inserts ad rows at positions given by
            // server positioning. Each registered renderer draws the ads of its own network.
            mAdAdapter = new MoPubRecyclerAdapter(getActivity(), adapterWords, moPubServerPositioning);
            mAdAdapter.registerAdRenderer(moPubStaticNativeAdRenderer);
            mAdAdapter.registerAdRenderer(new FacebookAdRenderer(facebookViewBinder));
            mAdAdapter.registerAdRenderer(googlePlayServicesAdRenderer);

            // The recycler gets the wrapper, so adapterWords is reached only through it while ads
            // are on.
            recycler.setAdapter(mAdAdapter);
        }
        else recycler.setAdapter(adapterWords);

        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The values are read on every state change but used only once scrolling has
                // stopped.
                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();
                int totalItemCount = adapterWords.getItemCount();

                // Load the next page once the list has stopped near its end
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    // Example: with 50 rows, the first visible row at 32 and 8 visible children,
                    // 32+8=40 reaches 50-10=40, so the next page is fetched.
                    if ((firstVisibleItem+visibleItemCount)>=(totalItemCount-threshold))
                        if (!isUpdate && searchString.length() > 0)
                        {
                            isUpdate = true;
                            // The page advances before the fetch, so getSearchLocal requests the
                            // following page. The isUpdate guard keeps a second idle event from
                            // skipping a page.
                            page++;
                            getSearchLocal();
                        }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        btnFavorite.setOnClickListener(v -> {
            ((ActivityMain)getActivity()).getMaterialMenu().animateIconState(MaterialMenuDrawable.IconState.ARROW);
            // Favorites and history both open FragmentSonnik with a type constant through the
            // activity's fragment manager and go on the back stack.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.MAIN_FRAME, FragmentSonnik.newInstance(FragmentSonnik.TYPE_FAVORITE), "f_favorites")
                    .addToBackStack("f_favorites")
                    .commitAllowingStateLoss();
        });

        btnHistory.setOnClickListener(v -> {
            ((ActivityMain)getActivity()).getMaterialMenu().animateIconState(MaterialMenuDrawable.IconState.ARROW);
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.MAIN_FRAME, FragmentSonnik.newInstance(FragmentSonnik.TYPE_HISTORY), "f_history")
                    .addToBackStack("f_history")
                    .commitAllowingStateLoss();
        });

        btnPromo1.setOnClickListener(v -> {
            // Opens the promoted app's link with ACTION_VIEW, then logs the click with the app
            // name. The listener is set even while the button is hidden.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(promoApps.get(0).getLink()));
            startActivity(intent);

            Bundle bundle = new Bundle();
            bundle.putString("Activity", FragmentMain.class.getName());
            bundle.putString("Name", promoApps.get(0).getName());
            FirebaseAnalytics.getInstance(FragmentMain.this.getActivity()).logEvent("Promo App".replace(" ", "_"), bundle);
            AppEventsLogger.newLogger(FragmentMain.this.getActivity()).logEvent("Promo App", bundle);
        });

        btnPromo2.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(promoApps.get(1).getLink()));
            startActivity(intent);

            Bundle bundle = new Bundle();
            bundle.putString("Activity", FragmentMain.class.getName());
            bundle.putString("Name", promoApps.get(1).getName());
            FirebaseAnalytics.getInstance(FragmentMain.this.getActivity()).logEvent("Promo App".replace(" ", "_"), bundle);
            AppEventsLogger.newLogger(FragmentMain.this.getActivity()).logEvent("Promo App", bundle);
        });

        // Fully expands the app bar with animation, showing the buttons above the list.
        abLayout.setExpanded(true, true);

        // No dictionary language chosen yet: open the language settings
        if (!((AppSonnik)getActivity().getApplication()).getPreferences().getLangEn() &&
                !((AppSonnik)getActivity().getApplication()).getPreferences().getLangFr() &&
                !((AppSonnik)getActivity().getApplication()).getPreferences().getLangKK() &&
                !((AppSonnik)getActivity().getApplication()).getPreferences().getLangPL() &&
                !((AppSonnik)getActivity().getApplication()).getPreferences().getLangPT() &&
                !((AppSonnik)getActivity().getApplication()).getPreferences().getLangRu() &&
                !((AppSonnik)getActivity().getApplication()).getPreferences().getLangAR_EN() &&
                !((AppSonnik)getActivity().getApplication()).getPreferences().getLangAR_RU())
        {
            // The language settings replace this screen but go on the back stack, so Back returns
            // here.
            getFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_out_to_bottom, R.anim.slide_in_from_bottom,
                            R.anim.slide_out_to_bottom, R.anim.slide_in_from_bottom)
                    .replace(R.id.MAIN_FRAME, FragmentSettingsLanguage.newInstance(), "f_language")
                    .addToBackStack("f_language")
                    .commitAllowingStateLoss();
        }

        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Ads are requested again on each resume, but only when the ad wrapper was created.
        if (mAdAdapter != null)
        {
            mAdAdapter.loadAds("YOUR_MOPUB_AD_UNIT_ID");
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        if (snackbar != null && snackbar.isShown())
        {
            // A shown snackbar is dismissed and its reference dropped along with the view.
            snackbar.dismiss();
            snackbar = null;
        }

        if (mAdAdapter != null)
        {
            // Failures while destroying the ad wrapper are printed instead of propagating out of
            // onDestroyView.
            try {
                mAdAdapter.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds words from the cached search results. With a query but no cached results, it starts
     * a fetch for the current page. With no query it turns off the loading state and shows an
     * empty list.
     */
    public void getWords()
    {
        words.clear();

        if (searchString.length() != 0 && !searchString.equals(" "))
        {
            if (search.size() == 0) getSearchLocal();
            else for (int i=0; i<search.size(); i++)
                    words.add(new str_struct_words_list(search.get(i)));
        }
        else adapterWords.setLoading(false);

        // The adapter is updated on every path; while a fetch is pending this shows an empty list
        // until onPostExecute fills it.
        adapterWords.updateList(words);
    }

    private void getSearchLocal()
    {
        // Captures the query generation at start, so the callback can tell whether the query
        // changed before it finished.
        final int id = searchId;
        // Fetches one page of results for the current query and page.
        new AsyncSearchLocal(getActivity(), searchString, page, new AsyncSearchLocal.AsyncInterface() {
            @Override
            public void onPreExecute()
            {
                isUpdate = true;
            }

            @Override
            public void onPostExecute(List<str_struct_word> result)
            {
                // The query changed meanwhile, so the result is stale; a new query's own fetch
                // clears isUpdate.
                if (id != searchId) return;

                isUpdate = false;

                // By the time the result arrives the fragment may be detached or the activity
                // closing; then the result is dropped, but isUpdate is still cleared.
                if (getActivity() != null && !getActivity().isFinishing())
                {
                    // Appends the page so earlier pages stay in place, then rebuilds words from
                    // all pages gathered so far.
                    search.addAll(result);

                    adapterWords.setLoading(false);

                    words.clear();

                    for (int i = 0; i < search.size(); i++)
                        words.add(new str_struct_words_list(search.get(i)));

                    adapterWords.updateList(words);
                }
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first keeps items already in the menu from appearing twice when it is inflated
        // again.
        menu.clear();
        inflater.inflate(R.menu.main, menu);

        this.menu = menu;

        // Links the search view to the activity's searchable configuration through the system
        // SearchManager.
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        // Keeps the search field expanded instead of collapsed to an icon.
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {return true;}

            @Override
            public boolean onQueryTextChange(String newText)
            {
                // Text that trims to the current query is ignored; for example, adding a trailing
                // space to "cat" starts no new search.
                if (newText.trim().equals(searchString)) return true;

                // Cancels a debounced search that has not run yet, so only the latest text is
                // searched.
                if (handler != null && searchRunnable != null) handler.removeCallbacks(searchRunnable);

                searchString = newText.trim();
                // Bumping the generation makes any fetch still in flight stale, even when the new
                // query is empty.
                searchId++;

                if (searchString.length() != 0 && !searchString.equals(" "))
                {
                    // Debounce typing before starting a new search
                    searchRunnable = () -> {
                        if (getActivity() != null && !getActivity().isFinishing())
                        {
                            // Clears results and collapses the app bar, puts the adapter in search
                            // mode with the loading state on, and restarts at page 0 before
                            // fetching.
                            search.clear();
                            words.clear();

                            abLayout.setExpanded(false, true);
                            adapterWords.enterSearch(searchString.length() != 0);
                            adapterWords.updateList(words);
                            adapterWords.setLoading(true);
                            page = 0;
                            getSearchLocal();
                        }
                    };

                    // Typing "cat" quickly cancels the runnables for "c" and "ca", so one search
                    // runs 300 ms after "t".
                    handler.postDelayed(searchRunnable, 300);
                    return true;
                }
                else
                {
                    // Leaving search: the adapter exits search mode and the app bar expands.
                    // getWords sees the empty query, turns off loading and shows an empty list.
                    searchString = "";

                    adapterWords.enterSearch(searchString.length() != 0);

                    abLayout.setExpanded(true, true);

                    getWords();
                }
                return true;
            }
        });

        // Losing focus with an empty query collapses the search action; with a query present it
        // stays open.
        searchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && searchString.length() == 0)
                MenuItemCompat.collapseActionView(menu.findItem(R.id.action_search));
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Only share is handled here; every item, share included, is also passed to the
        // superclass.
        switch (item.getItemId())
        {
            case R.id.action_share:
                // The share text is built from the web store link followed by this app's package
                // name, offered through a system chooser.
                ShareCompat.IntentBuilder.from(getActivity())
                        .setChooserTitle(getString(R.string.action_share))
                        .setType("text/plain")
                        .setText(getString(R.string.support_share_text, getString(R.string.playstore_link_web) + getActivity().getPackageName()))
                        .startChooser();


                Bundle bundle = new Bundle();
                bundle.putString("Activity", FragmentMain.class.getName());
                // Logs the share the same way as other events: underscores for Firebase, spaces
                // for Facebook.
                FirebaseAnalytics.getInstance(FragmentMain.this.getActivity()).logEvent("Share App".replace(" ", "_"), bundle);
                AppEventsLogger.newLogger(FragmentMain.this.getActivity()).logEvent("Share App", bundle);
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
