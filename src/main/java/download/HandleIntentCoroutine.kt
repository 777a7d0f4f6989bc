/*
 * Retries a download up to five times: each attempt, if the service has a pending value, runs a
 * DownloadTask on the main dispatcher and awaits its success flag from a fresh deferred.
 */
package download

import android.util.Log
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class HandleIntentCoroutine(
    private val service: BackgroundDownloader,
    private val action: String,
    private val startId: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var i = 0
        var succeeded = false
        // Up to five attempts, backing off exponentially until the task reports success
        while (i < 5 && !succeeded) {
            try {
                // With pending null no task runs, so the attempt counts as failed.
                if (service.pending != null) {
                    val deferred = CompletableDeferred<Boolean>()
                    val task = DownloadTask(
                        service,
                        action,
                        startId,
                        deferred,
                        null
                    )
                    withContext(Dispatchers.Main, task)
                    succeeded = deferred.await()
                }
            } catch (e: Exception) {
                // Exceptions are only logged, so they count as a failed attempt.
                Log.v("BackgroundDownloader", "Exception in handleIntent: $e")
            }
            if (!succeeded) {
                // Delays double per failure: 100, 200, 400, 800, 1600 ms, including after the
                // fifth attempt.
                val backoff: Long = 100L shl i
                delay(backoff)
            }
            i++
        }
    }
}
