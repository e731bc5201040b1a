// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): an empty banner view; every load reports "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener listener;

    public AdView(Context context) { super(context); }
    public AdView(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(resolveSize(0, widthSpec), resolveSize(0, heightSpec));
    }

    public void setAdListener(AdListener listener) { this.listener = listener; }
    /**
     * Every load here reports a no-fill failure at once, and no request is made. The real SDK
     * requests an ad over the network.
     */
    public void loadAd(AdRequest request) { if (listener != null) listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL); }
    public void pause() {}
    public void resume() {}
    public void destroy() {}
}
