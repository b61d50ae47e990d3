// Stand-in for MoPub's logger (an ad service, not rebuilt): writes to Android's log.
package com.mopub.common.logging;

import android.util.Log;

public class MoPubLog {

    public static void i(String message) {
        Log.i("MoPub", message);
    }
}
