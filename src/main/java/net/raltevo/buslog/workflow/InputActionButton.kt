package net.raltevo.buslog.workflow

/**
 * Only action is non-null. translatedLabel has no default, so every caller must pass it, even as
 * null. The remaining optional fields default to null.
 */
data class InputActionButton(
    private val label: String?,
    private val icon: String?,
    private val route: String?,
    private val action: String,
    private val executeAction: Boolean? = null,
    private val translatedLabel: String?,
    private val requireConfirmation: Boolean? = null,
    private val confirmationQuestionTitle: String? = null,
    private val confirmationQuestionText: String? = null,
    private val containerColor: String? = null,
    private val contentColor: String? = null,
){
    /**
     * Getters
     */
    fun getLabel(): String? {
        return this.label
    }

    fun getIcon(): String? {
        return this.icon
    }

    fun getRoute(): String? {
        return this.route
    }

    fun getAction(): String {
        return this.action
    }

    /**
     * Returns null when no value was given, which is distinct from false; callers decide how to
     * treat it.
     */
    fun getExecuteAction(): Boolean? {
        return this.executeAction
    }

    fun getTranslatedLabel(): String? {
        return this.translatedLabel
    }

    fun getRequireConfirmation(): Boolean? {
        return this.requireConfirmation
    }

    fun getConfirmationQuestionTitle(): String? {
        return this.confirmationQuestionTitle
    }

    fun getConfirmationQuestionText(): String? {
        return this.confirmationQuestionText
    }

    fun getContainerColor(): String? {
        return this.containerColor
    }

    fun getContentColor(): String? {
        return this.contentColor
    }

}
