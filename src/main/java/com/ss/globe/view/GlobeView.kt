/*
 * WebView hosting the globe page; setThemeColor turns a colour into a javascript: URL calling the
 * page's setColor, loading it at once when pageLoaded is true and queueing it in pendingUrls
 * otherwise.
 */
package com.ss.globe.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.webkit.WebView

/**
 * A WebView showing the spinning globe page (assets/globe/globe.html). Colour changes made before
 * the page has loaded wait in pendingUrls; the page's client loads them once it has.
 */
@SuppressLint("SetJavaScriptEnabled")
class GlobeView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {
    var pageLoaded = false
    val pendingUrls = mutableListOf<String>()

    init {
        settings.javaScriptEnabled = true
        setBackgroundColor(Color.TRANSPARENT)
    }

    fun setThemeColor(color: Int) {
        // Alpha is masked off: 0xFF00FF00 becomes #00FF00.
        val url = "javascript:setColor('#%06X')".format(color and 0xFFFFFF)
        if (pageLoaded) loadUrl(url) else pendingUrls.add(url)
    }
}
