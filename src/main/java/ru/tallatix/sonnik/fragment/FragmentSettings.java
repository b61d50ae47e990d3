/*
 * Builds the settings screen as a RecyclerView of AdapterSettings rows, and its click callback
 * chooses an action from each setting's id. Theme choices go through a bottom sheet: the
 * preference is written and the UI restarts from ActivitySplash only when the value actually
 * changes. Language, ads and credits open other fragments in MAIN_FRAME and add them to the back
 * stack. Sharing, contact, rating and the website launch outside intents instead. The screen reads
 * and writes the preferences object held by the AppSonnik application, and it controls the
 * material menu of the host ActivityMain.
 */
package ru.tallatix.sonnik.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.app.ShareCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.cocosw.bottomsheet.BottomSheet;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import ru.tallatix.sonnik.AppSonnik;
import ru.tallatix.sonnik.R;
import ru.tallatix.sonnik.activity.ActivityMain;
import ru.tallatix.sonnik.activity.ActivitySplash;
import ru.tallatix.sonnik.adapter.AdapterSettings;
import ru.tallatix.sonnik.common.Const;
import ru.tallatix.sonnik.utils.Utils;

public class FragmentSettings extends Fragment {

    /**
     * Empty public constructor the framework needs in order to re-create the fragment.
     */
    public FragmentSettings() {
    }


    /**
     * Factory that attaches an empty arguments bundle, because the screen takes no parameters.
     */
    public static FragmentSettings newInstance() {

        Bundle args = new Bundle();

        FragmentSettings fragment = new FragmentSettings();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // The menu is shown again here because FragmentSettingsLanguage hides it. Popping back to
        // this fragment after a replace rebuilds this view, so the call runs again.
        getActivity().setTitle(R.string.menu_settings);
        ((ActivityMain) getActivity()).getMaterialMenu().setVisible(true);

        // Needed so that onCreateOptionsMenu runs and clears the menu.
        setHasOptionsMenu(true);

        RecyclerView recyclerView = view.findViewById(R.id.SETTINGS_RECYCLER);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The case labels are unqualified, which means getId returns an enum type; Java requires
        // bare constant names in an enum switch.
        recyclerView.setAdapter(new AdapterSettings(getActivity(), setting -> {
            switch (setting.getId()) {
                case ID_GENERAL_THEME:
                    // The sheet item ids are the theme constants themselves, so the listener
                    // compares its index argument directly against them.
                    new BottomSheet.Builder(getActivity(), R.style.BottomSheet_StyleDialog).title(R.string.settings_general_theme).sheet(Const.SETTINGS_THEME_DARK, R.string.settings_general_theme_dark).sheet(Const.SETTINGS_THEME_LIGHT, R.string.settings_general_theme_light).listener((dialogInterface, i) -> {
                        switch (i) {
                            case Const.SETTINGS_THEME_DARK:
                                Log.i("Setting", "lang => " + getString(R.string.settings_general_theme_dark));

                                // The app restarts only when the stored theme actually changes, so
                                // choosing the current theme does nothing.
                                if (((AppSonnik) getActivity().getApplication()).getPreferences().getSettingsTheme() == Const.SETTINGS_THEME_LIGHT) {
                                    ((AppSonnik) getActivity().getApplication()).getPreferences().setSettingsTheme(Const.SETTINGS_THEME_DARK);
                                    // The current activity is finished first, and then
                                    // ActivitySplash is started with the start_app_settings extra,
                                    // so the UI is rebuilt from the splash screen with the new
                                    // stored theme.
                                    getActivity().finish();
                                    startActivity(new Intent(getActivity(), ActivitySplash.class).putExtra("start_app_settings", true));
                                }
                                break;

                            case Const.SETTINGS_THEME_LIGHT:
                                Log.i("Setting", "lang => " + getString(R.string.settings_general_theme_light));

                                // Mirror of the dark case: the write and restart happen only if
                                // the stored theme is currently dark.
                                if (((AppSonnik) getActivity().getApplication()).getPreferences().getSettingsTheme() == Const.SETTINGS_THEME_DARK) {
                                    ((AppSonnik) getActivity().getApplication()).getPreferences().setSettingsTheme(Const.SETTINGS_THEME_LIGHT);
                                    getActivity().finish();
                                    startActivity(new Intent(getActivity(), ActivitySplash.class).putExtra("start_app_settings", true));
                                }
                                break;
                        }

                    }).show();

                    break;

                case ID_GENERAL_LANGUAGE:
                    // Replaces this screen in MAIN_FRAME and records the step under f_language, so
                    // Back returns here. commitAllowingStateLoss lets the commit go ahead even
                    // after the state has been saved, but the transaction can then be lost on
                    // restore. The menu icon is not changed, because the language fragment hides
                    // the menu.
                    getFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_out_to_bottom, R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom, R.anim.slide_in_from_bottom).replace(R.id.MAIN_FRAME, FragmentSettingsLanguage.newInstance(), "f_language").addToBackStack("f_language").commitAllowingStateLoss();
                    break;

                case ID_GENERAL_ADS:
                    ((ActivityMain) getActivity()).getMaterialMenu().animateIconState(MaterialMenuDrawable.IconState.ARROW);
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.slide_out_to_bottom, R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom, R.anim.slide_in_from_bottom)
                            .replace(R.id.MAIN_FRAME, FragmentAds.newInstance(), "f_ads")
                            .addToBackStack("f_ads")
                            .commitAllowingStateLoss();

                    break;

                case ID_OTHER_SHARE_APP:
                    // The shared text comes from a string resource, filled with the web store link
                    // prefix plus this app's package name.
                    ShareCompat.IntentBuilder.from(getActivity())
                            .setChooserTitle(getString(R.string.action_share))
                            .setType("text/plain")
                            .setText(getString(R.string.support_share_text, getString(R.string.playstore_link_web) + getActivity().getPackageName()))
                            .startChooser();

                    // This event is logged once the chooser opens, not when a share actually
                    // completes.
                    Bundle params = new Bundle();
                    params.putString("Activity", FragmentSettings.class.getName());
                    FirebaseAnalytics.getInstance(getActivity()).logEvent("Share App".replace(" ", "_"), params);
                    AppEventsLogger.newLogger(getActivity()).logEvent("Share App", params);
                    break;

                case ID_OTHER_CONTACT_US:
                    // The body opens with blank lines so the user can type above the separator.
                    // Below it come the app name with a fixed version label, the Android release
                    // and API level, and the device name from Utils.
                    String message = "\n\n\n" +
                            "----------" + "\n" +
                            getString(R.string.app_name) + " 1.3.0 (9)\n" +
                            "OS: Android " + Build.VERSION.RELEASE + " (api" + Build.VERSION.SDK_INT + ")\n" +
                            "Device: " + Utils.getDeviceName();
                    // The message/rfc822 type limits the chooser to apps that handle email.
                    ShareCompat.IntentBuilder.from(getActivity())
                            .setType("message/rfc822")
                            .addEmailTo("support@mail.example")
                            .setSubject("Contact from " + "Interpretation of Dreams Android app")
                            .setText(message)
                            .setChooserTitle(getString(R.string.settings_other_contact_us))
                            .startChooser();
                    break;

                case ID_RATE_US:
                    // The store-app link is tried first. If no activity can handle it,
                    // startActivity throws ActivityNotFoundException and the web link is opened
                    // instead.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.playstore_link_app) + getActivity().getPackageName())));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.playstore_link_web) + getActivity().getPackageName())));
                    }
                    break;

                case ID_OTHER_CREDIT:
                    ((ActivityMain) getActivity()).getMaterialMenu().animateIconState(MaterialMenuDrawable.IconState.ARROW);
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.slide_out_to_bottom, R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom, R.anim.slide_in_from_bottom)
                            .replace(R.id.MAIN_FRAME, FragmentAttributions.newInstance(), "f_noads")
                            .addToBackStack("f_noads")
                            .commitAllowingStateLoss();
                    break;

                case ID_OTHER_WEB:
                    // The website address is read from preferences rather than from a resource.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((AppSonnik) getActivity().getApplication()).getPreferences().getWebSite())));
                    break;
            }
        }));

        return view;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Removes every item so no options appear while settings is shown.
        menu.clear();
    }
}
