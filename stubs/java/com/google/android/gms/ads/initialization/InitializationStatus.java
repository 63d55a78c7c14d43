// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): the result of
// MobileAds.initialize.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
