/*
 * Prepares settings and the billing client for every activity built on it.
 */
package core

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import billing.BillingHolder
import config.AppSettings

open class BaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        AppSettings.init(this)
        BillingHolder.init(this)
        // Both run first, so code during and after super.onCreate can use them.
        super.onCreate(savedInstanceState)
    }
}
