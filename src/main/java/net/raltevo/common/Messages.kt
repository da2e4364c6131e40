package net.raltevo.common

import android.content.Context

object Messages {

    /**
     * Looks up a string resource by name; falls back to the name itself when no such resource exists.
     */
    fun getTranslatedMessage(context: Context, name: String): String {
        // getIdentifier returns 0 when no string resource has this name.
        val resId = context.resources.getIdentifier(name, "string", context.packageName)

        return if (resId > 0) context.getString(resId) else name
    }
}
