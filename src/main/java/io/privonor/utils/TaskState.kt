package io.privonor.utils

/**
 * Where a one-off task, such as an SDK's initialization, stands: not started, running, or
 * completed with success or failure.
 */
sealed class TaskState {

    object NotStarted : TaskState()

    object Running : TaskState()

    sealed class Completed : TaskState() {

        object Success : Completed()

        object Failed : Completed()
    }
}
