/*
 * Once a page finishes, sets the globe's pageLoaded flag, posts a RedrawTask to the WebView after
 * 1500 ms, then loads each URL in pendingUrls and clears the list.
 */
package globe.webview

import android.webkit.WebView
import android.webkit.WebViewClient
import app.monitor.RedrawTask
import com.ss.globe.view.GlobeView

class GlobeWebViewClient(val globe: GlobeView) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        globe.pageLoaded = true
        view?.postDelayed(RedrawTask(9, view), 1500L)
        if (!globe.pendingUrls.isEmpty()) {
            globe.pendingUrls.forEach { url -> globe.loadUrl(url) }
            globe.pendingUrls.clear()
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }

}
