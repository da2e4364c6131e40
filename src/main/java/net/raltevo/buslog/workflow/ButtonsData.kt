/*
 * Groups three optional CommonButtons for the operation, documents and task lists.
 */
package net.raltevo.buslog.workflow

data class ButtonsData(val operationList:CommonButtons?, val documentsList: CommonButtons?, val taskList: CommonButtons?)
