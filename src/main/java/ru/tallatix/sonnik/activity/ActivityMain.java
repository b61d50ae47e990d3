/*
 * Hosts the app's single screen. It applies the saved theme, sets up a toolbar with an animated
 * burger/arrow icon and a navigation drawer with Home, Settings, Ads and Apps rows, and swaps
 * fragments into MAIN_FRAME. Navigation state lives entirely in the fragment back stack: the top
 * entry's name (f_main, f_settings, f_ads, f_apps and others pushed elsewhere) decides whether the
 * toolbar button opens the drawer or goes back, whether the drawer is locked, and which row is
 * highlighted. fragmentPopBackStack is the shared pop path; it sets the icon for the screen being
 * returned to before popping, then refreshes the highlight. Each creation also requests an in-app
 * review and, when required, a consent dialog.
 */
package ru.tallatix.sonnik.activity;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.mopub.common.MoPub;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.privacy.ConsentDialogListener;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubErrorCode;

import ru.tallatix.sonnik.AppSonnik;
import ru.tallatix.sonnik.R;
import ru.tallatix.sonnik.common.Const;
import ru.tallatix.sonnik.fragment.FragmentAds;
import ru.tallatix.sonnik.fragment.FragmentMain;
import ru.tallatix.sonnik.fragment.FragmentOurApps;
import ru.tallatix.sonnik.fragment.FragmentSettings;

public class ActivityMain extends AppCompatActivity {

    private final String TAG = "ActivityMain";

    private Toolbar toolbar;
    private MaterialMenuDrawable materialMenu;
    private DrawerLayout drawerLayout;

    private FrameLayout fHome, fSettings, fAds, fApps;
    private LinearLayout llHome, llSettings, llAds, llApps;
    private TextView tvHome, tvSettings, tvAds, tvApps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme must be set before super.onCreate and setContentView so the views inflate with
        // it; any value other than dark or light keeps the theme the activity already has.
        int theme = ((AppSonnik) getApplication()).getPreferences().getSettingsTheme();

        switch (theme) {
            case Const.SETTINGS_THEME_DARK:
                this.setTheme(R.style.AppThemeDarkMain);
                break;
            case Const.SETTINGS_THEME_LIGHT:
                this.setTheme(R.style.AppThemeLightMain);
                break;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Requests a Play review flow on every creation. The listener returns early if the
        // activity is finishing, so the flow is not launched on an activity that is going away; a
        // failed request is only logged.
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (isFinishing()) return;
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                });
            } else {
                if (task.getException() != null)
                    Log.e(TAG, "ReviewManager: " + task.getException().getMessage(), task.getException());
            }
        });

        // Reads the toolbar_icon colour from the theme now in effect, so this must run after
        // setTheme; yellow is used if the theme has no such attribute, and the TypedArray is
        // recycled once the colour is read.
        int[] attrs = new int[] {R.attr.toolbar_icon};
        TypedArray ta = this.getTheme().obtainStyledAttributes(attrs);
        int tools_icon = ta.getColor(0, Color.YELLOW);
        materialMenu = new MaterialMenuDrawable(this, tools_icon, MaterialMenuDrawable.Stroke.THIN);
        toolbar.setNavigationIcon(materialMenu);
        ta.recycle();

        drawerLayout = findViewById(R.id.drawer_layout);

        // The main screen is itself a back stack entry, so a count of 1 means the home screen is
        // showing; back handling relies on this. A recreated activity gets its back stack restored,
        // so the entries are pushed only on a fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.MAIN_FRAME, FragmentMain.newInstance(), "f_main").addToBackStack("f_main").commitAllowingStateLoss();

            // Settings is pushed over the main entry, giving a count of 2, and the icon is set to
            // burger because settings is a top-level drawer screen.
            if(getIntent().getBooleanExtra("start_app_settings", false)) {
                materialMenu.animateIconState(MaterialMenuDrawable.IconState.BURGER);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.MAIN_FRAME, FragmentSettings.newInstance(), "f_settings").addToBackStack("f_settings").commitAllowingStateLoss();
            }
        }

        // Recomputes the drawer lock after every back stack change. With main plus at most one
        // entry (count <= 2) the drawer is usable unless the top is language, favorites or
        // history. Any deeper stack, e.g. main → settings → another screen at count 3, locks it
        // closed, so the toolbar button acts only as back.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            int count = getSupportFragmentManager().getBackStackEntryCount();
            String fName = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();

            if(count <= 2) {
                if(fName != null && (fName.equalsIgnoreCase("f_language") || fName.equalsIgnoreCase("f_favorites") || fName.equalsIgnoreCase("f_history")))
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                else
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
            else {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        });

        // The consent dialog is loaded only when the privacy manager reports it is needed, and it
        // is shown as soon as loading finishes; a load failure is only logged.
        final PersonalInfoManager mPersonalInfoManager = MoPub.getPersonalInformationManager();
        if (mPersonalInfoManager != null && mPersonalInfoManager.shouldShowConsentDialog()) {
            mPersonalInfoManager.loadConsentDialog(new ConsentDialogListener() {
                @Override
                public void onConsentDialogLoaded() {
                    if (mPersonalInfoManager != null) mPersonalInfoManager.showConsentDialog();
                }

                @Override
                public void onConsentDialogLoadFailed(MoPubErrorCode moPubErrorCode) {
                    MoPubLog.i("Consent dialog failed to load.");
                }
            });
        }

        // Must run after setContentView because it looks up the drawer's views.
        configMenu();

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            String fName = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
            if(fName != null && fName.equals("f_language"))
                return false;

           if(getSupportFragmentManager().getBackStackEntryCount() == 1 || (getSupportFragmentManager().getBackStackEntryCount() == 2 && fName != null && (fName.equals("f_apps") || fName.equals("f_settings") || fName.equals("f_ads")))) {
                drawerLayout.openDrawer(Gravity.START);
            }
            else {
                fragmentPopBackStack();
            }
        }
        // Reached after either branch, so the superclass still receives the item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }
        else {
            if(getSupportFragmentManager().getBackStackEntryCount() == 1) {
                finish();
            }
            else {
                fragmentPopBackStack();
            }
        }
    }

    /**
     * Pops one entry and sets the toolbar icon for the screen that will be on top, judged from the
     * count before the pop. Count 2 returns to main: burger, and the row highlight is refreshed
     * after the pop. Count 3 shows burger if the entry below the top is a drawer screen (settings,
     * ads, apps) and arrow otherwise; e.g. main → settings → another screen returns to settings
     * with burger. Any other count shows arrow.
     */
    public void fragmentPopBackStack() {
        boolean updateMenu = false;
        switch (getSupportFragmentManager().getBackStackEntryCount()) {
            case 2:
                updateMenu = true;
                materialMenu.animateIconState(MaterialMenuDrawable.IconState.BURGER);
                break;
            case 3:
                Log.i("getBackStackEntryCount", " = " + getSupportFragmentManager().getBackStackEntryCount() + "  getFragments().size() = " + getSupportFragmentManager().getFragments().size());
                String fName = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 2).getName();
                if(fName != null && (fName.equals("f_settings") || fName.equals("f_ads") || fName.equals("f_apps")))
                    materialMenu.animateIconState(MaterialMenuDrawable.IconState.BURGER);
                else
                    materialMenu.animateIconState(MaterialMenuDrawable.IconState.ARROW);
                break;
            default:
                materialMenu.animateIconState(MaterialMenuDrawable.IconState.ARROW);
                break;
        }

        // Popped immediately so the new top entry can be read just below.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
        }

        // Only a pop from count 2 passes the new top name, normally f_main, to updateMenuUI;
        // deeper pops leave the highlight as it was.
        if (updateMenu) {
            String fName = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
            updateMenuUI(fName);
        }
    }

    /**
     * Looks up each drawer row, its divider frame and its label, gives every label the regular
     * Roboto typeface, and wires the click handlers.
     */
    private void configMenu() {
        LinearLayout llContent = findViewById(R.id.MENU_CONTENT);
        llHome = findViewById(R.id.MENU_HOME);
        llSettings = findViewById(R.id.MENU_SETTINGS);
        llAds = findViewById(R.id.MENU_ADS);
        llApps = findViewById(R.id.MENU_APPS);

        fHome = findViewById(R.id.MENU_HOME_DIVIDER);
        fSettings = findViewById(R.id.MENU_SETTINGS_DIVIDER);
        fAds = findViewById(R.id.MENU_ADS_DIVIDER);
        fApps = findViewById(R.id.MENU_APPS_DIVIDER);

        tvHome = findViewById(R.id.MENU_HOME_TEXT);
        tvSettings = findViewById(R.id.MENU_SETTINGS_TEXT);
        tvAds = findViewById(R.id.MENU_ADS_TEXT);
        tvApps = findViewById(R.id.MENU_APPS_TEXT);

        tvHome.setTypeface(((AppSonnik) getApplication()).getFonts().getRobotoRegular());
        tvSettings.setTypeface(((AppSonnik) getApplication()).getFonts().getRobotoRegular());
        tvAds.setTypeface(((AppSonnik) getApplication()).getFonts().getRobotoRegular());
        tvApps.setTypeface(((AppSonnik) getApplication()).getFonts().getRobotoRegular());

        // The Ads row is hidden unconditionally here; the isFullAccept check below additionally
        // hides its divider.
        llAds.setVisibility(View.GONE);

        // Swallows clicks so they don't reach views behind the drawer
        llContent.setOnClickListener(v -> {

        });

        // Home pops one level when main is not on top. While the drawer is unlocked the stack
        // holds at most one entry above main, so a single pop returns there.
        llHome.setOnClickListener(v -> {
            String fName = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
            if(!fName.equals("f_main")) {
                fragmentPopBackStack();
            }
            drawerLayout.closeDrawers();
            updateMenuUI("f_main");
            drawerLayout.closeDrawer(Gravity.START);
        });

        // Does nothing if settings is already on top. From ads or apps the case falls through
        // after popping, so settings replaces that drawer screen instead of stacking on it and the
        // count stays at 2. From any other screen settings is pushed on top.
        llSettings.setOnClickListener(v -> {
            String fName = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
            switch (fName) {
                case "f_settings":
                    break;
                case "f_ads":
                case "f_apps":
                    fragmentPopBackStack();
                default:
                    getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.slide_out_to_bottom, R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom, R.anim.slide_in_from_bottom)
                            .replace(R.id.MAIN_FRAME, FragmentSettings.newInstance(), "f_settings")
                            .addToBackStack("f_settings").commitAllowingStateLoss();
                    break;
            }
            drawerLayout.closeDrawers();
            updateMenuUI("f_settings");
        });

        if (((AppSonnik) getApplication()).getPreferences().isFullAccept()) {
            llAds.setVisibility(View.GONE);
            fAds.setVisibility(View.GONE);
        }

        // Same pattern as the settings row: no-op when already on top, and pop-then-push when
        // leaving another drawer screen.
        llAds.setOnClickListener(v -> {
            String fName = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
            switch (fName) {
                case "f_ads":
                    break;
                case "f_apps":
                case "f_settings":
                    fragmentPopBackStack();
                default:
                    getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.slide_out_to_bottom, R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom, R.anim.slide_in_from_bottom)
                            .replace(R.id.MAIN_FRAME, FragmentAds.newInstance(), "f_ads")
                            .addToBackStack("f_ads").commitAllowingStateLoss();
                    break;
            }
            drawerLayout.closeDrawers();
            updateMenuUI("f_ads");
        });

        // Same pattern again: apps replaces settings or ads rather than stacking over them.
        llApps.setOnClickListener(v -> {
            String fName = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
            switch (fName) {
                case "f_apps":
                    break;
                case "f_settings":
                case "f_ads":
                    fragmentPopBackStack();
                default:
                    getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.slide_out_to_bottom, R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom, R.anim.slide_in_from_bottom)
                            .replace(R.id.MAIN_FRAME, FragmentOurApps.newInstance(), "f_apps")
                            .addToBackStack("f_apps").commitAllowingStateLoss();
                    break;
            }
            drawerLayout.closeDrawers();
            updateMenuUI("f_apps");
        });

    }

    /**
     * Dims every row to half opacity and gives each divider grey at 0.6. It then fully shows the
     * row matching name and colours its divider with the accent. Names other than the four drawer
     * screens leave every row dimmed.
     */
    public void updateMenuUI(String name) {
        llHome.setAlpha(0.5f);
        llAds.setAlpha(0.5f);
        llSettings.setAlpha(0.5f);
        llApps.setAlpha(0.5f);
        fHome.setBackgroundColor(Color.parseColor("#5A5A5A"));
        fAds.setBackgroundColor(Color.parseColor("#5A5A5A"));
        fSettings.setBackgroundColor(Color.parseColor("#5A5A5A"));
        fApps.setBackgroundColor(Color.parseColor("#5A5A5A"));

        fHome.setAlpha(0.6f);
        fAds.setAlpha(0.6f);
        fSettings.setAlpha(0.6f);
        fApps.setAlpha(0.6f);

        switch (name) {
            case "f_main":
                llHome.setAlpha(1f);
                fHome.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                fHome.setAlpha(1f);
                break;
            case "f_ads":
                llAds.setAlpha(1f);
                fAds.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                fAds.setAlpha(1f);
                break;
            case "f_settings":
                llSettings.setAlpha(1f);
                fSettings.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                fSettings.setAlpha(1f);
                break;
            case "f_apps":
                llApps.setAlpha(1f);
                fApps.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                fApps.setAlpha(1f);
                break;
        }
    }

    /**
     * Exposes the toolbar icon so code outside this activity can switch its state;
     * fragmentPopBackStack also drives it.
     */
    public MaterialMenuDrawable getMaterialMenu() {
        return materialMenu;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

}
