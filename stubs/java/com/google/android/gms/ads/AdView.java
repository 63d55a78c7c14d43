// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): a banner view,
// usable from XML (app:adUnitId, app:adSize) and code, that shows a grey "Anúncio" placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    private String adUnitId;
    private boolean temTamanho;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String nome = attrs.getAttributeName(i);
            if ("adUnitId".equals(nome)) {
                int ref = attrs.getAttributeResourceValue(i, 0);
                adUnitId = ref != 0 ? context.getString(ref) : attrs.getAttributeValue(i);
            } else if ("adSize".equals(nome)) {
                temTamanho = true;
            }
        }
        setBackgroundColor(Color.LTGRAY);
        setMinimumHeight((int) (50 * getResources().getDisplayMetrics().density));
        TextView texto = new TextView(context);
        texto.setText("An\u00fancio");
        addView(texto, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        temTamanho = adSize != null;
    }

    /**
     * Unlike the real AdView, which requests and shows an ad, this stub only checks that the unit
     * id and size are set and then does nothing, so the placeholder text stays.
     */
    public void loadAd(AdRequest adRequest) {
        if (adUnitId == null || !temTamanho)
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
    }
}
