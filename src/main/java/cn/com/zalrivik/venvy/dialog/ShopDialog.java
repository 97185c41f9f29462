/*
 * Builds a two-pane card in BaseDialog's root layout. The left half holds an auto-scrolling pager
 * with a vertical page indicator. The right half is a panel with a close button, a tag icon, a
 * title, a scrollable description and a bottom title button. Every view is created in the
 * constructor, and the panel's children are placed by RelativeLayout rules that refer to the fixed
 * ids 200 and 201. setUrl reveals a web layer of progress bar plus WebView and loads the page,
 * while ShopWebChromeClient updates the package-visible progressBar field as loading advances.
 */
package cn.com.zalrivik.venvy.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalrivik.venvy.parser.AndroidVersion;
import cn.com.zalrivik.venvy.parser.DensityUtil;
import cn.com.zalrivik.venvy.parser.ResourceUtil;
import cn.com.zalrivik.venvy.view.AutoScrollPager;
import cn.com.zalrivik.venvy.view.CirclePageIndicator;
import cn.com.zalrivik.venvy.view.ShadowedButton;

public final class ShopDialog
  extends BaseDialog
{
  /**
   * Bottom button of the panel; its id 200 is the anchor for both the shadow strip and the info
   * column.
   */
  private ShadowedButton titleText;
  private LinearLayout container;
  private RelativeLayout panel;
  private AutoScrollPager pager;
  private CirclePageIndicator indicator;
  private ImageView shopTagIcon;
  private TextView titleLabel;
  private TextView descriptionText;
  /**
   * Overlay column that holds the progress bar above the WebView; it stays GONE until setUrl runs.
   */
  private LinearLayout webContainer;
  private WebView webView;
  /**
   * Package-visible so ShopWebChromeClient can show it, hide it and set its progress while a page
   * loads.
   */
  ProgressBar progressBar;
  
  public ShopDialog(Context context, int theme)
  {
    // rootLayout and mContext are used right after super returns, so BaseDialog's constructor must
    // leave both ready.
    super(context, theme);
    this.container = new LinearLayout(this.mContext);
    // Baseline alignment is turned off, so the two halves are sized only by weight and not shifted
    // to line up child text baselines.
    this.container.setBaselineAligned(false);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    this.container.setOrientation(LinearLayout.HORIZONTAL);
    this.container.setLayoutParams(layoutParams);
    this.rootLayout.addView(this.container);
    RelativeLayout pagerLayout = new RelativeLayout(this.mContext);
    // Clickable, like the panel and the web layer, so touches on it are consumed here and do not
    // reach the views beneath.
    pagerLayout.setClickable(true);
    // Width 0 with weight 1, matching the panel below, splits the row into two equal halves.
    pagerLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));
    this.container.addView(pagerLayout);
    this.panel = new RelativeLayout(this.mContext);
    this.panel.setBackgroundColor(-16776961);
    this.panel.setClickable(true);
    this.panel.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));
    this.container.addView(this.panel);
    this.pager = new AutoScrollPager(this.mContext);
    this.pager.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    pagerLayout.addView(this.pager);
    this.indicator = new CirclePageIndicator(this.mContext);
    this.indicator.setVertical();
    // 10dp of padding on every side gives the indicator's dots room inside their strip.
    this.indicator.setPadding(DensityUtil.dip2px(this.mContext, 10.0F), DensityUtil.dip2px(this.mContext, 10.0F), DensityUtil.dip2px(this.mContext, 10.0F), DensityUtil.dip2px(this.mContext, 10.0F));
    layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    // The vertical indicator sits over the pager's left edge, 15dp in.
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    layoutParams.leftMargin = DensityUtil.dip2px(this.mContext, 15.0F);
    layoutParams.rightMargin = DensityUtil.dip2px(this.mContext, 15.0F);
    this.indicator.setLayoutParams(layoutParams);
    pagerLayout.addView(this.indicator);
    View shadowView = new View(this.mContext);
    // The drawable is looked up by name at run time through ResourceUtil, so the resource must
    // exist under exactly this name.
    shadowView.setBackgroundResource(ResourceUtil.getDrawableId(this.mContext, "venvy_iva_sdk_shadow_link_bg"));
    // A 73dp strip added before the title button, so the button is drawn on top of it.
    layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this.mContext, 73.0F));
    // The shadow is pinned to the bottom right, and its left edge is aligned with the title
    // button, so the title must keep id 200.
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    layoutParams.addRule(RelativeLayout.ALIGN_LEFT, 200);
    shadowView.setLayoutParams(layoutParams);
    this.panel.addView(shadowView);
    this.titleText = new ShadowedButton(this.mContext);
    this.titleText.setBaseColor(-1);
    this.titleText.setCornerRadius(0);
    this.titleText.reset();
    // A light shadow offset by 5 sits behind the button face.
    this.titleText.setShadowColor(Color.parseColor("#f3f3f3"));
    this.titleText.setShadowOffset(5);
    // Id 200 is also the ABOVE anchor of the info column further down, so the shadow and the
    // column rules must change together with it.
    this.titleText.setId(200);
    this.titleText.setSingleLine();
    this.titleText.setGravity(Gravity.CENTER);
    this.titleText.setTextColor(Color.WHITE);
    this.titleText.setTextSize(15.0F);
    // Text shadow with radius 2 and a 1,1 offset, the same as on the title label and the
    // description.
    this.titleText.setShadowLayer(2.0F, 1.0F, 1.0F, Color.parseColor("#111111"));
    // 43dp tall, inset 50dp from both sides of the panel.
    layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this.mContext, 43.0F));
    layoutParams.leftMargin = DensityUtil.dip2px(this.mContext, 50.0F);
    layoutParams.rightMargin = DensityUtil.dip2px(this.mContext, 50.0F);
    layoutParams.bottomMargin = DensityUtil.dip2px(this.mContext, 30.0F);
    // With the 30dp bottom margin the button floats above the panel's lower edge.
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    this.titleText.setLayoutParams(layoutParams);
    this.panel.addView(this.titleText);
    ImageButton closeButton = new ImageButton(this.mContext);
    // Id 201 is the BELOW anchor of the info column.
    closeButton.setId(201);
    // View.setBackground exists only from API 16; older releases clear the background with
    // resource 0 instead.
    if (AndroidVersion.isAtLeast(16)) {
      closeButton.setBackground(null);
    } else {
      closeButton.setBackgroundResource(0);
    }
    closeButton.setImageResource(ResourceUtil.getDrawableId(this.mContext, "venvy_iva_sdk_dg_close_bg"));
    layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.rightMargin = DensityUtil.dip2px(this.mContext, 8.0F);
    layoutParams.topMargin = DensityUtil.dip2px(this.mContext, 8.0F);
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    closeButton.setLayoutParams(layoutParams);
    this.panel.addView(closeButton);
    // Any tap on the close button dismisses this dialog.
    closeButton.setOnClickListener(new ShopDialogCloseListener(this));
    // Vertical column holding the tag icon, the title label and the description, in that order.
    LinearLayout infoLayout = new LinearLayout(this.mContext);
    infoLayout.setOrientation(LinearLayout.VERTICAL);
    layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    layoutParams.bottomMargin = DensityUtil.dip2px(this.mContext, 20.0F);
    // A negative top margin pulls the column 20dp up, so it overlaps the lower part of the close
    // button's row.
    layoutParams.topMargin = DensityUtil.dip2px(this.mContext, -20.0F);
    // between the close button (201) and the title button (200)
    layoutParams.addRule(RelativeLayout.BELOW, 201);
    layoutParams.addRule(RelativeLayout.ABOVE, 200);
    infoLayout.setLayoutParams(layoutParams);
    this.panel.addView(infoLayout);
    this.shopTagIcon = new ImageView(this.mContext);
    this.shopTagIcon.setImageResource(ResourceUtil.getDrawableId(this.mContext, "venvy_iva_sdk_dg_shop_tag"));
    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // The 20dp left inset matches the title and description so the column's left edges line up.
    linearLayoutParams.leftMargin = DensityUtil.dip2px(this.mContext, 20.0F);
    this.shopTagIcon.setLayoutParams(linearLayoutParams);
    infoLayout.addView(this.shopTagIcon);
    this.titleLabel = new TextView(this.mContext);
    this.titleLabel.setTextColor(Color.WHITE);
    this.titleLabel.setTextSize(24.0F);
    this.titleLabel.setShadowLayer(2.0F, 1.0F, 1.0F, Color.parseColor("#111111"));
    // The title is capped at two lines and drawn with fake bold through its Paint rather than a
    // bold typeface.
    this.titleLabel.setMaxLines(2);
    this.titleLabel.getPaint().setFakeBoldText(true);
    linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayoutParams.topMargin = DensityUtil.dip2px(this.mContext, 15.0F);
    linearLayoutParams.bottomMargin = DensityUtil.dip2px(this.mContext, 20.0F);
    linearLayoutParams.leftMargin = DensityUtil.dip2px(this.mContext, 20.0F);
    linearLayoutParams.rightMargin = DensityUtil.dip2px(this.mContext, 20.0F);
    this.titleLabel.setLayoutParams(linearLayoutParams);
    infoLayout.addView(this.titleLabel);
    this.descriptionText = new TextView(this.mContext);
    this.descriptionText.setTextColor(Color.WHITE);
    this.descriptionText.setTextSize(13.0F);
    this.descriptionText.setShadowLayer(2.0F, 1.0F, 1.0F, Color.parseColor("#111111"));
    // Adds 1.2px of extra spacing and multiplies line height by 1.2.
    this.descriptionText.setLineSpacing(1.2F, 1.2F);
    // ScrollingMovementMethod lets an overlong description scroll inside its own box. With
    // MATCH_PARENT height, the box takes whatever height is left below the title.
    this.descriptionText.setMovementMethod(ScrollingMovementMethod.getInstance());
    linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    linearLayoutParams.bottomMargin = DensityUtil.dip2px(this.mContext, 20.0F);
    linearLayoutParams.leftMargin = DensityUtil.dip2px(this.mContext, 20.0F);
    linearLayoutParams.rightMargin = DensityUtil.dip2px(this.mContext, 20.0F);
    this.descriptionText.setLayoutParams(linearLayoutParams);
    infoLayout.addView(this.descriptionText);
    this.webContainer = new LinearLayout(this.mContext);
    // Clickable so touches on the web layer stay there instead of reaching the card below.
    this.webContainer.setClickable(true);
    this.webContainer.setOrientation(LinearLayout.VERTICAL);
    // The web layer starts GONE and is added last to the root, so when shown it covers the
    // whole card.
    this.webContainer.setVisibility(View.GONE);
    layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    this.webContainer.setLayoutParams(layoutParams);
    this.rootLayout.addView(this.webContainer);
    // The horizontal style gives a determinate bar whose setProgress values the chrome client
    // supplies.
    this.progressBar = new ProgressBar(this.mContext, null, android.R.attr.progressBarStyleHorizontal);
    // Context.getDrawable exists only from API 21; older releases use Resources.getDrawable for
    // the same resource.
    if (AndroidVersion.isAtLeast(21)) {
      this.progressBar.setProgressDrawable(this.mContext.getDrawable(ResourceUtil.getDrawableId(this.mContext, "venvy_iva_sdk_webview_load_bg")));
    } else {
      this.progressBar.setProgressDrawable(this.mContext.getResources().getDrawable(ResourceUtil.getDrawableId(this.mContext, "venvy_iva_sdk_webview_load_bg")));
    }
    // A 3dp bar placed first in the vertical column, so it sits above the WebView.
    linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this.mContext, 3.0F));
    this.progressBar.setLayoutParams(linearLayoutParams);
    this.webContainer.addView(this.progressBar);
    this.webView = new WebView(this.mContext);
    linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    this.webView.setLayoutParams(linearLayoutParams);
    this.webContainer.addView(this.webView);
    WebSettings settings = this.webView.getSettings();
    // JavaScript and zoom are enabled for the loaded pages.
    settings.setJavaScriptEnabled(true);
    settings.setSupportZoom(true);
    // Focus goes to the WebView so it can take key input once shown.
    this.webView.requestFocus();
    ShopWebViewClient webViewClient = new ShopWebViewClient(this);
    this.webView.setWebViewClient(webViewClient);
    this.webView.setWebChromeClient(new ShopWebChromeClient(this));
  }
  
  @Override
  public void setUrl(String url)
  {
    // The overlay is made visible before loading starts, so the progress bar is on screen from the
    // first update. Unlike VoteDialog.setUrl, this does not call the BaseDialog version.
    this.webContainer.setVisibility(View.VISIBLE);
    this.webView.loadUrl(url);
  }
}
