/*
 * Callback for operation and callback status codes, each with detail values; operations also
 * report whether they completed.
 */
package status

interface StatusListener {
    fun onOperationStatus(operation: Int, status: Int, detail: Int, completed: Boolean)

    fun onCallbackStatus(callback: Int, status: Int, detail: Int, extra: Int)
}
