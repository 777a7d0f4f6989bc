/*
 * Serializable download task with an id and a URL.
 */
package download

import kotlinx.serialization.Serializable

@Serializable
data class Task(val taskId: String, val url: String)
