/*
 * Shows a list of other apps loaded by a background task, leaves out this app's own store entry,
 * and on a tap opens the app's URL and logs a view event to Firebase Analytics and the Facebook
 * app events logger. onCreateView wraps the list field in the adapter and then calls getApps. The
 * task's callbacks switch the adapter's loading state, and on success they refill that same list
 * object in place. Failed responses show an indefinite Snackbar, kept in the snackbar field, whose
 * refresh action calls getApps again. onDestroyView dismisses any Snackbar still showing, and the
 * options menu is cleared while this screen is up.
 */
package ru.tallatix.sonnik.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import ru.tallatix.sonnik.R;
import ru.tallatix.sonnik.activity.ActivityMain;
import ru.tallatix.sonnik.adapter.AdapterApps;
import ru.tallatix.sonnik.asynctask.AsyncGetApps;
import ru.tallatix.sonnik.common.Const;
import ru.tallatix.sonnik.struct.str_api_apps;
import ru.tallatix.sonnik.struct.str_struct_app;

public class FragmentOurApps extends Fragment {

    /**
     * Anchor view for every error Snackbar. It is set in onCreateView, so the result handling in
     * getApps depends on the view having been created first.
     */
    private LinearLayout llContent;

    /**
     * The error Snackbar that is currently shown, if any. Each new error dismisses it and replaces
     * it, so only one bar is on screen at a time.
     */
    private Snackbar snackbar;

    /**
     * Backing list passed to the adapter by reference. getApps clears and refills this same
     * instance rather than replacing it, so the fragment and the adapter always hold the same
     * data.
     */
    private List<str_struct_app> list;

    private AdapterApps adapterApps;

    /**
     * Empty public constructor the framework needs in order to re-create the fragment; callers use
     * newInstance.
     */
    public FragmentOurApps() {
    }


    /**
     * Creates the fragment with an empty arguments bundle, because the screen takes no parameters.
     */
    public static FragmentOurApps newInstance() {

        Bundle args = new Bundle();

        FragmentOurApps fragment = new FragmentOurApps();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_our_apps, container, false);
        // Sets the host activity's title every time the view is built, including when the fragment
        // returns from the back stack.
        getActivity().setTitle(R.string.menu_our_apps);

        // Without this, onCreateOptionsMenu is never called here, and the menu-clearing step below
        // would not run.
        setHasOptionsMenu(true);

        llContent = view.findViewById(R.id.OUR_APPS_CONTENT);

        RecyclerView recyclerView = view.findViewById(R.id.OUR_APPS_RECYCLER);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        list = new ArrayList<>();
        // The cast means this fragment works only inside ActivityMain; any other host throws
        // ClassCastException. The click lambda first launches ACTION_VIEW on the app's URL and
        // then logs the tap.
        adapterApps = new AdapterApps((ActivityMain) getActivity(), list, false, app -> {

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getUrl())));

            // One bundle is sent to both loggers. ITEM_ID carries the URL, while ITEM_NAME and the
            // custom "Name" key both carry the app name.
            Bundle params1 = new Bundle();
            params1.putString(FirebaseAnalytics.Param.ITEM_NAME, app.getName());
            params1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Our app");
            params1.putString(FirebaseAnalytics.Param.ITEM_ID, app.getUrl());
            params1.putString("Name", app.getName());
            FirebaseAnalytics.getInstance(getActivity()).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params1);
            AppEventsLogger.newLogger(getActivity()).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params1);
        });
        recyclerView.setAdapter(adapterApps);

        // The load runs on every view creation, so coming back to this screen fetches the apps
        // again.
        getApps();

        return view;
    }


    /**
     * The Snackbar is anchored to llContent, which belongs to the view being destroyed, so a bar
     * still showing is dismissed and the field cleared.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
            snackbar = null;
        }
    }


    /**
     * Each call builds a new AsyncGetApps with its own callbacks. The refresh actions on the error
     * bars call this method again to retry.
     */
    private void getApps() {
        new AsyncGetApps(getActivity()) {
            @Override
            public void onPreExecute() {
                adapterApps.setLoading(true);
            }

            @Override
            public void onPostExecute(str_api_apps str) {
                // Results can arrive after the user has left. When the activity is gone or
                // finishing, all UI work is skipped, including clearing the adapter's loading
                // state.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    adapterApps.setLoading(false);
                    switch (str.getResponse()) {
                        case Const.RESPONSE_OK:
                            // Clearing first makes a retry replace the old entries instead of
                            // adding to them. For example, a response of 5 apps where one URL
                            // equals this package's store details URL leaves 4 entries in the
                            // list.
                            list.clear();
                            for (int i = 0; i < str.getApps().size(); i++)
                                if (!str.getApps().get(i).getUrl().equals("https://play.google.com/store/apps/details?id=" + getContext().getPackageName()))
                                    list.add(str.getApps().get(i));
                            adapterApps.setLoading(false);
                            break;

                        case Const.ERROR_INTERNET:
                            // Dismissing the earlier bar before making a new one keeps a single
                            // error bar visible.
                            if (snackbar != null && snackbar.isShown()) {
                                snackbar.dismiss();
                                snackbar = null;
                            }

                            // LENGTH_INDEFINITE keeps the bar on screen until its action is
                            // pressed or it is dismissed in code.
                            snackbar = Snackbar.make(llContent, getString(R.string.error_internet), Snackbar.LENGTH_INDEFINITE);
                            // The refresh action starts a new load and then dismisses the bar
                            // through the field.
                            snackbar.setAction(getString(R.string.splash_refresh), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getApps();
                                    snackbar.dismiss();
                                }
                            });
                            snackbar.show();

                            break;

                        // A format error shows its own message and is also sent to analytics. For
                        // Firebase the event name has its space replaced with an underscore, since
                        // Firebase event names cannot contain spaces, while the Facebook logger
                        // receives the name unchanged.
                        case Const.ERROR_FORMAT:
                            if (snackbar != null && snackbar.isShown()) {
                                snackbar.dismiss();
                                snackbar = null;
                            }

                            snackbar = Snackbar.make(llContent, getString(R.string.error_format), Snackbar.LENGTH_INDEFINITE);
                            snackbar.setAction(getString(R.string.splash_refresh), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getApps();
                                    snackbar.dismiss();
                                }
                            });
                            snackbar.show();

                            Bundle params1 = new Bundle();
                            params1.putString("Activity", FragmentOurApps.class.getName());
                            params1.putString("Function", "http://api.example/api/v1/getAppRecommended.php: " + String.valueOf(str.getResponse()));
                            params1.putString("Error", String.valueOf(str.getResponse()));
                            FirebaseAnalytics.getInstance(getActivity()).logEvent("Api Error".replace(" ", "_"), params1);
                            AppEventsLogger.newLogger(getActivity()).logEvent("Api Error", params1);
                            break;

                        // Any other response code is shown inside the message and logged the same
                        // way as a format error. Internet errors are the only failures that are
                        // not logged.
                        default:
                            if (snackbar != null && snackbar.isShown()) {
                                snackbar.dismiss();
                                snackbar = null;
                            }

                            snackbar = Snackbar.make(llContent, getString(R.string.error_unknown, String.valueOf(str.getResponse())), Snackbar.LENGTH_INDEFINITE);
                            snackbar.setAction(getString(R.string.splash_refresh), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getApps();
                                    snackbar.dismiss();
                                }
                            });
                            snackbar.show();

                            // This reuses the params1 variable declared in the ERROR_FORMAT case,
                            // because all cases of a switch share one scope. It must be assigned
                            // here, since that case's assignment did not run.
                            params1 = new Bundle();
                            params1.putString("Activity", FragmentOurApps.class.getName());
                            params1.putString("Function", "http://api.example/api/v1/getAppRecommended.php: " + String.valueOf(str.getResponse()));
                            params1.putString("Error", String.valueOf(str.getResponse()));
                            FirebaseAnalytics.getInstance(getActivity()).logEvent("Api Error".replace(" ", "_"), params1);
                            AppEventsLogger.newLogger(getActivity()).logEvent("Api Error", params1);
                            break;
                    }
                }
            }
        };
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Clearing after the super call removes any items the activity or other fragments added,
        // so this screen shows no options.
        menu.clear();
    }
}
