/*
 * Shows the app name, the privacy agreement text and an Agree control in a padded, centred column.
 * Tapping Agree saves the agreement and rebuilds the hosting activity.
 */
package ab

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixvidor.service.R
import config.AppSettings
import core.Theme
import core.findActivity

/** Shown until the privacy agreement is given; agreeing recreates the activity with its content. */
@Composable
fun SplashScreen(modifier: Modifier = Modifier) {
    // Captured during composition because the click lambda runs later, outside composable scope,
    // and needs a Context to find the activity.
    val context = LocalContext.current
    Column(
        modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BasicText(stringResource(R.string.app_name), style = Theme.accent)
        BasicText(stringResource(R.string.privacy_agreement), style = Theme.text)
        BasicText(stringResource(R.string.agree), Modifier.clickable {
            AppSettings.setReady(true)
            // The flag is saved first, and apply updates SharedPreferences in memory at once, so
            // the rebuilt activity reads true. If the wrapper chain holds no Activity, nothing is
            // rebuilt, but the flag stays saved.
            context.findActivity()?.recreate()
        }.padding(12.dp), style = Theme.accent)
    }
}
