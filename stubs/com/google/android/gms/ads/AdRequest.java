// Stand-in for the AdMob SDK's AdRequest (the SDK is not served here). Loads fill unless a test's own
// call sets fills to false; a load is then answered with ERROR_CODE_NO_FILL.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;
    public static boolean fills = true;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
