/*
 * Drives the app from standard input under Robolectric and keeps its own stack of activity
 * controllers. open starts each activity and pauses the one under it. settle follows the starts
 * and finishes the app requested until nothing changes. run reads commands, applies them to the
 * top activity and settles again.
 */
package com.ixvidor.service

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Starts the app by hand under Robolectric (the host here), as the launcher or a link would: see run-app.sh.
 * Not part of `mvn test` (the class name does not match surefire's patterns).
 */
@RunWith(RobolectricTestRunner::class)
class LaunchApp {
    private val app = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<out Activity>>()
    /**
     * Throws on an empty stack; run calls open before any command is read.
     */
    private val top get() = stack.last().get()

    private fun open(intent: Intent) {
        // The intent must name a component, because the class is loaded from that name.
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        stack.lastOrNull()?.pause()?.stop()
        stack += Robolectric.buildActivity(type, intent).setup()
        println("== ${type.simpleName} ${intent.extras?.keySet()?.associateWith { intent.extras!!.get(it) } ?: ""}")
    }

    /** Brings up what the app started, and drops what finished, as the system would. */
    private fun settle() {
        while (true) {
            Screen.idle()
            val next = shadowOf(app).nextStartedActivity
            if (next != null) open(next)
            else if (stack.size > 1 && top.isFinishing) stack.removeAt(stack.lastIndex).pause().stop().destroy().also {
                // The activity below comes back to the front, as after back navigation.
                stack.last().restart().resume()
                println("== back in ${top.javaClass.simpleName}")
            } else break
        }
        println(Screen.dump(top))
    }

    @Test
    fun run() {
        val intent = Intent(Intent.ACTION_MAIN).setClass(app, MainActivity::class.java)
        System.getProperty("app.args").orEmpty().split('\u001f').filter { it.isNotEmpty() }.forEach { arg ->
            if (arg.startsWith("ixvidor:")) intent.setAction(Intent.ACTION_VIEW).data = Uri.parse(arg)
            else intent.putExtra(arg.substringBefore('='), arg.substringAfter('='))
        }
        open(intent)
        settle()
        val input = System.`in`.bufferedReader()
        while (true) {
            print("> "); System.out.flush()
            // End of input ends the session.
            val line = input.readLine()?.trim() ?: break
            when {
                line == "quit" -> break
                line == "dump" -> Unit
                line == "back" -> (top as ComponentActivity).onBackPressedDispatcher.onBackPressed()
                line.startsWith("click ") -> Screen.find(top, line.removePrefix("click "))
                    ?.let { Screen.click(top, it) } ?: println("no node with that text")
                // Tab switches go to the first activity as a new intent with an Int extra.
                line.startsWith("tab ") -> (stack.first() as ActivityController<*>)
                    .newIntent(Intent().putExtra("tab_index", line.removePrefix("tab ").toInt()))
                else -> { println("commands: dump | click <text> | tab <index> | back | quit"); continue }
            }
            settle()
        }
    }
}
