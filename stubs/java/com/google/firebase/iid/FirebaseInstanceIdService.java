// Stand-in for firebase-iid's FirebaseInstanceIdService: the iid release that still ships it (20.2.3)
// doesn't run beside any served firebase-messaging, so the build takes iid 20.1.5, which lacks it.
// As in the iid releases that delivered token refreshes to it, starting it runs onTokenRefresh.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onTokenRefresh() {
    }
}
