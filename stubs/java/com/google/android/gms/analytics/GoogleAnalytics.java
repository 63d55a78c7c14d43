// Stand-in for Google Analytics (play-services-analytics, not usable here): trackers take their
// id from the <string name="ga_trackingId"> of the given XML resource.
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null)
            instance = new GoogleAnalytics(context.getApplicationContext());
        return instance;
    }

    /**
     * Only the ga_trackingId string is read from the XML resource and any other settings in it are
     * ignored, unlike the real library; a resource that fails to parse is logged and gives a
     * tracker with a null id.
     */
    public Tracker newTracker(int configResId) {
        String trackingId = null;
        try (XmlResourceParser xml = context.getResources().getXml(configResId)) {
            while (xml.next() != XmlPullParser.END_DOCUMENT) {
                if (xml.getEventType() == XmlPullParser.START_TAG && "string".equals(xml.getName())
                        && "ga_trackingId".equals(xml.getAttributeValue(null, "name"))) {
                    trackingId = xml.nextText();
                    break;
                }
            }
        } catch (Exception e) {
            Log.w("GAv4", "Falha ao ler o tracker " + configResId, e);
        }
        return new Tracker(trackingId);
    }
}
