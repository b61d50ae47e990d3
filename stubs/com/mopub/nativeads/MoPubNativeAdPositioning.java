// Stand-in for MoPub's ad positioning (an ad service, not rebuilt): the server would place the ads.
package com.mopub.nativeads;

public class MoPubNativeAdPositioning {

    public static MoPubServerPositioning serverPositioning() {
        return new MoPubServerPositioning();
    }

    public static class MoPubServerPositioning {
    }
}
