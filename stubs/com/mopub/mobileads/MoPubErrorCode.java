// Stand-in for MoPub's error codes (an ad service, not rebuilt).
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
