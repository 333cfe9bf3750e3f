/*
 * Hosts an in-app web browser: a JsBridgeWebView paired with a BrowserHomeView, shown as a centred
 * card or full screen depending on a shared setting. The constructor inflates the layout, reads
 * the last opened URL from default shared preferences, starts the blank home page, configures the
 * WebView, and then installs the clients and click handlers. When the blank page starts, the
 * WebViewClient swaps in the remembered URL and records each started URL for the next launch.
 * Typed text goes through go(), which loads an address or hands the text to search(). Closing and
 * split-window requests leave as Router events.
 */
package com.velreno.write.view.project.browser

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.preference.PreferenceManager
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.content.edit

import com.velreno.aquill.view.JsBridgeWebView
import com.velreno.router.Router
import com.velreno.write.R
import com.velreno.write.common.modal.menu.MenuItem
import com.velreno.write.common.setting.commonSetting
import com.velreno.write.common.setting.editCommonSetting
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.common.view.popup.MenuPopup
import com.velreno.write.data_statistics.DataStatisticsHelper
import com.velreno.write.utils.BookmarkUtil

import app.view.loadDrawableRes
import app.view.alphaToVisible
import app.view.alphaToInvisible
import app.view.setGone
import app.view.hideKeyboard
import app.view.setOnClickHandler
import app.view.setOnKeyHandler
import app.view.showSoftInput
import app.view.showToastMessage
import app.view.setVisible
import ui.widget.afterTextChanged

import app.filter.ViewUtils2.runDelayed

import org.jetbrains.anko.clipboardManager
import org.jetbrains.anko.dip

import java.net.URLEncoder

import skin.support.content.res.SkinCompatResources

class BrowserView : FrameLayout {

    /**
     * Parent dialog for the toolbar menu popup; it must be set before the menu icon is tapped,
     * because the popup is built with nowDialog!!.
     */
    var nowDialog: Dialog? = null

    /**
     * Context used for the bookmark list dialog, falling back to the view's own context when null;
     * setting it also passes the value on to the home view.
     */
    var nowContext: Context? = null
        set(value) {
            field = value
            findViewById<BrowserHomeView>(R.id.homeView).nowContext = value
        }

    /**
     * URL to open once the blank home page has started; the constructor fills it from preferences
     * and onPageStarted clears it after one use.
     */
    var waitingOpenUrl = ""

    /**
     * Read live from the WebView on each access, so it reflects the current history rather than a
     * cached flag.
     */
    val canGoBack: Boolean
        get() = findViewById<JsBridgeWebView>(R.id.webView).canGoBack()

    /**
     * Marks the home page: when the WebView's url equals it, the menu drops its home, bookmark and
     * copy entries and the title shows the fixed home text.
     */
    var homePageUrl = "about:blank"

    /**
     * This is a substring match, so any text without whitespace containing lowercase letters or
     * digits, a dot, then more of them counts as an address. "example.com" is visited, while
     * text with spaces is searched, and "kotlin tutorial" has no
     * dot and is searched. Upper-case letters do not count.
     */
    var webSiteRegex = "^(?!.*\\s).*?(https?://)?([0-9a-z/]+\\.[0-9a-z/]+)+".toRegex()

    /**
     * Small window is the screen width minus 48dp and 480dp tall; for example, 1080px at density 3
     * gives 1080 − 144 = 936px wide and 1440px tall. Full screen takes the whole display.
     */
    private fun refreshSize() {
        val fullscreen = commonSetting.browserWindowFullscreen
        val width = resources.displayMetrics.widthPixels
        layoutParams = LayoutParams(
            if (fullscreen) width else width - context.dip(48),
            if (fullscreen) resources.displayMetrics.heightPixels else context.dip(480)
        )
    }

    /**
     * Wires every toolbar control and the address field; called once from the constructor after
     * initChromeClient.
     */
    fun bindEvents() {
        findViewById<AppCompatImageView>(R.id.browserBackIv).setOnClickHandler {
            goBack()
        }
        findViewById<AppCompatImageView>(R.id.browserForwardIv).setOnClickHandler {
            goForward()
        }
        findViewById<AppCompatImageView>(R.id.browserCloseSearchIv).setOnClickHandler {
            Router.dispatchEvent("events/editor/hideEditorBrowser")
        }
        findViewById<AppCompatImageView>(R.id.browserCancelIv).setOnClickHandler {
            hideUrlEditor()
            findViewById<EditText>(R.id.urlEt).hideKeyboard()
        }
        // Tapping the title opens the editor; focus, selection and keyboard are posted so they run
        // after the input row becomes visible.
        findViewById<TextView>(R.id.browserTitleTv).setOnClickHandler {
            showUrlEditor()
            findViewById<EditText>(R.id.urlEt).post {
                findViewById<EditText>(R.id.urlEt).requestFocus()
                findViewById<EditText>(R.id.urlEt).selectAll()
                findViewById<EditText>(R.id.urlEt).showSoftInput()
            }
        }

        findViewById<AppCompatImageView>(R.id.browserMenuIv).setOnClickHandler {
            // Looked up once when the menu opens, so the bookmark entry's label, icon, colour and
            // action all use this snapshot; a null result means the page is not bookmarked.
            val currentBookmark = BookmarkUtil.getBookmark(findViewById<JsBridgeWebView>(R.id.webView).url ?: "")
            // Refresh, bookmark list and window-size toggle are always present; home and copy link
            // appear only away from the home page, and the bookmark toggle also needs a non-empty
            // url.
            val menuList = mutableListOf<MenuItem>()
            menuList.addAll(
                listOf(
                    MenuItem(
                        "刷新",
                        loadDrawableRes(R.drawable.ic_refresh)
                    ) {
                        findViewById<JsBridgeWebView>(R.id.webView).reload()
                        DataStatisticsHelper.recordClick("browser/refresh")
                    }
                )
            )
            if (findViewById<JsBridgeWebView>(R.id.webView).url != homePageUrl) {
                menuList.add(
                    MenuItem(
                        "首页",
                        loadDrawableRes(R.drawable.ic_home)
                    ) {
                        DataStatisticsHelper.recordClick("browser/home")
                        findViewById<JsBridgeWebView>(R.id.webView).loadUrl(homePageUrl)
                    }
                )
            }
            if (findViewById<JsBridgeWebView>(R.id.webView).url != homePageUrl && !findViewById<JsBridgeWebView>(R.id.webView).url.isNullOrEmpty()) {
                menuList.add(
                    MenuItem(
                        if (currentBookmark == null) "添加书签" else "已添加",
                        loadDrawableRes(if (currentBookmark == null) R.drawable.ic_bookmark_unselected else R.drawable.ic_bookmark_selected),
                        textColor = if (currentBookmark == null) SkinCompatResources.getColor(
                            context,
                            R.color.mainTextColor
                        ) else SkinCompatResources.getColor(context, R.color.colorPrimary)
                    ) {
                        if (currentBookmark == null) {
                            DataStatisticsHelper.recordClick("browser/addBookmark")
                            // Leaves the click handler without adding anything if the WebView has
                            // no url.
                            val url = findViewById<JsBridgeWebView>(R.id.webView).url ?: return@MenuItem
                            val title = findViewById<JsBridgeWebView>(R.id.webView).title
                            BookmarkUtil.add(title ?: "", url)
                            this@BrowserView.showToastMessage("已添加书签")
                        } else {
                            DataStatisticsHelper.recordClick("browser/removeBookmark")
                            BookmarkUtil.remove(currentBookmark)
                            this@BrowserView.showToastMessage("已移除书签")
                        }
                        // Keeps the home view's bookmark list in step with the change just made.
                        findViewById<BrowserHomeView>(R.id.homeView).refreshBookmarkList()
                    }
                )
            }
            menuList.add(
                MenuItem(
                    "书签列表",
                    loadDrawableRes(R.drawable.ic_bookmarks)
                ) {
                    DataStatisticsHelper.recordClick("browser/bookmarkList")
                    // Captured once, so the position the dialog returns indexes this same list
                    // even if bookmarks change while it is open.
                    val bookmarkList = BookmarkUtil.bookmarks
                    NooyDialog.showListMenu(
                        nowContext ?: context,
                        "书签",
                        items = (bookmarkList.map { it.title }).toMutableList()
                    ) { _, position ->
                        findViewById<JsBridgeWebView>(R.id.webView).loadUrl(bookmarkList[position].url)
                    }
                }
            )
            if (findViewById<JsBridgeWebView>(R.id.webView).url != homePageUrl) {
                menuList.add(
                    MenuItem(
                        "复制链接",
                        loadDrawableRes(R.drawable.ic_copy)
                    ) {
                        DataStatisticsHelper.recordClick("browser/copyLink")
                        context.clipboardManager.text = findViewById<JsBridgeWebView>(R.id.webView).url
                        this@BrowserView.showToastMessage("已复制链接")
                    }
                )
            }
            // Read when the menu is built to choose the label and icon; the click handler reads
            // the setting again and flips it, then resizes.
            val fullscreen = commonSetting.browserWindowFullscreen
            menuList.add(
                MenuItem(
                    if (fullscreen) "小窗" else "全屏",
                    loadDrawableRes(if (fullscreen) R.drawable.ic_minimize else R.drawable.ic_maximize)
                ) {
                    DataStatisticsHelper.recordClick("browser/${if (commonSetting.browserWindowFullscreen) "smallWindow" else "fullScreen"}")
                    editCommonSetting {
                        browserWindowFullscreen = !browserWindowFullscreen
                    }
                    refreshSize()
                }
            )
            val popupMenu = MenuPopup(nowDialog!!, menuList)
            val location = IntArray(2)
            it.getLocationOnScreen(location)
            // First shown just below the anchor, using the anchor's screen coordinates.
            popupMenu.showPopupWindow(location[0], location[1] + it.height)
            // Once the popup has been measured, align its bottom with the anchor's bottom
            post {
                popupMenu.update(location[0], location[1] + it.height - popupMenu.height)
            }
        }

        findViewById<AppCompatImageView>(R.id.browserSplitWindowIv).setOnClickHandler {
            // Hides this browser first, then asks for the current page (or an empty string) to be
            // opened in a split window.
            Router.dispatchEvent("events/editor/hideEditorBrowser")
            Router.dispatchEvent("events/editor/openBrowserInSplitWindow", data = findViewById<JsBridgeWebView>(R.id.webView).url ?: "")
        }

        // Relabels the go button while typing: text matching webSiteRegex gets the visit label,
        // anything else the search label. The text is set only when it differs, which avoids
        // redundant updates.
        findViewById<EditText>(R.id.urlEt).afterTextChanged {
            val text = it?.toString() ?: ""
            if (text.contains(webSiteRegex)) {
                if (findViewById<TextView>(R.id.browserGoTv).text.toString() != "访问")
                    findViewById<TextView>(R.id.browserGoTv).text = "访问"
            } else {
                if (findViewById<TextView>(R.id.browserGoTv).text.toString() != "搜索")
                    findViewById<TextView>(R.id.browserGoTv).text = "搜索"
            }
        }

        findViewById<TextView>(R.id.browserGoTv).setOnClickHandler {
            val text = findViewById<EditText>(R.id.urlEt).text.toString()
            // Blank input only shows a toast; the editor stays open.
            if (text.isBlank()) {
                Toast.makeText(context, "请输入网址或想搜索的内容", Toast.LENGTH_SHORT).show()
            } else {
                go(text)
                hideUrlEditor()
                findViewById<EditText>(R.id.urlEt).hideKeyboard()
            }
        }

        // Enter is consumed on both down and up so the EditText does not act on it itself, but it
        // triggers the go button only on ACTION_UP, giving one click per press.
        findViewById<EditText>(R.id.urlEt).setOnKeyHandler { _, i, event ->
            when (i) {
                KeyEvent.KEYCODE_ENTER -> {
                    if (event?.action == KeyEvent.ACTION_UP)
                        findViewById<TextView>(R.id.browserGoTv).performClick()
                    true
                }
                else -> false
            }
        }
        // After focus is lost, waits 200 ms and closes the editor only if focus has not come back
        // in the meantime.
        findViewById<EditText>(R.id.urlEt).setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                runDelayed(200) {
                    if (!findViewById<EditText>(R.id.urlEt).hasFocus()) {
                        hideUrlEditor()
                    }
                }
            }
        }
    }

    fun go(url: String) {
        if (url.contains(webSiteRegex)) {
            if (url.startsWith("http"))
                findViewById<JsBridgeWebView>(R.id.webView).loadUrl("$url")
            else
                findViewById<JsBridgeWebView>(R.id.webView).loadUrl("http://$url")
        } else {
            search(url)
        }
    }

    /**
     * Does nothing when there is no history to go back to, so the back icon is safe to tap on the
     * first page; goForward below follows the same rule.
     */
    fun goBack() {
        if (findViewById<JsBridgeWebView>(R.id.webView).canGoBack()) {
            findViewById<JsBridgeWebView>(R.id.webView).goBack()
        }
    }

    fun goForward() {
        if (findViewById<JsBridgeWebView>(R.id.webView).canGoForward()) {
            findViewById<JsBridgeWebView>(R.id.webView).goForward()
        }
    }

    /**
     * Swaps the toolbar back from the address input row to the normal title row; showUrlEditor
     * does the reverse.
     */
    fun hideUrlEditor() {
        findViewById<LinearLayout>(R.id.normalRoot).setVisible()
        findViewById<LinearLayout>(R.id.inputRoot).setGone()
    }

    /**
     * Installs the WebChromeClient and WebViewClient and hands the WebView to the home view; the
     * constructor calls it after loadUrl, and the clients are in place before the first page
     * callbacks arrive.
     */
    fun initChromeClient() {
        findViewById<JsBridgeWebView>(R.id.webView).webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The bar fades out at 100 and fades in for any other value, while its progress
                // always tracks newProgress.
                if (newProgress == 100) {
                    findViewById<ProgressBar>(R.id.progressBar).alphaToInvisible()
                } else {
                    findViewById<ProgressBar>(R.id.progressBar).alphaToVisible()
                }
                findViewById<ProgressBar>(R.id.progressBar).progress = newProgress
            }

            override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
                super.onReceivedIcon(view, icon)
                // Skips view updates once the hosting Activity is destroyed, because this callback
                // can arrive late.
                if ((context as? Activity)?.isDestroyed == true) {
                    return
                }
                if (icon == null) {
                    findViewById<AppCompatImageView>(R.id.browserIconIv).setImageResource(R.drawable.ic_web_page)
                } else {
                    findViewById<AppCompatImageView>(R.id.browserIconIv).setImageBitmap(icon)
                }
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // The home page always shows the fixed home title; other pages show their title,
                // falling back to the URL when the title is null.
                if (findViewById<JsBridgeWebView>(R.id.webView).url == homePageUrl) {
                    findViewById<TextView>(R.id.browserTitleTv).text = "笔落导航"
                } else {
                    findViewById<TextView>(R.id.browserTitleTv).text = (title ?: findViewById<JsBridgeWebView>(R.id.webView).url)
                }
            }
        }
        // Gives the home view the same WebView so it can load pages into it.
        findViewById<BrowserHomeView>(R.id.homeView).webView = findViewById(R.id.webView)

        findViewById<JsBridgeWebView>(R.id.webView).webViewClient = object : WebViewClient() {
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // Cancelling makes the WebView stop loading a page whose certificate fails, rather
                // than proceeding.
                handler?.cancel()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Records every started URL, the blank page included; so a session that ends on
                // the home page stores "about:blank", and the next launch has nothing extra to
                // open.
                PreferenceManager.getDefaultSharedPreferences(this@BrowserView.context).edit {
                    putString(KEY_LAST_OPEN_URL, url)
                }
                // Tested against the literal blank URL, not homePageUrl, to decide which of the
                // two views is visible.
                val isHomePage = url == "about:blank"
                if (isHomePage) {
                    findViewById<BrowserHomeView>(R.id.homeView).visibility = View.VISIBLE
                    findViewById<JsBridgeWebView>(R.id.webView).visibility = View.GONE
                    // Reopen the page that was open last time, once the blank home page has started
                    if (waitingOpenUrl.isNotEmpty() && waitingOpenUrl != url) {
                        findViewById<JsBridgeWebView>(R.id.webView).loadUrl(waitingOpenUrl)
                        waitingOpenUrl = ""
                        // Returns before the title and address updates; the onPageStarted call for
                        // the restored URL will do them.
                        return
                    }
                } else {
                    findViewById<BrowserHomeView>(R.id.homeView).visibility = View.GONE
                    findViewById<JsBridgeWebView>(R.id.webView).visibility = View.VISIBLE
                }
                if ((context as? Activity)?.isDestroyed == true) {
                    return
                }
                // Shows the raw URL as the title until onReceivedTitle replaces it.
                findViewById<TextView>(R.id.browserTitleTv).text = url
                if (url == homePageUrl) {
                    // On the home page the address field is emptied and the icon reset; elsewhere
                    // the field shows the URL, ready for editing.
                    findViewById<EditText>(R.id.urlEt).setText("")
                    findViewById<TextView>(R.id.browserTitleTv).text = "笔落导航"
                    findViewById<BrowserHomeView>(R.id.homeView).refreshBookmarkList()
                    findViewById<AppCompatImageView>(R.id.browserIconIv).setImageResource(R.drawable.ic_web_page)
                } else {
                    findViewById<EditText>(R.id.urlEt).setText(url)
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {

                val url = request.url.toString()
                // A link to the blank page just reveals the home view and returns true, so the
                // WebView does not navigate itself.
                if (url == "about:blank") {
                    findViewById<BrowserHomeView>(R.id.homeView).visibility = View.VISIBLE
                    findViewById<JsBridgeWebView>(R.id.webView).visibility = View.GONE
                    return true
                } else {
                    findViewById<BrowserHomeView>(R.id.homeView).visibility = View.GONE
                    findViewById<JsBridgeWebView>(R.id.webView).visibility = View.VISIBLE
                }
                // http and https links load in the WebView (false); any other scheme returns true
                // and is not loaded.
                return !url.startsWith("http")
            }
        }
    }

    /**
     * Sized here because refreshSize replaces layoutParams using the current setting each time the
     * view is attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        refreshSize()
    }

    fun onPause() {
        findViewById<JsBridgeWebView>(R.id.webView).onPause()
    }

    /**
     * Also refreshes the home view's bookmarks, so changes made while paused show up.
     */
    fun onResume() {
        findViewById<JsBridgeWebView>(R.id.webView).onResume()
        findViewById<BrowserHomeView>(R.id.homeView).refreshBookmarkList()
    }

    /**
     * Loads a fixed search URL with the keyword URL-encoded into its word parameter and all other
     * parameters left as written.
     */
    fun search(keyword: String) {
        findViewById<JsBridgeWebView>(R.id.webView).loadUrl("https://m.baidu.com/s?word=${URLEncoder.encode(keyword)}&ts=8464299&t_kt=0&ie=utf-8&rsv_iqid=0855046119&rsv_t=3562%252FejE3nGfXvOst6pdeWUp0gfjXreYdu1LRI2Wt%252FgPFVYBhWxt&sa=is_1&rsv_pq=0855046119&rsv_sug4=2670&inputT=1463&ss=100&rq=fa&setTaijiCookie=1")
    }

    fun showUrlEditor() {
        findViewById<LinearLayout>(R.id.normalRoot).setGone()
        findViewById<LinearLayout>(R.id.inputRoot).setVisible()
    }


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The layout must be inflated first, since every findViewById below depends on it.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.view_browser, this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        val target = findViewById<CardView>(R.id.browserCardRoot)
        target.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        ).also {
            it.gravity = Gravity.CENTER
        }

        // Falls back to homePageUrl when nothing is stored; onPageStarted ignores that value
        // because it equals the blank URL.
        waitingOpenUrl = PreferenceManager.getDefaultSharedPreferences(getContext()).getString(KEY_LAST_OPEN_URL, homePageUrl)
            ?: homePageUrl

        // Starts the blank home page; its onPageStarted callback then loads waitingOpenUrl.
        findViewById<JsBridgeWebView>(R.id.webView).loadUrl(homePageUrl)

        findViewById<JsBridgeWebView>(R.id.webView).settings.apply {
            javaScriptEnabled = true
            allowFileAccess = true
            allowContentAccess = true
            databaseEnabled = true
            displayZoomControls = true
            domStorageEnabled = true
            setSupportZoom(true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Compatibility mode, available from Lollipop, lets HTTPS pages load some HTTP
                // content instead of blocking all of it.
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
        }
        initChromeClient()
        bindEvents()

    }

    companion object {
        /**
         * Shared preference key, written in onPageStarted and read in the constructor.
         */
        const val KEY_LAST_OPEN_URL = "lastOpenUrl"
    }
}
