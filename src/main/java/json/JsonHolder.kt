/*
 * One shared Gson with default settings; a Gson instance can be used from several threads.
 */
package json

import com.google.gson.Gson

object JsonHolder {
    val gson: Gson = Gson()
}
