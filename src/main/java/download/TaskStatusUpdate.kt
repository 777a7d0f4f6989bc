/*
 * Serializable pair of a Task and an integer status.
 */
package download

import kotlinx.serialization.Serializable

@Serializable
data class TaskStatusUpdate(val task: Task, val taskStatus: Int)
