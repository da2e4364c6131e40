/*
 * Pairs a required label and value with optional autoSubmit, executeAction and action settings.
 */
package net.raltevo.buslog.workflow

/**
 * Callers must pass action, even as null, because it has no default.
 */
data class CustomFieldButton(val label:String,
                             val value:String,
                             val autoSubmit:Boolean?=null,
                             val executeAction:Boolean?=null,
                             val action:String?)
