/*
 * Shows the privacy agreement state with a single toggle. Each tap flips a local state and saves
 * it, so the label and the stored flag change together.
 */
package screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixvidor.service.R
import config.AppSettings
import core.AppTheme
import core.Theme

object PrivacySettingContent {
    /** Whether the privacy agreement is given, with one control to withdraw or give it. */
    @Composable
    fun Content() {
        // Read once, when first composed; a change made elsewhere while this screen is showing is
        // not picked up.
        var agreed by remember { mutableStateOf(AppSettings.isReady()) }
        AppTheme {
            Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                BasicText(stringResource(R.string.privacy_settings), style = Theme.accent)
                BasicText(stringResource(if (agreed) R.string.privacy_given else R.string.privacy_withdrawn), style = Theme.text)
                BasicText(stringResource(if (agreed) R.string.withdraw else R.string.agree), Modifier.clickable {
                    // For example, with agreed true a tap makes it false: the withdrawn text
                    // shows, the control offers Agree, and false is saved.
                    agreed = !agreed
                    AppSettings.setReady(agreed)
                }.padding(12.dp), style = Theme.accent)
            }
        }
    }
}
