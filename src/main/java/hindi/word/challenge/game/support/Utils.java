/*
 * Holds app-wide helpers: a progress dialog factory that also keeps the last dialog it made in a
 * static field, and a check for a connected network.
 */
package hindi.word.challenge.game.support;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {

    public static String ad_key = "YOUR_IRONSOURCE_APP_KEY";

    public static ProgressDialog mProgress;

    /**
     * Each call replaces mProgress, so code that reads the field sees only the latest dialog. The
     * dialog is built but not shown here.
     */
    public static ProgressDialog mProgress(Context context, String message, boolean cancelable) {
        mProgress = new ProgressDialog(context);
        mProgress.setMessage(message);
        mProgress.setCancelable(cancelable);
        return mProgress;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return info != null && info.isConnected();
    }
}
