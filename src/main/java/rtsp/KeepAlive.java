/*
 * Self-rescheduling task: each run sends one request through the client and then posts itself
 * again, so once posted it keeps repeating until it is removed from the handler.
 */
package rtsp;

import android.os.Handler;
import android.os.Looper;
import collect.FixedMap;

// Sends OPTIONS every delayMs on the main looper.
public final class KeepAlive implements Runnable {
    public final Client client;
    public final long delayMs;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean running;

    public KeepAlive(Client client, long delayMs) {
        this.client = client;
        this.delayMs = delayMs;
    }

    public void run() {
        // client.uri is read on every run, so a changed URI applies from the next request.
        client.send(4, client.uri, new FixedMap());
        handler.postDelayed(this, delayMs);
    }
}
