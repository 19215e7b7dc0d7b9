/*
 * Starts a WebActivity for a URL and copies the fields of an optional Options into intent extras
 * under snake_case keys.
 */
package com.ixvidor.service.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import com.ixvidor.service.web.WebActivity

object Router {
    @Keep
    data class Options(
        var title: String? = null,
        var right: String? = null,
        var finishUrl: String? = null,
        var newTaskUrl: String? = null,
        var finishWhenBack: Boolean = false
    )

    /** Opens [url] in a [WebActivity]; a null or empty url opens nothing. */
    fun route(context: Context, url: String?, options: Options?) {
        if (url.isNullOrEmpty()) return
        val intent = Intent(context, WebActivity::class.java).putExtra("url", url)
        /**
         * Without options the intent carries only the url extra.
         */
        if (options != null) {
            intent.putExtra("title", options.title)
                .putExtra("right", options.right)
                .putExtra("finish_url", options.finishUrl)
                .putExtra("new_task_url", options.newTaskUrl)
                .putExtra("finish_when_back", options.finishWhenBack)
        }
        /**
         * Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK; when
         * started from an Activity, the page joins that activity's task.
         */
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
