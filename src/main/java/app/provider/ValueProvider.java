package app.provider;

import b.b.k.AppHelper;

import com.qb.ad.sdk.R;

/**
 * The recogniser's access key and secret, as the app's settings (string resources) hold them.
 */
public class ValueProvider {

    public static String accessKey() {
        // Read from resources on every call, so AppHelper.appContext must already be set.
        return AppHelper.appContext.getString(R.string.lorvovex_access_key);
    }

    public static String accessSecret() {
        return AppHelper.appContext.getString(R.string.lorvovex_access_secret);
    }
}
