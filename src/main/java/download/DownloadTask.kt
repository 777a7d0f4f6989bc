package download

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

// Runs on Main; every path completes the deferred, which HandleIntentCoroutine awaits.
class DownloadTask(
    private val service: BackgroundDownloader,
    private val action: String,
    startId: Int,
    private val deferred: CompletableDeferred<Boolean>,
    continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null pending consumer throws inside the try, so it counts as a failure just like any
        // exception from accept.
        deferred.complete(try { service.pending!!.accept(action); true } catch (e: Exception) { false })
    }
}
