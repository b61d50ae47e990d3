package ru.tallatix.sonnik.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import ru.tallatix.sonnik.common.Const;
import ru.tallatix.sonnik.struct.str_api_apps;

/**
 * Calls of the app's API server. Runs on a background thread.
 */
public class Api {

    private static final String URL_APP_RECOMMENDED = "http://api.example/api/v1/getAppRecommended.php";

    public Api(Context context) {
    }

    /**
     * No answer gives Const.ERROR_INTERNET, an answer that is not the expected JSON gives
     * Const.ERROR_FORMAT; otherwise the server's own response code comes back with the apps.
     */
    public str_api_apps getRecommendedApps() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(URL_APP_RECOMMENDED).openConnection();
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                str_api_apps result = new Gson().fromJson(reader, str_api_apps.class);
                return result != null ? result : new str_api_apps(Const.ERROR_FORMAT);
            } finally {
                connection.disconnect();
            }
        } catch (JsonParseException e) {
            return new str_api_apps(Const.ERROR_FORMAT);
        } catch (IOException e) {
            return new str_api_apps(Const.ERROR_INTERNET);
        }
    }
}
