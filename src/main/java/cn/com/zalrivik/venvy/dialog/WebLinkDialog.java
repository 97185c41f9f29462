/*
 * A full-screen dialog that shows a web page below a dark title bar with a back button, with a
 * thin load-progress bar between them. Instances come from create, which applies the dialog style
 * resource, and can be configured with the chained calls withLongDuration and setAnimFactory
 * before show. The constructor builds the whole view tree and sets it as content, and onCreate
 * then stretches the window to the screen. startAnimation plays a provider's animator on the root
 * layout, WebLinkDialogChromeClient drives progressBar, and the back button dismisses the dialog.
 */
package cn.com.zalrivik.venvy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.com.zalrivik.venvy.dialog.animation.DialogAnimator;
import cn.com.zalrivik.venvy.parser.DensityUtil;
import cn.com.zalrivik.venvy.parser.ResourceUtil;

public final class WebLinkDialog
  extends Dialog
{
  protected RelativeLayout rootLayout;
  private boolean canDismiss = true;
  /**
   * -1 means no custom duration, and startAnimation then keeps the animator's own duration.
   */
  int mDuration = -1;
  /**
   * Stays null until setAnimFactory supplies a provider.
   */
  AnimationProvider animFactory = null;
  private WebView webView;
  /**
   * Package-visible so WebLinkDialogChromeClient can show it, hide it and set its progress.
   */
  ProgressBar progressBar;
  
  private WebLinkDialog(Context context, int theme)
  {
    super(context, theme);
    this.rootLayout = new RelativeLayout(context);
    this.rootLayout.setBackgroundColor(Color.parseColor("#F0F0F0"));
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    this.rootLayout.setLayoutParams(layoutParams);
    RelativeLayout titleBar = new RelativeLayout(context);
    titleBar.setBackgroundColor(Color.parseColor("#2b2b2b"));
    // Id 10 is the anchor for the progress bar's BELOW rule.
    titleBar.setId(10);
    layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 45.0F));
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    titleBar.setLayoutParams(layoutParams);
    ImageButton backButton = new ImageButton(context);
    backButton.setBackgroundResource(ResourceUtil.getDrawableId(context, "venvy_sdk_outside_link_back"));
    layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 45.0F), DensityUtil.dip2px(context, 45.0F));
    backButton.setLayoutParams(layoutParams);
    // The 45dp back button at the bar's top left dismisses the dialog.
    backButton.setOnClickListener(new WebLinkDialogCloseListener(this));
    titleBar.addView(backButton);
    this.rootLayout.addView(titleBar);
    this.progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
    // Id 1 is the anchor for the WebView's BELOW rule, so the page starts just under this bar.
    this.progressBar.setId(1);
    this.progressBar.setProgressDrawable(context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_webview_load_bg")));
    layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 3.0F));
    layoutParams.addRule(RelativeLayout.BELOW, 10);
    this.progressBar.setLayoutParams(layoutParams);
    this.webView = new WebView(context);
    layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    layoutParams.addRule(RelativeLayout.BELOW, 1);
    this.webView.setLayoutParams(layoutParams);
    this.rootLayout.addView(this.progressBar);
    this.rootLayout.addView(this.webView);
    WebSettings settings = this.webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setSupportZoom(true);
    this.webView.requestFocus();
    this.webView.setWebViewClient(new WebLinkDialogClient(this));
    this.webView.setWebChromeClient(new WebLinkDialogChromeClient(this));
    // The built tree becomes the dialog content here, while the window size is set later in
    // onCreate.
    setContentView(this.rootLayout);
    // The listener is registered to run each time the dialog is shown.
    setOnShowListener(new WebLinkDialogShowListener(this));
  }
  
  @Override
  protected final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    WindowManager.LayoutParams attributes = getWindow().getAttributes();
    // Set in onCreate, once the window exists, so the dialog fills the screen.
    attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
    attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
    getWindow().setAttributes(attributes);
  }
  
  public static WebLinkDialog create(Context context)
  {
    // The constructor is private, so this is the only way to get an instance, and it always uses
    // the named style resource.
    return new WebLinkDialog(context, ResourceUtil.getStyleId(context, "venvy_iva_sdk_dialog_dg_style"));
  }
  
  public final WebLinkDialog withLongDuration()
  {
    // Returns this so calls can be chained, for example
    // create(context).withLongDuration().setAnimFactory(provider).
    this.mDuration = 300;
    return this;
  }
  
  public final WebLinkDialog setAnimFactory(AnimationProvider provider)
  {
    this.animFactory = provider;
    return this;
  }
  
  public final void loadUrl(String url)
  {
    // Loads into the embedded WebView; the page shows under the title and progress bars.
    if (this.webView != null) {
      this.webView.loadUrl(url);
    }
  }
  
  @Override
  public final void show()
  {
    super.show();
  }
  
  @Override
  public final void dismiss()
  {
    super.dismiss();
  }
  
  // Plays the provider's animation on the root layout, using the custom duration when one is set.
  static void startAnimation(WebLinkDialog dialog, AnimationProvider provider)
  {
    DialogAnimator animator = provider.getAnimator();
    if (dialog.mDuration != -1) {
      // The custom value is passed through Math.abs, so the animator receives a non-negative
      // duration.
      animator.setDuration(Math.abs(dialog.mDuration));
    }
    // The animation runs on rootLayout, so the title bar, the progress bar and the page all move
    // together.
    animator.start(dialog.rootLayout);
  }
}
