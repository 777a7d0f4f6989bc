/*
 * Sends a task or a status update as text to a callback channel method, and turns the channel's
 * reply into a String or null in the deferred.
 */
package invocation

import callback.CallbackChannel
import channels.NamedChannel
import codec.TextCodec
import download.Task
import download.TaskStatusUpdate
import kotlinx.coroutines.CompletableDeferred

// Every path completes the deferred: its waiter holds the registry mutex.
class CallbackInvocation(
    private val task: Task?,
    private val statusUpdate: TaskStatusUpdate?,
    private val name: String,
    private val channel: CallbackChannel,
    private val deferred: CompletableDeferred<String?>,
    kind: Int,
) : Runnable, NamedChannel.Result {
    override fun run() {
        try {
            val codec = TextCodec.shared
            // A status update takes precedence over the task; with neither, the method is invoked
            // with a null argument.
            val arg = if (statusUpdate != null) codec.encode(statusUpdate, TaskStatusUpdate.serializer())
                else task?.let { codec.encode(it, Task.serializer()) }
            channel.invokeMethod(name, arg, this)
        } catch (e: Exception) {
            deferred.complete(null)
        }
    }

    override fun success(result: Any?) {
        // A non-String result becomes null through as?, and complete has no effect once the
        // deferred is already done.
        deferred.complete(result as? String)
    }

    override fun error(code: String?, message: String?, details: Any?) {
        deferred.complete(null)
    }

    override fun notImplemented() {
        deferred.complete(null)
    }
}
