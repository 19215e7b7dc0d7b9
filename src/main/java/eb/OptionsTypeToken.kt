/*
 * Two TypeToken subclasses, each capturing Router.Options as the type for Gson to read.
 */
package eb

import com.google.gson.reflect.TypeToken
import com.ixvidor.service.common.Router

class OptionsTypeToken : TypeToken<Router.Options>()

class FallbackOptionsTypeToken : TypeToken<Router.Options>()
