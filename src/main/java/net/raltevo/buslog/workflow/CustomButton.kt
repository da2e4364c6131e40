/*
 * Describes a custom button with a required route, an optional icon, action and parameter map, and
 * optional confirmation settings.
 */
package net.raltevo.buslog.workflow

/**
 * Unlike BottomActionButton, action is nullable here. Label, icon, action, params and
 * translatedLabel have no default, so callers must pass them.
 */
data class CustomButton(val label:String?,
                        val icon:String?,
                        val route:String,
                        val action:String?,
                        val executeAction:Boolean?=null,
                        val params:Map<String,Any>?,
                        val translatedLabel:String?,
                        val requireConfirmation:Boolean?=null,
                        val confirmationQuestionTitle:String?=null,
                        val confirmationQuestionText:String?=null)
