package school.com.newdelhi2015.Helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reads the connection state once, when constructed. Make a new one to check again.
 */
public class ConnectionDetector {

    public boolean ISCONNECTED = false;

    public ConnectionDetector(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        ISCONNECTED = activeNetwork != null && activeNetwork.isConnected();
    }
}
