// Stand-in for the AdMob SDK's AdRequest (the SDK is not served here). Loads fill unless a test's own
// call sets fills to false; a load is then answered with ERROR_CODE_NO_FILL.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;
import java.util.function.Supplier;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;
    public static boolean fills = true;

    /**
     * Answers a load later on the main looper, as the SDK does: filled hears whether the ad filled,
     * then the listener set by then hears onAdLoaded or onAdFailedToLoad.
     */
    void answer(Supplier<AdListener> listener, Consumer<Boolean> filled) {
        new Handler(Looper.getMainLooper()).post(() -> {
            filled.accept(fills);
            if (fills) {
                listener.get().onAdLoaded();
            } else {
                listener.get().onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
