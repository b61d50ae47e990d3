// Stand-in for MoPub's native ad renderer type (an ad service, not rebuilt): what
// MoPubRecyclerAdapter.registerAdRenderer takes. No ad comes, so nothing is rendered.
package com.mopub.nativeads;

public interface MoPubAdRenderer {
}
