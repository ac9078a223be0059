/*
 * A WebView that loads a bundled HTML rich-text editor page and drives it through JavaScript
 * calls. Results come back through a Java object exposed to the page as "app". Setters build call
 * strings, escaping their arguments through escapeJs. getHtml stores a callback and asks the page
 * to run getHtml(); the page answers through app.getHtmlResult, which hands the HTML to the stored
 * callback. Focus changes from the page reach the FocusChangeCallback. Every constructor runs
 * initWeb, which configures the view and starts loading the page.
 */
package com.shop.seller.goods.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ShopRichEditor extends WebView {
    public JSInterface jsInterface = new JSInterface() {
        @JavascriptInterface
        public void getHtmlResult(String result) {
            // The field is read when the page replies, so if getHtml is called twice before a
            // reply, every reply goes to the newest callback.
            if (resultCallback != null) {
                resultCallback.onReceiveValue(result);
            }
        }

        @JavascriptInterface
        public void focusChange(String result) {
            if (focusChangeCallback != null) {
                focusChangeCallback.focusChange(result);
            }
        }
    };

    public ValueCallback<String> resultCallback;
    public FocusChangeCallback focusChangeCallback;

    public ShopRichEditor(Context context) {
        super(context);
        initWeb();
    }

    public ShopRichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWeb();
    }

    public ShopRichEditor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWeb();
    }

    private void initWeb() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This setter is static, so it applies to every WebView in the process, not only this
            // one.
            setWebContentsDebuggingEnabled(false);
        }
        WebSettings settings = getSettings();
        String agent = settings.getUserAgentString();
        // The prefix is joined to the default agent string with no separator.
        settings.setUserAgentString("sellerShopAndroid" + agent);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setBlockNetworkImage(false);
        // With LOAD_NO_CACHE, resources are always fetched fresh even though the app cache is
        // enabled.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The second call sets the mode that takes effect, which is compatibility mode.
            settings.setMixedContentMode(0);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The object is registered before loadUrl, so page scripts can see window.app from the
        // first load.
        addJavascriptInterface(jsInterface, "app");
        setDrawingCacheEnabled(true);

        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from navigating on its own. URLs starting with
                // "http" (both http and https) are loaded here in the same view, and any other
                // scheme, such as mailto:, is dropped.
                if (url.startsWith("http")) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, and nothing is shown to the user.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }

            @TargetApi(23)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

            }
        });
        // The editor page is bundled in the app's assets under richEditor.
        loadUrl("file:///android_asset/richEditor/rdt.html");
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        // A null argument returns null, which string concatenation turns into the text null, so
        // the page gets the literal 'null'.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the escapes added afterwards are not doubled again.
        // Example: a'b becomes a\'b. U+2028 and U+2029 are escaped because older JavaScript
        // engines treat them as line breaks inside string literals.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    public void insertImage(String url) {
        // The "javascript:" prefix is read as a statement label in script, so the call still runs.
        evaluateJavascript("javascript:insertImage('" + escapeJs(url) + "')", null);
    }

    public interface JSInterface {

    }

    public void getHtml(ValueCallback<String> resultCallback) {
        this.resultCallback = resultCallback;
        // The result reaches the stored callback through app.getHtmlResult, not through
        // evaluateJavascript's own callback, which is null here.
        evaluateJavascript("javascript:getHtml()", null);
    }

    public void setText(String text) {
        evaluateJavascript("javascript:setHtml('" + escapeJs(text) + "')", null);
    }

    public void setTextColor(String color) {
        // The script's return value is only logged.
        evaluateJavascript("javascript:setTextColor('" + escapeJs(color) + "')", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Log.d("ShopRichEditor", "==setText: " + value);
            }
        });
    }

    public void setBold(boolean isBold) {
        // The boolean is concatenated as the literal true or false, so it needs no escaping.
        evaluateJavascript("javascript:setTextBold(" + isBold + ")", null);
    }

    public interface FocusChangeCallback {
        void focusChange(String currentState);
    }

    public void setCallback(FocusChangeCallback callback) {
        // Replaces any earlier callback. Passing null stops focus changes from being forwarded.
        this.focusChangeCallback = callback;
    }
}
