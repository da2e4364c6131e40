/*
 * Nests the response model; only errorList and warningList may be null after parsing.
 */
package net.raltevo.buslog.home.rest.data

object GetTasksInfoResponse {

    data class Response(val status: String,
                        val result: TasksInfo,
                        val errorList: List<String>?,
                        val warningList: List<String>?)
}
