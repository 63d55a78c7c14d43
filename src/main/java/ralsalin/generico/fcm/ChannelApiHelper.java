/*
 * Builds a NotificationChannel; the class is restricted to API 26 and above, so callers must check
 * the SDK level before using it.
 */
package ralsalin.generico.fcm;

import android.app.NotificationChannel;
import android.os.Build;

import androidx.annotation.RequiresApi;

@RequiresApi(Build.VERSION_CODES.O)
final class ChannelApiHelper {
    private ChannelApiHelper() {
    }

    static NotificationChannel createChannel(String channelId, CharSequence name, int importance) {
        return new NotificationChannel(channelId, name, importance);
    }
}
