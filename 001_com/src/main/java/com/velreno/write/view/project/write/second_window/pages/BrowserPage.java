/*
 * Hosts an embedded web browser as one page of the editor's second window, with a title bar that
 * switches between the page title and an address/search input, and a tool group with back,
 * forward, refresh and home actions. The constructor inflates the layout and configures the
 * WebView. It installs chrome and view clients that keep the progress bar, icon, title and input
 * text in step with loading, then builds the tool items and calls bindEvents to wire the title-bar
 * controls. Submitted input goes through goOrVisit, which either loads it as an address or hands
 * it to search. setPageTextColor re-tints the toolbar, title bar and input through refreshColor,
 * and a routed "on:destroy" event tears the WebView down.
 */
package com.velreno.write.view.project.write.second_window.pages;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.ColorUtils;

import com.velreno.router.Router;
import com.velreno.router.annotation.OnRouteEvent;
import com.velreno.router.annotation.Route;
import com.velreno.write.R;
import com.velreno.write.common.modal.ToolItem;
import com.velreno.write.common.utils.WebUtils;
import com.velreno.write.common.view.NestedScrollWebView;
import com.velreno.write.common.view.ToolGroup;
import com.velreno.write.view.project.write.second_window.ISecondWindowPage;

import ui.constraint.ConstraintLayoutKt;
import ui.constraint.ConstraintBuilder;
import ui.widget.TextViewKt;
import app.view.ViewGroupUtilsKt;
import app.view.ViewUtilsKt;

import app.filter.ViewUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.anko.DimensionsKt;

import java.net.URLEncoder;
import java.util.Arrays;

/**
 * “浏览器”功能
 */
@Route(path = BrowserPage.PATH)
public final class BrowserPage extends FrameLayout implements ISecondWindowPage {

    /**
     * Holder with no members; created through the marker constructor with a null argument.
     */
    public static final Companion Companion = new Companion(null);
    public static final String PATH = "content/editorSecondWindow/browser";
    public final String pageTitle;
    /**
     * ARGB text color; the constructor starts it at opaque black. Assign it through
     * setPageTextColor so refreshColor re-tints the views.
     */
    public int pageTextColor;
    /**
     * Address of the bundled home page. It is read at the time of each use: the initial load, the
     * home button, the about:blank redirect and the onPageStarted check that clears the input.
     */
    public String homePage;

    public BrowserPage(final Context context) {
        super(context);
        // Registration lets routed events such as "on:destroy" reach the @OnRouteEvent method
        // below.
        Router.INSTANCE.register(this);
        pageTextColor = 0xFF000000;
        pageTitle = "浏览器";
        homePage = "file:///android_asset/html/home/index.html";
        ViewGroupUtilsKt.setContentLayout(this, R.layout.view_browser_page);
        WebSettings settings = ((NestedScrollWebView) findViewById(R.id.webView)).getSettings();
        // Scripts, file and content access, database and DOM storage are enabled so the bundled
        // home page and ordinary sites can run and keep data; zoom is allowed with on-screen
        // controls.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setDisplayZoomControls(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        // setMixedContentMode exists only from API 21, hence the guard; compatibility mode lets a
        // secure page load some insecure subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress above 95 counts as finished, so 96 fades the bar out over 300 ms while
                // 95 keeps it faded in; the numeric progress is set in both cases.
                if (newProgress > 95) {
                    ViewUtilsKt.alphaToInvisible((ProgressBar) findViewById(R.id.progressBar), 300L, null, null, null, ViewUtils2.INVISIBLE);
                } else {
                    ViewUtilsKt.alphaToVisible((ProgressBar) findViewById(R.id.progressBar), 1.0F, 300L, null, null, null);
                }
                ((ProgressBar) findViewById(R.id.progressBar)).setProgress(newProgress);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                // A null favicon falls back to the generic ic_web_page drawable decoded from
                // resources.
                super.onReceivedIcon(view, icon);
                ((ImageView) findViewById(R.id.browserIconIv)).setImageBitmap(icon == null
                        ? BitmapFactory.decodeResource(getResources(), R.drawable.ic_web_page)
                        : icon);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A null title falls back to the WebView's current URL so the title bar is never
                // left stale.
                super.onReceivedTitle(view, title);
                ((TextView) findViewById(R.id.browserWebTitleTv)).setText(title == null
                        ? ((NestedScrollWebView) findViewById(R.id.webView)).getUrl()
                        : title);
            }
        };
        Router.INSTANCE.register(this);
        ((NestedScrollWebView) findViewById(R.id.webView)).setWebChromeClient(chromeClient);
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // On the home page the input is cleared and the generic icon shown, so opening the
                // input there starts empty; any other page puts its URL in the input.
                if (TextUtils.equals(url, homePage)) {
                    ((EditText) findViewById(R.id.browserSearchEt)).setText("");
                    ((ImageView) findViewById(R.id.browserIconIv)).setImageResource(R.drawable.ic_web_page);
                } else {
                    ((EditText) findViewById(R.id.browserSearchEt)).setText(url);
                    ((ImageView) findViewById(R.id.browserIconIv)).setImageBitmap(favicon == null
                            ? BitmapFactory.decodeResource(getResources(), R.drawable.ic_web_page)
                            : favicon);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true stops the WebView from loading the request. about:blank is
                // redirected to the home page. Any URL starting with "http" (which covers https)
                // returns false and loads normally, while other schemes such as "mailto:x" return
                // true and load nothing.
                String url = request.getUrl().toString();
                if (url.equals("about:blank")) {
                    if (view != null) {
                        view.loadUrl(homePage);
                    }
                    return true;
                } else {
                    return !url.startsWith("http");
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The request is cancelled on any certificate error, so such pages are not shown.
                if (handler != null) {
                    handler.cancel();
                }
            }
        };
        Router.INSTANCE.register(this);
        ((NestedScrollWebView) findViewById(R.id.webView)).setWebViewClient(webViewClient);
        ((NestedScrollWebView) findViewById(R.id.webView)).loadUrl(homePage);
        ((ToolGroup) findViewById(R.id.browserToolGroup)).setMaxShowToolNum(3);
        ((ToolGroup) findViewById(R.id.browserToolGroup)).setIconSize(DimensionsKt.dip(getContext(), 24));
        ((ToolGroup) findViewById(R.id.browserToolGroup)).setIconPadding(DimensionsKt.dip(getContext(), 4));
        ((ToolGroup) findViewById(R.id.browserToolGroup)).setIconMargin(0);

        // Four items are built in the order back, forward, refresh, home, against the limit of
        // three set on the group above; the array order is the order passed to setItems.
        ToolItem[] items = new ToolItem[4];
        Drawable backIcon = ViewUtilsKt.loadDrawableRes(this, R.drawable.ic_back);
        // Steps back through the WebView's own history.
        Function1<View, Unit> onBack = new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                ((NestedScrollWebView) findViewById(R.id.webView)).goBack();
                return Unit.INSTANCE;
            }
        };
        Router.INSTANCE.register(this);
        ToolItem backItem = new ToolItem("后退", backIcon, onBack);
        Router.INSTANCE.register(this);
        items[0] = backItem;
        Drawable forwardIcon = ViewUtilsKt.loadDrawableRes(this, R.drawable.ic_right);
        // Steps forward through the WebView's own history.
        Function1<View, Unit> onForward = new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                ((NestedScrollWebView) findViewById(R.id.webView)).goForward();
                return Unit.INSTANCE;
            }
        };
        Router.INSTANCE.register(this);
        ToolItem forwardItem = new ToolItem("前进", forwardIcon, onForward);
        Router.INSTANCE.register(this);
        items[1] = forwardItem;
        Drawable refreshIcon = ViewUtilsKt.loadDrawableRes(this, R.drawable.ic_refresh);
        // Reloads whatever page is current.
        Function1<View, Unit> onRefresh = new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                ((NestedScrollWebView) findViewById(R.id.webView)).reload();
                return Unit.INSTANCE;
            }
        };
        Router.INSTANCE.register(this);
        ToolItem refreshItem = new ToolItem("刷新", refreshIcon, onRefresh);
        Router.INSTANCE.register(this);
        items[2] = refreshItem;
        Drawable homeIcon = ViewUtilsKt.loadDrawableRes(this, R.drawable.ic_home);
        // homePage is read at click time, so a later setHomePage takes effect here.
        Function1<View, Unit> onHome = new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                ((NestedScrollWebView) findViewById(R.id.webView)).loadUrl(homePage);
                return Unit.INSTANCE;
            }
        };
        Router.INSTANCE.register(this);
        ToolItem homeItem = new ToolItem("主页", homeIcon, onHome);
        Router.INSTANCE.register(this);
        items[3] = homeItem;
        ((ToolGroup) findViewById(R.id.browserToolGroup)).setItems(Arrays.asList(items));
        bindEvents();
    }

    /**
     * Wires the title bar. Tapping the title opens the input and the close icon collapses it. The
     * search icon submits the text and collapses. Any editor action presses the search icon.
     * Typing swaps that icon between an arrow (URL) and a magnifier (search), and losing focus
     * collapses the input.
     */
    public final void bindEvents() {
        ViewUtilsKt.setOnClickHandler((TextView) findViewById(R.id.browserWebTitleTv), new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                BrowserPage.this.showSearchInput();
                return Unit.INSTANCE;
            }
        });
        ViewUtilsKt.setOnClickHandler((ImageView) findViewById(R.id.browserCloseSearchIv), new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                BrowserPage.this.hideSearchInput();
                return Unit.INSTANCE;
            }
        });
        ViewUtilsKt.setOnClickHandler((ImageView) findViewById(R.id.browserSearchIv), new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                BrowserPage browserPage = BrowserPage.this;
                EditText editText = (EditText) browserPage.findViewById(R.id.browserSearchEt);
                // Submits the current input text, then collapses the input.
                browserPage.goOrVisit(editText.getText().toString());
                BrowserPage.this.hideSearchInput();
                return Unit.INSTANCE;
            }
        });
        ((EditText) findViewById(R.id.browserSearchEt)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView origin, int actionId, KeyEvent keyEvent) {
                // Every action id is handled the same way; performClick returns true because a
                // click handler is set, so the action is reported as consumed.
                return ((ImageView) findViewById(R.id.browserSearchIv)).performClick();
            }
        });
        TextViewKt.afterTextChanged((EditText) findViewById(R.id.browserSearchEt), new Function1<Editable, Unit>() {
            @Override
            public Unit invoke(Editable editable) {
                // A null Editable is treated as empty text; the arrow icon signals that submitting
                // will load an address rather than run a search.
                if (WebUtils.INSTANCE.isUrl(editable != null ? editable.toString() : "")) {
                    ((ImageView) BrowserPage.this.findViewById(R.id.browserSearchIv)).setImageResource(R.drawable.ic_right);
                } else {
                    ((ImageView) BrowserPage.this.findViewById(R.id.browserSearchIv)).setImageResource(R.drawable.ic_search);
                }
                return Unit.INSTANCE;
            }
        });
        ((EditText) findViewById(R.id.browserSearchEt)).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Losing focus collapses the input, so tapping elsewhere cancels editing.
                if (!hasFocus) {
                    hideSearchInput();
                }
            }
        });
    }

    public final String getHomePage() {
        return homePage;
    }

    @Override
    public int getPageTextColor() {
        return pageTextColor;
    }

    @Override
    public String getPageTitle() {
        return pageTitle;
    }

    public final void goOrVisit(String string) {
        if (WebUtils.INSTANCE.isUrl(string)) {
            if (string.startsWith("http")) {
                ((NestedScrollWebView) findViewById(R.id.webView)).loadUrl(string);
            } else if (string.startsWith("//")) {
                ((NestedScrollWebView) findViewById(R.id.webView)).loadUrl("http:" + string);
            } else {
                ((NestedScrollWebView) findViewById(R.id.webView)).loadUrl("http://" + string);
            }
        } else {
            search(string);
        }
    }

    /**
     * 隐藏搜索框
     */
    public final void hideSearchInput() {
        // The keyboard is hidden first, then the field is disabled so it takes no input while
        // collapsed; showSearchInput enables it again.
        ViewUtilsKt.hideKeyboard((EditText) findViewById(R.id.browserSearchEt));
        ((EditText) findViewById(R.id.browserSearchEt)).setEnabled(false);
        // The transition must begin before the constraint edit so the swap animates instead of
        // jumping.
        TransitionManager.beginDelayedTransition((ConstraintLayout) findViewById(R.id.browserPageTitleBar));
        ConstraintLayoutKt.editLayout((ConstraintLayout) findViewById(R.id.browserPageTitleBar), new Function1<ConstraintBuilder, Unit>() {
            @Override
            public Unit invoke(ConstraintBuilder scope) {
                // Moves the search row above the bar, with its bottom 1 dp from the top edge, and
                // pins the title row to the top. showSearchInput is the mirror image. Each side is
                // cleared before the opposite one is connected so no row stays constrained both
                // ways.
                scope.clear(ConstraintLayoutKt.sideTop((LinearLayout) findViewById(R.id.browserSearchRoot)));
                scope.connectWithMargin(ConstraintLayoutKt.sideBottom((LinearLayout) findViewById(R.id.browserSearchRoot)), scope.getTopSide(), DimensionsKt.dip(getContext(), 1));
                scope.clear(ConstraintLayoutKt.sideBottom((LinearLayout) findViewById(R.id.browserPageTitleRoot)));
                scope.connectSides(ConstraintLayoutKt.sideTop((LinearLayout) findViewById(R.id.browserPageTitleRoot)), scope.getTopSide());
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * The page is unusable afterwards. History and cache are cleared, including disk files because
     * of the true flag. The WebView is then detached from its parent and only then destroyed.
     */
    @OnRouteEvent(eventName = "on:destroy")
    public final void onDestroy() {
        NestedScrollWebView webView = (NestedScrollWebView) findViewById(R.id.webView);
        webView.clearHistory();
        webView.clearCache(true);
        ViewParent parent = webView.getParent();
        // The parent is treated as absent unless it is a ViewGroup, because only a ViewGroup can
        // remove a child.
        ViewGroup viewGroup = (ViewGroup) (!(parent instanceof ViewGroup) ? null : parent);
        if (viewGroup != null) {
            viewGroup.removeView(webView);
        }
        webView.destroy();
    }

    /**
     * Every tint derives from pageTextColor. The title bar gets that color at alpha 20 of 255, so
     * black 0xFF000000 gives 0x14000000. The search row copies the title bar's tint list so both
     * backgrounds match.
     */
    public final void refreshColor() {
        ((ToolGroup) findViewById(R.id.browserToolGroup)).setIconTint(getPageTextColor());
        ((TextView) findViewById(R.id.browserWebTitleTv)).setTextColor(getPageTextColor());
        ((ConstraintLayout) findViewById(R.id.browserPageTitleBar)).setBackgroundTintList(ColorStateList
                .valueOf(ColorUtils.setAlphaComponent(getPageTextColor(), 20))
        );
        ((LinearLayout) findViewById(R.id.browserSearchRoot)).setBackgroundTintList(((ConstraintLayout) findViewById(R.id.browserPageTitleBar)).getBackgroundTintList());
        ((EditText) findViewById(R.id.browserSearchEt)).setTextColor(getPageTextColor());
        ((ImageView) findViewById(R.id.browserSearchIv)).setColorFilter(getPageTextColor());
        ((ImageView) findViewById(R.id.browserCloseSearchIv)).setColorFilter(getPageTextColor());
    }

    /**
     * The keyword is form-encoded, so "hello world" becomes "hello+world", and is placed in the
     * word parameter of a fixed search URL; the other query parameters are appended unchanged.
     */
    public final void search(String keyword) {
        ((NestedScrollWebView) findViewById(R.id.webView)).loadUrl("https://m.baidu.com/s?word=" + URLEncoder.encode(keyword) + "&ts=8464299&t_kt=0&ie=utf-8&rsv_iqid=0855046119&rsv_t=3562%252FejE3nGfXvOst6pdeWUp0gfjXreYdu1LRI2Wt%252FgPFVYBhWxt&sa=is_1&rsv_pq=0855046119&rsv_sug4=2670&inputT=1463&ss=100&rq=fa&setTaijiCookie=1");
    }

    /**
     * Only stores the address; the current page is not reloaded.
     */
    public final void setHomePage(String homePage) {
        this.homePage = homePage;
    }

    @Override
    public void setPageTextColor(int pageTextColor) {
        // Stores the color first because refreshColor reads it back through getPageTextColor.
        this.pageTextColor = pageTextColor;
        refreshColor();
    }

    /**
     * Swaps the row constraints opposite to hideSearchInput: the search row is pinned to the top
     * and the title row moves above the bar.
     */
    public final void showSearchInput() {
        TransitionManager.beginDelayedTransition((ConstraintLayout) findViewById(R.id.browserPageTitleBar));
        ConstraintLayoutKt.editLayout((ConstraintLayout) findViewById(R.id.browserPageTitleBar), new Function1<ConstraintBuilder, Unit>() {
            @Override
            public Unit invoke(ConstraintBuilder scope) {
                scope.clear(ConstraintLayoutKt.sideBottom((LinearLayout) findViewById(R.id.browserSearchRoot)));
                scope.connectSides(ConstraintLayoutKt.sideTop((LinearLayout) findViewById(R.id.browserSearchRoot)), scope.getTopSide());
                scope.clear(ConstraintLayoutKt.sideTop((LinearLayout) findViewById(R.id.browserPageTitleRoot)));
                scope.connectWithMargin(ConstraintLayoutKt.sideBottom((LinearLayout) findViewById(R.id.browserPageTitleRoot)), scope.getTopSide(), DimensionsKt.dip(getContext(), 1));
                return Unit.INSTANCE;
            }
        });
        // After 300 ms, giving the layout change time to play, the field is enabled and its text
        // fully selected so typing replaces the shown URL; then the keyboard opens.
        ViewUtils2.runDelayed(300, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                EditText editText = (EditText) BrowserPage.this.findViewById(R.id.browserSearchEt);
                editText.setEnabled(true);
                EditText editText2 = (EditText) BrowserPage.this.findViewById(R.id.browserSearchEt);
                editText2.selectAll();
                EditText editText3 = (EditText) BrowserPage.this.findViewById(R.id.browserSearchEt);
                ViewUtilsKt.showSoftInput(editText3);
                return Unit.INSTANCE;
            }
        });
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Delegates to the no-argument constructor; the marker value is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
