// Stand-in for Anko's AnkoInternals (org.jetbrains.anko.internals): internalStartActivity only.
// Written for this project.
package org.jetbrains.anko.internals

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.io.Serializable

object AnkoInternals {

    /** Starts activity with params as extras (String or any Serializable, e.g. Int, Long, Boolean). */
    @JvmStatic
    fun internalStartActivity(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        val intent = Intent(ctx, activity)
        for ((key, value) in params) {
            when (value) {
                is String -> intent.putExtra(key, value)
                is Serializable? -> intent.putExtra(key, value)
                else -> throw IllegalArgumentException("Intent extra $key has an unsupported value: $value")
            }
        }
        if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ctx.startActivity(intent)
    }
}
