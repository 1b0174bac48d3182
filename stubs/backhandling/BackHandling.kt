// Stand-ins for AndroidX ComponentActivity's back-invoker hookup and OnBackPressedDispatcher.
package backhandling

import android.app.Activity
import android.window.OnBackInvokedDispatcher

class BackDispatcher {
    var invokedDispatcher: OnBackInvokedDispatcher? = null
}

open class BackAwareActivity : Activity() {
    companion object {
        @JvmStatic
        fun `_access$addObserverForBackInvoker`(activity: BackAwareActivity, dispatcher: BackDispatcher) {
            // Set at once; AndroidX waits for ON_CREATE.
            dispatcher.invokedDispatcher = activity.onBackInvokedDispatcher
        }
    }
}
