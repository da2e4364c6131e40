/*
 * Describes a bottom action button with a required route and action, optional labels and optional
 * confirmation prompt settings.
 */
package net.raltevo.buslog.workflow

/**
 * Callers must pass label and translatedLabel, even as null, because they have no default.
 */
data class BottomActionButton(val label:String?,
                              val route:String,
                              val action:String,
                              val executeAction:Boolean?=null,
                              val translatedLabel:String?,
                              val requireConfirmation:Boolean?=null,
                              val confirmationQuestionTitle:String?=null,
                              val confirmationQuestionText:String?=null
                             )
