/*
 * Holds the selected main tab, starting at the first route in TabRoutes, which is "home".
 */
package ab

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.ixvidor.service.MainActivity

object TabRoutes {
    val routes = listOf("home", "setting")
}

class MainViewModel : ViewModel() {
    /**
     * Compose state, so screens that read it recompose when selectTab stores a route.
     */
    var selectedTab by mutableStateOf(TabRoutes.routes[0])
        private set

    fun selectTab(activity: MainActivity, route: String) {
        selectedTab = route
    }
}
