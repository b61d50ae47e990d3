// Stand-in for Play Core's ReviewInfo (the store's review flow, not served): the token that
// requestReviewFlow hands to launchReviewFlow.
package com.google.android.play.core.review;

public class ReviewInfo {
}
