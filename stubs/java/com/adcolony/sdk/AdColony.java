// Stand-in for the AdColony SDK (not served here): configuration always succeeds.
package com.adcolony.sdk;

import android.app.Activity;

public class AdColony {

    public static boolean configure(Activity activity, String appId) {
        return true;
    }
}
