// Stand-in for the AdMob SDK's AdView (ad services are not rebuilt): a filled load, answered later on
// the main looper, shows a plain green block of its AdSize; FULL_WIDTH takes the parent's width.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;
    private AdListener listener = new AdListener() {
    };
    private boolean filled;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        request.answer(() -> listener, filled -> {
            this.filled = filled;
            if (filled) {
                setBackgroundColor(0xFF2E7D32);
                requestLayout();
            }
        });
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float dp = getResources().getDisplayMetrics().density;
        int width = adSize.width == AdSize.FULL_WIDTH ? MeasureSpec.getSize(widthSpec) : (int) (adSize.width * dp);
        setMeasuredDimension(width, filled ? (int) (adSize.height * dp) : 0);
    }
}
