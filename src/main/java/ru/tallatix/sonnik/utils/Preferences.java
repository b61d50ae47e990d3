/*
 * Stores the app's settings in one private SharedPreferences file: language, theme, notification
 * options and ringtone, search query, text size, a JSON list of promo apps, ad options,
 * per-language flags, trial timing and a website address. The object holds only the context and
 * the key names; every getter and setter reopens the file through the context, so all instances
 * see the same saved values. Setters write one key (two for the ringtone) and mostly return this
 * so calls can be chained; getters return a fixed default when a key is absent. The trial checks
 * compare a stored start time plus a stored day count with the current clock.
 */
package ru.tallatix.sonnik.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import ru.tallatix.sonnik.common.Const;
import ru.tallatix.sonnik.struct.str_promo_apps;

import static android.content.Context.MODE_PRIVATE;

@SuppressWarnings({"unused", "UnusedReturnValue", "SameParameterValue"})
public class Preferences
{
    public static final int ADS_TYPE_MOPUB = 0;
    public static final int ADS_TYPE_ADMOB = 1;
    public static final int ADS_TYPE_OTHER = 1;
    @Deprecated
    public static final int ADS_TYPE_MAIN_START_AD = 0;

    // Every method reads and writes this single file name; changing it would leave all values
    // saved under the old name out of reach.
    private String file_preference = "preference";
    // These key strings are the stored format, so renaming one makes existing installs fall back
    // to that key's default.
    private final String pref_ads_type = "pref_ads_type";
    private final String pref_ads_main = "pref_ads_main";
    private final String pref_ads_count = "pref_ads_count";
    private final String pref_ads_view = "pref_ads_view";

    private final String pref_trial_start = "pref_trial_start";
    private final String pref_trial_reward = "pref_trial_reward";
    private final String pref_trial_days = "pref_trial_days";
    private final String pref_trial_reward_days = "pref_trial_reward_days";
    private final String pref_web_site = "pref_website";

    private String pref_lang = "pref_lang";

    private String pref_ringtone_name = "pref_notification_ring_name";
    private String pref_ringtone_uri = "pref_notification_ring_uri";

    private String pref_promo_apps = "promo_apps";
    private String pref_promo_active = "pref_promo_active";
    // Base key only: each language setter and getter appends a suffix to it, giving keys such as
    // "pref_lang_sonnik_RU".
    private String pref_lang_sonnik = "pref_lang_sonnik";

    private String pref_notification_last_time = "pref_notification_last_time";

    private String pref_query = "pref_query";
    private String pref_theme = "settings_theme";
    private String pref_notification = "settings_notification";
    private String pref_text_size = "settings_text_size";

    // Used to open the preferences file on every call, and by getNotificationRingtoneName to look
    // up the system ringtone; it is held for the object's whole lifetime.
    private Context context;

    public Preferences(Context context)
    {
        this.context = context;
    }

    /** Local. Language (checked language list preference) */
    public Preferences setLang( String lan )
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        SharedPreferences.Editor editor = userPref.edit();
            editor.putString(pref_lang, lan);
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // getter called right after sees the new value.
        editor.apply();
        return this;
    }

    public String getLang()
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        // Before setLang has been called, the language is "en".
        return userPref.getString(pref_lang, "en");
    }

    /** Last notification time */
    public Preferences setNotificationLastTime( long time )
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        SharedPreferences.Editor editor = userPref.edit();
            editor.putLong(pref_notification_last_time, time);
        editor.apply();
        return this;
    }

    public long getNotificationLastTime()
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        // Returns 0 when no notification time was ever saved, so an elapsed time measured from it
        // counts from the epoch.
        return userPref.getLong(pref_notification_last_time, 0);
    }

    public Preferences setSettingsTheme( int theme )
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        SharedPreferences.Editor editor = userPref.edit();
            editor.putInt(pref_theme, theme);
        editor.apply();
        return this;
    }

    public int getSettingsTheme()
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        // The dark theme is the default for a fresh install.
        return userPref.getInt(pref_theme, Const.SETTINGS_THEME_DARK);
    }

    public Preferences setSettingsNotification( int notification )
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        SharedPreferences.Editor editor = userPref.edit();
        editor.putInt(pref_notification, notification);
        editor.apply();
        return this;
    }

    public int getSettingsNotification()
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        // Until a choice is saved, the notification setting is SETTINGS_NOTIFICATIONS_ALL.
        return userPref.getInt(pref_notification, Const.SETTINGS_NOTIFICATIONS_ALL);
    }

    public Preferences setNotificationRingtone( String name, String uri )
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        SharedPreferences.Editor editor = userPref.edit();
        editor.putString(pref_ringtone_name, name);
        // Name and URI go into one editor and one apply(), so both are written together.
        editor.putString(pref_ringtone_uri, uri);
        editor.apply();
        return this;
    }

    public String getNotificationRingtoneName()
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        // The system default notification URI, turned into a string, is the fallback when no URI
        // was saved. The ringtone lookup runs on every call, even when a name is stored, because
        // Java evaluates the getString() default argument first; it finds none when the URI no
        // longer resolves, and with no name stored the result is then null.
        Ringtone ringtone = RingtoneManager.getRingtone(context, Uri.parse(userPref.getString(pref_ringtone_uri, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)+"")));
        return userPref.getString(pref_ringtone_name, ringtone != null ? ringtone.getTitle(context) : null);
    }

    public String getNotificationRingtoneUri()
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        // Unlike the name getter, this falls back to null rather than to the system default.
        return userPref.getString(pref_ringtone_uri, null);
    }

    /** Search query */
    public Preferences setQuery( String query )
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        SharedPreferences.Editor editor = userPref.edit();
        editor.putString(pref_query, query);
        editor.apply();
        return this;
    }

    public String getQuery()
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        // Returns an empty string rather than null when no query was saved.
        return userPref.getString(pref_query, "");
    }

    public Preferences setSettingsTextSize( int size )
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        SharedPreferences.Editor editor = userPref.edit();
        editor.putInt(pref_text_size, size);
        editor.apply();
        return this;
    }

    public int getSettingsTextSize()
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        // The large text size is the default before any setting is saved.
        return userPref.getInt(pref_text_size, Const.TEXT_SIZE_LARGE);
    }

    /** Promo material active? */
    public void setPromoActive( boolean value )
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        SharedPreferences.Editor editor = userPref.edit();
        editor.putBoolean(pref_promo_active, value);
        editor.apply();
    }

    public boolean getPromoActive()
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        // Promo material counts as inactive until set to true.
        return userPref.getBoolean(pref_promo_active, false);
    }

    /** Stores promo items as json string */
    public Preferences setPromoApps( List<str_promo_apps> apps )
    {
        Gson gson = new Gson();
        // The whole list is serialized by Gson into one JSON string and stored under a single key,
        // replacing the previous list.
        String res = gson.toJson(apps);
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        SharedPreferences.Editor editor = userPref.edit();
        editor.putString( pref_promo_apps, res );
        editor.apply();
        return this;
    }

    /** Return list of promo items, parsed from json string */
    public List<str_promo_apps> getPromoApps()
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        String res = userPref.getString(pref_promo_apps,"");

        // A missing key yields the "" default, so a fresh install gets a new empty list rather
        // than null.
        if( res.length() == 0 ) {
            return new ArrayList<>();

        } else {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // str_promo_apps objects; text that is not valid JSON makes Gson throw here.
            return new Gson().fromJson(res, new TypeToken<ArrayList<str_promo_apps>>(){}.getType() );
        }
    }

    public Preferences setAdsType( int type )
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        // Same write as the other setters, chained on one editor.
        userPref.edit().putInt(pref_ads_type, type).apply();
        return this;
    }

    public int getAdsType()
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        // Defaults to ADS_TYPE_MOPUB (0) when no type was stored.
        return userPref.getInt(pref_ads_type, ADS_TYPE_MOPUB);
    }

    /** Main ads option */
    public Preferences setAdsMain( int type )
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        userPref.edit().putInt(pref_ads_main, type).apply();
        return this;
    }

    public int getAdsMain()
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        // Defaults to ADS_TYPE_OTHER when nothing was stored.
        return userPref.getInt(pref_ads_main, ADS_TYPE_OTHER);
    }

    /** Available lang list */
    public Preferences setLangRu( boolean value )
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        SharedPreferences.Editor editor = userPref.edit();
            editor.putBoolean(pref_lang_sonnik + "_RU", value);
        editor.apply();
        return this;
    }

    public boolean getLangRu()
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        // Each per-language flag reads false until its setter stores true.
        return userPref.getBoolean(pref_lang_sonnik + "_RU", false);
    }

    public Preferences setLangEn( boolean value )
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        SharedPreferences.Editor editor = userPref.edit();
            editor.putBoolean(pref_lang_sonnik + "_EN", value);
        editor.apply();
        return this;
    }

    public boolean getLangEn()
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        return userPref.getBoolean(pref_lang_sonnik + "_EN", false);
    }

    public Preferences setLangFr( boolean value )
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        SharedPreferences.Editor editor = userPref.edit();
            editor.putBoolean(pref_lang_sonnik + "_FR", value);
        editor.apply();
        return this;
    }

    public boolean getLangFr()
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        return userPref.getBoolean(pref_lang_sonnik + "_FR", false);
    }

    public Preferences setLangKK( boolean value )
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        SharedPreferences.Editor editor = userPref.edit();
            editor.putBoolean(pref_lang_sonnik + "_KK", value);
        editor.apply();
        return this;
    }

    public boolean getLangKK()
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        return userPref.getBoolean(pref_lang_sonnik + "_KK", false);
    }

    public Preferences setLangPL( boolean value )
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        SharedPreferences.Editor editor = userPref.edit();
            editor.putBoolean(pref_lang_sonnik + "_PL", value);
        editor.apply();
        return this;
    }

    public boolean getLangPL()
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        return userPref.getBoolean(pref_lang_sonnik + "_PL", false);
    }

    public Preferences setLangPT( boolean value )
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        SharedPreferences.Editor editor = userPref.edit();
            editor.putBoolean(pref_lang_sonnik + "_PT", value);
        editor.apply();
        return this;
    }

    public boolean getLangPT()
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        return userPref.getBoolean(pref_lang_sonnik + "_PT", false);
    }

    public Preferences setLangAR_EN( boolean value )
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        SharedPreferences.Editor editor = userPref.edit();
            // The suffix "_AR_EN" gives the key "pref_lang_sonnik_AR_EN", separate from the
            // "_AR_RU" key below.
            editor.putBoolean(pref_lang_sonnik + "_AR_EN", value);
        editor.apply();
        return this;
    }

    public boolean getLangAR_EN()
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        return userPref.getBoolean(pref_lang_sonnik + "_AR_EN", false);
    }

    public Preferences setLangAR_RU( boolean value )
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        SharedPreferences.Editor editor = userPref.edit();
            editor.putBoolean(pref_lang_sonnik + "_AR_RU", value);
        editor.apply();
        return this;
    }

    public boolean getLangAR_RU()
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        return userPref.getBoolean(pref_lang_sonnik + "_AR_RU", false);
    }

    /** Trial mode activation first time */
    public Preferences setTrial( long time )
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        SharedPreferences.Editor editor = userPref.edit();
            editor.putLong( pref_trial_start, time);
        editor.apply();
        return this;
    }

    public long getTrial()
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        // -1 marks a trial that has not started; isTrialAccept relies on this value.
        return userPref.getLong(pref_trial_start, -1L);
    }

    /** Trial reward activation */
    public Preferences setTrialReward( long time )
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        SharedPreferences.Editor editor = userPref.edit();
            editor.putLong(pref_trial_reward, time);
        // commit() writes to disk synchronously on the calling thread, unlike the apply() used by
        // the other setters, so the reward time is on disk before this returns.
        editor.commit();
        return this;
    }

    public long getTrialReward()
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        // The int -1 widens to long and serves as the "no reward" marker checked by isTrialReward.
        return userPref.getLong(pref_trial_reward, -1);
    }

    public boolean isTrialReward()
    {
        final long rewardTime = getTrialReward();

        // No reward time stored means there is no reward period to be in.
        if( rewardTime == -1 ) {
            return false;
        }

        Long expire = System.currentTimeMillis();
        // Days are turned into milliseconds (86,400,000 per day); the 1000L literal makes the
        // product long, so large day counts do not overflow int. Example: reward at T with the
        // default 2 days ends at T + 172,800,000.
        Long trialPeriod = rewardTime + (getTrialRewardDays() * 1000L * 60 * 60 *24);

        // The end moment itself still counts as inside the reward period.
        return expire <= trialPeriod;
    }

    /** return true when trial is not started yet or current time is not past expire time */
    public boolean isTrialAccept()
    {
        final long trialTime = getTrial();

        // A trial that has not started is treated as open, so access is granted before setTrial is
        // first called.
        if( trialTime == -1 ) {
            return true;
        }

        Long now = System.currentTimeMillis();
        // Same arithmetic as the reward period: with the default 2 days and a start at T, access
        // lasts until T + 172,800,000 ms.
        Long trialPeriod = trialTime + (getTrialDays() * 1000L * 60 * 60 *24);

        return now <= trialPeriod;
    }

    /** Trial or reward trial active */
    public boolean isFullAccept()
    {
        // The || short-circuits, so the reward check only runs once the trial check has returned
        // false.
        return isTrialAccept() || isTrialReward();
    }

    /** Initial trial days */
    public Preferences setTrialDays( int days )
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        SharedPreferences.Editor editor = userPref.edit();
            editor.putInt(pref_trial_days, days);
        editor.apply();
        return this;
    }

    public int getTrialDays()
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        // With no stored value, the trial length is 2 days.
        return userPref.getInt(pref_trial_days, 2);
    }

    /** Reward trial days */
    public Preferences setTrialRewardDays(int days )
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        SharedPreferences.Editor editor = userPref.edit();
            editor.putInt(pref_trial_reward_days, days);
        editor.apply();
        return this;
    }

    public int getTrialRewardDays()
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        // The reward period also defaults to 2 days, independent of the trial length.
        return userPref.getInt(pref_trial_reward_days, 2);
    }

    /** Website url */
    public Preferences setWebSite( String url )
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        SharedPreferences.Editor editor = userPref.edit();
            editor.putString(pref_web_site, url);
        editor.apply();
        return this;
    }

    public String getWebSite()
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        // A fixed address is returned until setWebSite stores another.
        return userPref.getString(pref_web_site, "https://website.example/");
    }

    public Preferences setAdsCount(int count )
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        SharedPreferences.Editor editor = userPref.edit();
            editor.putInt(pref_ads_count, count);
        editor.apply();
        return this;
    }

    public int getAdsCount()
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        // Defaults to 3; setAdsView uses this as the upper bound of its counter.
        return userPref.getInt(pref_ads_count, 3);
    }

    public Preferences setAdsView(int count )
    {
        // Wraps the counter: any value at or above the ad count is stored as 0. Example: with the
        // default count 3, setAdsView(2) stores 2 but setAdsView(3) stores 0; with a count of 0
        // every non-negative value becomes 0.
        if( count >= getAdsCount() ) {
            count = 0;
        }
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        SharedPreferences.Editor editor = userPref.edit();
            editor.putInt(pref_ads_view, count);
        editor.apply();
        return this;
    }

    public int getAdsView()
    {
        SharedPreferences userPref = context.getSharedPreferences(file_preference, MODE_PRIVATE);
        // Before anything is stored the counter reads 1, not 0.
        return userPref.getInt(pref_ads_view, 1);
    }

}
