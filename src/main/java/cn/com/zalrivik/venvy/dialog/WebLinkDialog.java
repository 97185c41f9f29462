package cn.com.zalrivik.venvy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.com.zalrivik.venvy.dialog.animation.DialogAnimator;
import cn.com.zalrivik.venvy.parser.DensityUtil;
import cn.com.zalrivik.venvy.parser.ResourceUtil;

/**
 * Full-screen dialog showing a web page under a dark 45dp title bar with a back button and a thin
 * load progress bar.
 */
public final class WebLinkDialog
  extends Dialog
{
  protected RelativeLayout rootLayout;
  private boolean canDismiss = true;
  /**
   * -1 keeps the animator's own duration; any other value overrides it.
   */
  int mDuration = -1;
  AnimationProvider animFactory = null;
  private WebView webView;
  ProgressBar progressBar;
  
  private WebLinkDialog(Context paramContext, int paramInt)
  {
    super(paramContext, paramInt);
    this.rootLayout = new RelativeLayout(paramContext);
    this.rootLayout.setBackgroundColor(Color.parseColor("#F0F0F0"));
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
    this.rootLayout.setLayoutParams(localLayoutParams);
    Object localObject = new RelativeLayout(paramContext);
    ((RelativeLayout)localObject).setBackgroundColor(Color.parseColor("#2b2b2b"));
    ((RelativeLayout)localObject).setId(10);
    localLayoutParams = new RelativeLayout.LayoutParams(-1, DensityUtil.dip2px(paramContext, 45.0F));
    localLayoutParams.addRule(10);
    ((RelativeLayout)localObject).setLayoutParams(localLayoutParams);
    ImageButton localImageButton = new ImageButton(paramContext);
    localImageButton.setBackgroundResource(ResourceUtil.getDrawableId(paramContext, "venvy_sdk_outside_link_back"));
    localLayoutParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(paramContext, 45.0F), DensityUtil.dip2px(paramContext, 45.0F));
    localImageButton.setLayoutParams(localLayoutParams);
    localImageButton.setOnClickListener(new WebLinkDialogCloseListener(this));
    ((RelativeLayout)localObject).addView(localImageButton);
    this.rootLayout.addView((View)localObject);
    // 16842872 is android.R.attr.progressBarStyleHorizontal
    this.progressBar = new ProgressBar(paramContext, null, 16842872);
    // Id 1 anchors the WebView below the progress bar.
    this.progressBar.setId(1);
    this.progressBar.setProgressDrawable(paramContext.getResources().getDrawable(ResourceUtil.getDrawableId(paramContext, "venvy_iva_sdk_webview_load_bg")));
    localObject = new RelativeLayout.LayoutParams(-1, DensityUtil.dip2px(paramContext, 3.0F));
    ((RelativeLayout.LayoutParams)localObject).addRule(3, 10);
    this.progressBar.setLayoutParams((ViewGroup.LayoutParams)localObject);
    this.webView = new WebView(paramContext);
    localObject = new RelativeLayout.LayoutParams(-1, -1);
    ((RelativeLayout.LayoutParams)localObject).addRule(3, 1);
    this.webView.setLayoutParams((ViewGroup.LayoutParams)localObject);
    this.rootLayout.addView(this.progressBar);
    this.rootLayout.addView(this.webView);
    localObject = this.webView.getSettings();
    ((WebSettings)localObject).setJavaScriptEnabled(true);
    ((WebSettings)localObject).setSupportZoom(true);
    this.webView.requestFocus();
    WebLinkDialogClient webViewClient = new WebLinkDialogClient(this);
    this.webView.setWebViewClient(webViewClient);
    this.webView.setWebChromeClient(new WebLinkDialogChromeClient(this));
    setContentView(this.rootLayout);
    setOnShowListener(new WebLinkDialogShowListener(this));
  }
  
  @Override
  protected final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    WindowManager.LayoutParams attributes = getWindow().getAttributes();
    // -1 is MATCH_PARENT; set in onCreate, once the window exists, so the dialog fills the screen.
    attributes.height = -1;
    attributes.width = -1;
    getWindow().setAttributes(attributes);
  }
  
  /**
   * Builds a new dialog with the SDK dialog style on every call.
   */
  public static WebLinkDialog create(Context paramContext)
  {
    WebLinkDialog instance = new WebLinkDialog(paramContext, ResourceUtil.getStyleId(paramContext, "venvy_iva_sdk_dialog_dg_style"));
    return instance;
  }
  
  public final WebLinkDialog withLongDuration()
  {
    this.mDuration = 300;
    return this;
  }
  
  public final WebLinkDialog setAnimFactory(AnimationProvider paramAnimationProvider)
  {
    this.animFactory = paramAnimationProvider;
    return this;
  }
  
  public final void loadUrl(String paramString)
  {
    // Does nothing when the WebView is absent.
    if (this.webView != null) {
      this.webView.loadUrl(paramString);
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
      // Math.abs keeps a negative stored duration from reaching the animator.
      animator.setDuration(Math.abs(dialog.mDuration));
    }
    animator.start(dialog.rootLayout);
  }
}
