/*
 * Shows a web page inside the base dialog. A 45dp dark toolbar at the top carries a back button
 * that dismisses, a 3dp progress bar sits under it, and a WebView fills the rest. The views are
 * stacked with RelativeLayout BELOW rules on ids 10 and 1. setUrl loads pages into the WebView,
 * and OutsideLinkWebChromeClient drives the bar.
 */
package cn.com.zalrivik.venvy.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.com.zalrivik.venvy.parser.DensityUtil;
import cn.com.zalrivik.venvy.parser.ResourceUtil;

public final class OutsideLinkDialog extends BaseDialog {


    private WebView webView;

    /**
     * Package-private so OutsideLinkWebChromeClient can update it.
     */
    ProgressBar progressBar;

    public OutsideLinkDialog(Context context, int themeResId) {
        super(context, themeResId);

        RelativeLayout toolBar = new RelativeLayout(mContext);
        toolBar.setBackgroundColor(Color.parseColor("#2b2b2b"));
        // Id 10 anchors the progress bar's BELOW rule; it must stay unique among rootLayout's
        // children.
        toolBar.setId(10);
        RelativeLayout.LayoutParams adaptiveLayoutLayoutParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT
                        , DensityUtil.dip2px(mContext, 45));
        adaptiveLayoutLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        toolBar.setLayoutParams(adaptiveLayoutLayoutParams);

        ImageButton imageButton = new ImageButton(mContext);
        imageButton.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "venvy_sdk_outside_link_back"));
        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams
                (DensityUtil.dip2px(mContext, 45)
                        , DensityUtil.dip2px(mContext, 45));
        imageButton.setLayoutParams(backLayoutParams);
        toolBar.addView(imageButton);
        // The back button closes the whole dialog; it does not step back through the WebView's
        // history.
        imageButton.setOnClickListener(new OutsideLinkDismissListener(this));
        // The toolbar itself is not clickable, so a tap on its empty area passes to rootLayout,
        // whose listener dismisses while dismissOnClick is true.
        rootLayout.addView(toolBar);



        progressBar =
                new ProgressBar(mContext, null,
                        android.R.attr.progressBarStyleHorizontal);
        // Id 1 anchors the WebView's BELOW rule, giving toolbar, bar and page from top to bottom.
        progressBar.setId(1);
        Drawable drawable = mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext,
                "venvy_iva_sdk_webview_load_bg"));
        progressBar.setProgressDrawable(drawable);
        RelativeLayout.LayoutParams progressLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(mContext, 3));
        progressLayoutParams.addRule(RelativeLayout.BELOW, 10);
        progressBar.setLayoutParams(progressLayoutParams);

        webView = new WebView(mContext);
        RelativeLayout.LayoutParams webViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webViewLayoutParams.addRule(RelativeLayout.BELOW, 1);
        webView.setLayoutParams(webViewLayoutParams);

        // Add order does not affect placement here; the BELOW rules fix the vertical order.
        rootLayout.addView(progressBar);
        rootLayout.addView(webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webView.requestFocus();

        // The view client keeps navigation inside this WebView; the chrome client drives the
        // progress bar.
        WebViewClient webViewClient = new OutsideLinkWebViewClient(this);
        webView.setWebViewClient(webViewClient);
        WebChromeClient webChromeClient = new OutsideLinkWebChromeClient(this);
        webView.setWebChromeClient(webChromeClient);


    }

    /**
     * Loads the page in the dialog's WebView.
     */
    @Override
    public void setUrl(String url) {
        webView.loadUrl(url);
    }
}
