/*
 * Builds a two-pane screen in BaseDialog's root layout. A scrolling single-choice option list sits
 * on the left, and a detail panel with a close view, a logo and a header title sits on the right.
 * Result bars are animated one at a time by growBar, which VoteHandler calls for each message
 * whose what is 1. growBar widens currentBar by growStep pixels per message, and once that bar
 * reaches its target it moves to the next entry of optionViews and slides the matching radio
 * button. currentBar, currentIndex, maxWidth and totalVotes carry the animation state between
 * messages, and optionViews and radioButtons are read by the same index.
 */
package cn.com.zalrivik.venvy.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nineoldandroids.view.ViewPropertyAnimator;
import cn.com.zalrivik.venvy.parser.DensityUtil;
import cn.com.zalrivik.venvy.parser.ResourceUtil;
import cn.com.zalrivik.venvy.view.SingleChoiceGroup;

import java.util.ArrayList;
import java.util.List;

public final class VoteDialog
  extends BaseDialog
{
  private ScrollView scrollView;
  private RelativeLayout detailPanel;
  private SingleChoiceGroup optionList;
  private TextView headerTitle;
  private String dgName = null;
  private String mDgId = null;
  /**
   * Each entry is a TextView whose text is that option's vote count as a decimal integer; growBar
   * parses it. Index i pairs with radioButtons index i.
   */
  List<View> optionViews = new ArrayList();
  /**
   * Denominator for each bar's share of the full width.
   */
  int totalVotes;
  /**
   * Target width in pixels of the bar in progress, starting at 30% of mScreenWidth. Field
   * initializers run after BaseDialog's constructor, so they read the value that constructor
   * leaves.
   */
  int maxWidth = (int)(this.mScreenWidth * 0.3F);
  /**
   * Bar being widened. When it is null, growBar does nothing and sends no further message, which
   * ends the animation.
   */
  View currentBar;
  List<RadioButton> radioButtons = new ArrayList();
  /**
   * Starts at -1 because growBar increments it before each lookup, so the first advance lands on
   * index 0.
   */
  int currentIndex = -1;
  private int lastIndex = -1;
  @SuppressLint({"HandlerLeak"})
  Handler mHandler = new VoteHandler(this);
  /**
   * Pixels added per tick; the field is static, so every VoteDialog shares it.
   */
  static int growStep = 20;
  private String data;
  
  public VoteDialog(Context context, int theme)
  {
    super(context, theme);
    this.rootLayout.setBackgroundColor(Color.parseColor("#cd000000"));
    LinearLayout contentLayout = new LinearLayout(this.mContext);
    contentLayout.setOrientation(LinearLayout.HORIZONTAL);
    contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    this.rootLayout.addView(contentLayout);
    this.scrollView = new ScrollView(this.mContext);
    // Width 0 with weight 1 on both panes splits the row in half.
    this.scrollView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));
    contentLayout.addView(this.scrollView);
    this.optionList = new SingleChoiceGroup(this.mContext);
    this.optionList.setClickable(true);
    this.optionList.setOrientation(LinearLayout.VERTICAL);
    this.optionList.setPadding(DensityUtil.dip2px(this.mContext, 16.0F), 0, 0, 0);
    // A ScrollView holds a single child, so the whole option list scrolls as one.
    this.scrollView.addView(this.optionList);
    this.detailPanel = new RelativeLayout(this.mContext);
    this.detailPanel.setClickable(true);
    this.detailPanel.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));
    contentLayout.addView(this.detailPanel);
    TextView closeView = new TextView(this.mContext);
    closeView.setClickable(true);
    // Id 401 is not used by any rule here; the close view is pinned to the top right by its own
    // rules.
    closeView.setId(401);
    closeView.setOnClickListener(new VoteCloseListener(this));
    closeView.setBackgroundResource(ResourceUtil.getDrawableId(this.mContext, "venvy_iva_sdk_dg_close_bg"));
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.rightMargin = DensityUtil.dip2px(this.mContext, 5.0F);
    layoutParams.topMargin = DensityUtil.dip2px(this.mContext, 5.0F);
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    closeView.setLayoutParams(layoutParams);
    this.detailPanel.addView(closeView);
    ImageView logoView = new ImageView(this.mContext);
    // A 30dp square logo; id 410 is the anchor that the header title is placed below.
    logoView.setId(410);
    logoView.setImageResource(ResourceUtil.getDrawableId(this.mContext, "venvy_iva_sdk_vote_logo"));
    layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(this.mContext, 30.0F), DensityUtil.dip2px(this.mContext, 30.0F));
    layoutParams.setMargins(DensityUtil.dip2px(this.mContext, 24.0F), DensityUtil.dip2px(this.mContext, 16.0F), 0, DensityUtil.dip2px(this.mContext, 20.0F));
    logoView.setLayoutParams(layoutParams);
    this.detailPanel.addView(logoView);
    this.headerTitle = new TextView(this.mContext);
    this.headerTitle.setTextColor(Color.WHITE);
    this.headerTitle.setTextSize(24.0F);
    this.headerTitle.setId(411);
    layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    // Id 410 places the header title below the logo.
    layoutParams.addRule(RelativeLayout.BELOW, 410);
    layoutParams.setMargins(DensityUtil.dip2px(this.mContext, 24.0F), 0, DensityUtil.dip2px(this.mContext, 24.0F), DensityUtil.dip2px(this.mContext, 20.0F));
    this.headerTitle.setLayoutParams(layoutParams);
    this.detailPanel.addView(this.headerTitle);
  }
  
  @Override
  public final void setUrl(String url)
  {
    // BaseDialog gets the URL first, and the same string is kept in data.
    super.setUrl(url);
    this.data = url;
  }
  
  // Widens the current result bar by one step; once full, moves on to the next option's bar.
  static void growBar(VoteDialog dialog)
  {
    ViewGroup.LayoutParams layoutParams;
    // Nothing happens while no bar is set or the bar has no layout params yet.
    if ((dialog.currentBar != null) && ((layoutParams = dialog.currentBar.getLayoutParams()) != null))
    {
      int width = layoutParams.width + growStep;
      // Clamped so the last step cannot overshoot: with maxWidth 300 and width 290, 290 + 20 =
      // 310, which is set back to 300.
      if (width > dialog.maxWidth) {
        width = dialog.maxWidth;
      }
      layoutParams.width = width;
      dialog.currentBar.setLayoutParams(layoutParams);
      if (width >= dialog.maxWidth)
      {
        // Cleared before looking for the next option, so the animation stops with currentBar null
        // once currentIndex passes the last option.
        dialog.currentBar = null;
        dialog.currentIndex += 1;
        int size = dialog.optionViews.size();
        if ((size > 0) && (dialog.currentIndex < size))
        {
          // maxWidth is reset to 30% of the screen before scaling, so each option's share is taken
          // of the full width and not of the previous bar's target.
          dialog.maxWidth = (int)(dialog.mScreenWidth * 0.3F);
          dialog.currentBar = dialog.optionViews.get(dialog.currentIndex);
          // The bar's text must parse as an integer vote count.
          int votes = Integer.valueOf((String)((TextView)dialog.currentBar).getText()).intValue();
          if (votes == 0) {
            // An option with zero votes still gets a 20dp stub so that its bar is visible.
            dialog.maxWidth = DensityUtil.dip2px(dialog.mContext, 20.0F);
          } else {
            // Float division: with a 1000 px screen the full width is 300, and 3 of 12 votes gives
            // 0.25 × 300 = 75 px.
            dialog.maxWidth = (int)((float)votes / dialog.totalVotes * dialog.maxWidth);
          }
          // The matching radio button slides 30dp left as its bar starts.
          ViewPropertyAnimator.animate((View)dialog.radioButtons.get(dialog.currentIndex)).translationX(-DensityUtil.dip2px(dialog.mContext, 30.0F)).start();
          // The next bar starts growing 300 ms later.
          dialog.mHandler.sendEmptyMessageDelayed(1, 300L);
        }
      }
      else
      {
        // Requeues at once, giving a tick per message-loop pass while the bar grows.
        dialog.mHandler.sendEmptyMessageDelayed(1, 0L);
      }
    }
  }
}
