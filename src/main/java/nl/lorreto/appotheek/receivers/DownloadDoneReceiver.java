/*
 * Forwards a finished-download broadcast to the listener in its public field: onReceive acts only
 * on the nl.lorreto.appotheek.Broadcast action whose DOWNLOADING_DONE extra is true, then calls
 * downloadDone if a listener is set, and ignores everything else.
 */
package nl.lorreto.appotheek.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import nl.lorreto.appotheek.enums.IntentNames;

public class DownloadDoneReceiver extends BroadcastReceiver {
    private static final String TAG = "~DownloadDoneReceiver";

    public Listener listener;

    public interface Listener {
        void downloadDone();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive: ");
        if (intent.getAction().equals("nl.lorreto.appotheek.Broadcast")) {
            // A missing extra reads as false, so only an explicit true reaches the listener.
            boolean downloadDone = intent.getBooleanExtra(IntentNames.DOWNLOADING_DONE.name(), false);
            if (downloadDone) {
                Log.d(TAG, "onReceive: in " + listener);
                if (listener != null) {
                    listener.downloadDone();
                }
            }
        }
    }
}
