/*
 * Draws the main screen: the selected tab's content above a row of tab labels. Taps become route
 * strings handed to MainRouteHandler, which updates the view model that this composable reads
 * back. A lifecycle observer feeds ResumedState so that the stored privacy agreement is read again
 * on every resume.
 */
package lb

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ab.TabRoutes
import com.ixvidor.service.MainRouteHandler
import com.ixvidor.service.R
import com.ixvidor.service.home.HomeScreenLifecycleObserver
import com.ixvidor.service.home.ResumedState
import core.Theme

object ContentHost {
    /**
     * Each route in TabRoutes needs an entry here, because getValue throws for a route without
     * one.
     */
    private val tabTitles = mapOf("home" to R.string.tab_home, "setting" to R.string.tab_setting)

    /** The selected tab over a tab bar; every tap goes through [handler]. */
    @Composable
    fun render(handler: MainRouteHandler) {
        // remember keeps one ResumedState across recompositions, so the observer and the reads
        // below share the same instance.
        val resumedState = remember { ResumedState() }
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Keyed on the lifecycle: a new owner removes the old observer and adds a fresh one, and
        // leaving composition removes it.
        DisposableEffect(lifecycle) {
            val observer = HomeScreenLifecycleObserver(resumedState)
            lifecycle.addObserver(observer)
            onDispose { lifecycle.removeObserver(observer) }
        }
        // The agreement may have been withdrawn elsewhere: read it again on each resume
        if (resumedState.isResumed) SideEffect { handler.refresh() }
        // Reading view model state here makes a tab change recompose this screen.
        val selected = handler.activity.viewModel.value.selectedTab
        Column(Modifier.fillMaxSize().systemBarsPadding()) {
            Box(Modifier.weight(1f).fillMaxWidth().padding(24.dp)) {
                // Any route other than "setting" shows the home content.
                if (selected == "setting") {
                    BasicText(stringResource(R.string.privacy_settings),
                        Modifier.clickable { handler("privacy") }.padding(12.dp), style = Theme.text)
                } else {
                    BasicText(stringResource(R.string.app_name), Modifier.align(Alignment.Center), style = Theme.accent)
                }
            }
            Row(Modifier.fillMaxWidth()) {
                // Equal weights give every label the same width, and the selected route is drawn
                // in the accent style.
                TabRoutes.routes.forEach { route ->
                    BasicText(stringResource(tabTitles.getValue(route)),
                        Modifier.weight(1f).clickable { handler(route) }.padding(16.dp),
                        style = if (route == selected) Theme.accent else Theme.text)
                }
            }
        }
    }
}
