/*
 * Unbound service that runs each start command's intent action in a HandleIntentCoroutine on a
 * background scope.
 */
package download

import android.app.Service
import android.content.Intent
import functions.Consumer
import kotlinx.coroutines.*

class BackgroundDownloader : Service() {
    // Carries out intent actions once set; read off the main thread.
    @Volatile var pending: Consumer? = null
    // SupervisorJob keeps one failed child from cancelling the others; onDestroy cancels them all.
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override fun onBind(intent: Intent?) = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or a null action returns early and launches nothing.
        scope.launch(block = HandleIntentCoroutine(this, intent?.action ?: return START_NOT_STICKY, startId))
        return START_NOT_STICKY
    }

    override fun onDestroy() = scope.cancel()
}
