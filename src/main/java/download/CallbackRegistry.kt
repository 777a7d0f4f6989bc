/*
 * Singleton holding a Mutex and a volatile, initially null callback channel, both exposed as
 * fields to Java callers.
 */
package download

import callback.CallbackChannel
import kotlinx.coroutines.sync.Mutex

object CallbackRegistry {
    @JvmField val mutex = Mutex()
    @JvmField @Volatile var channel: CallbackChannel? = null
}
