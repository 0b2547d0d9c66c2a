// Stand-in for the StartApp SDK's StartAppAd (ad services are not rebuilt): disableSplash is recorded;
// showAd puts up a plain amber "Ad" placeholder, apart from AdMob's blue, that a tap or Back closes.
package com.startapp.android.publish.adsCommon;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class StartAppAd {
    public static boolean splashDisabled;

    public static void disableSplash() {
        splashDisabled = true;
    }

    public static void showAd(Context context) {
        Dialog ad = new Dialog(context);
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextSize(48);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(0xFFFFB300);
        view.setOnClickListener(v -> ad.dismiss());
        ad.setContentView(view);
        ad.show();
    }
}
