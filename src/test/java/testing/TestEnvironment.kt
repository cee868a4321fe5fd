package testing

import android.content.ContentProvider
import android.content.pm.PackageManager
import com.facebook.FacebookSdk
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Before each test's Application starts: the stand-in server runs (the app reads its address when it
 * starts), and the Facebook SDK's domain points at this machine, so that the SDK's settings fetch never
 * reaches Facebook's hosts.
 */
class TestEnvironment : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        FacebookSdk.setFacebookDomain(System.getProperty("facebook.domain", "localhost"))
        Program.server.apply { System.setProperty("lorberix.api.url", apiUrl); System.setProperty("lorberix.socket.url", socketUrl); System.setProperty("lorberix.web.url", webUrl) }
    }

    companion object {
        /** Creates the content providers of the manifest, as Android does when the program starts (Robolectric doesn't). */
        @JvmStatic
        fun installProviders() {
            val app = RuntimeEnvironment.getApplication()
            val providers = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
            for (info in providers) {
                @Suppress("UNCHECKED_CAST")
                Robolectric.setupContentProvider(Class.forName(info.name) as Class<ContentProvider>, info.authority)
            }
        }
    }
}
