/*
 * Lays out a card dialog on a dark translucent root as a horizontal split. The left two fifths
 * hold one large rounded image. The right three fifths hold a close button, a title, a row of
 * three rounded thumbnails, scrollable body text and a bottom button. A hidden full-size web
 * overlay with a 3dp progress bar sits above the split. setUrl reveals that overlay and loads a
 * page, CardWebChromeClient drives the bar, and the close button or a root tap dismisses the
 * dialog.
 */
package cn.com.zalrivik.venvy.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalrivik.venvy.parser.ResourceUtil;
import cn.com.zalrivik.venvy.parser.DensityUtil;
import cn.com.zalrivik.venvy.view.ShadowedButton;
import cn.com.zalrivik.venvy.widget.image.OvalImageView;

public final class CardDialog extends BaseDialog {

    private LinearLayout splitLayout;

    private TextView titleView;

    private ShadowedButton  subtitleView;

    private OvalImageView firstCard;
    private OvalImageView secondCard;
    private OvalImageView thirdCard;

    private TextView contentText;

    private OvalImageView imageView;

    private LinearLayout webContainer;

    private WebView webView;

    /**
     * Package-private so CardWebChromeClient can show, hide and advance it.
     */
    ProgressBar progressBar;

    /**
     * Holds the last URL passed to setUrl.
     */
    private String currentUrl;

    public CardDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Replaces the base grey with black at alpha 0xcd (205 of 255, about 80% opaque).
        rootLayout.setBackgroundColor(Color.parseColor("#cd000000"));

        //根部局
        splitLayout = new LinearLayout(mContext);
        // With baseline alignment off, the two panes are placed by their layout params, not lined
        // up on text baselines.
        splitLayout.setBaselineAligned(false);
        splitLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams splitLayoutParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT
                        , RelativeLayout.LayoutParams.MATCH_PARENT);
        splitLayout.setLayoutParams(splitLayoutParams);
        rootLayout.addView(splitLayout);

        //左边局
        RelativeLayout leftLayout = new RelativeLayout(mContext);
        // Clickable so taps on the left pane are consumed here and never reach rootLayout's
        // dismiss-on-click listener.
        leftLayout.setClickable(true);
        // Width 0 with weight 2, against the right pane's 3, splits the width 2:3. For example,
        // 1000px gives 400px left and 600px right.
        LinearLayout.LayoutParams leftLayoutLayoutParams =
                new LinearLayout.LayoutParams(0
                        , LinearLayout.LayoutParams.MATCH_PARENT, 2F);
        leftLayout.setLayoutParams(leftLayoutLayoutParams);
        splitLayout.addView(leftLayout);


        //圆角imageView;
        imageView = new OvalImageView(mContext);
        imageView.setCornerRadius(10.0f);
        imageView.setBorderWidth(1.0f);
        imageView.setBorderColor(Color.parseColor("#B3B3B3"));
        imageView.mutateBackground(true);
        imageView.setOval(false);
        // FIT_XY stretches the image to the whole frame without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        imageView.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_card_not_press"));

        RelativeLayout.LayoutParams imageViewLayoutParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The 17.5dp top margin equals the title's top margin, and the 29dp bottom margin equals
        // the bottom button's, so the image lines up with the right pane's content.
        imageViewLayoutParams.leftMargin = DensityUtil.dip2px(mContext, 22.5f);
        imageViewLayoutParams.rightMargin = DensityUtil.dip2px(mContext, 14.0f);
        imageViewLayoutParams.topMargin = DensityUtil.dip2px(mContext, 17.5f);
        imageViewLayoutParams.bottomMargin = DensityUtil.dip2px(mContext, 29.0f);
        imageView.setLayoutParams(imageViewLayoutParams);
        leftLayout.addView(imageView);



        /************************右边局**************************/
        //右边局
        RelativeLayout rightLayout = new RelativeLayout(mContext);
        // Clickable for the same reason as the left pane: taps here must not dismiss the dialog.
        rightLayout.setClickable(true);
        LinearLayout.LayoutParams rightLayoutParams =
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,3);
        rightLayout.setLayoutParams(rightLayoutParams);
        splitLayout.addView(rightLayout);

        //关闭按钮
        final TextView close = new TextView(mContext);
        close.setClickable(true);
        // Ids 201, 300, 301 and 305 anchor the RelativeLayout rules among rightLayout's children.
        // Changing one means changing every rule that names it.
        close.setId(201);
        close.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_dg_close_bg"));
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        closeParams.rightMargin = DensityUtil.dip2px(mContext, 5);
        closeParams.topMargin = DensityUtil.dip2px(mContext, 5);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        close.setLayoutParams(closeParams);
        rightLayout.addView(close);
        // The close button dismisses whatever dismissOnClick says.
        close.setOnClickListener(new CardDismissListener(this));

        //文字标题
        titleView = new TextView(mContext);
        titleView.setId(300);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(20);
        titleView.setShadowLayer(2, 1, 1, Color.parseColor("#111111"));
        // Single-line mode stops long titles from wrapping, so the title stays one row tall above
        // the thumbnail row.
        titleView.setSingleLine();
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(DensityUtil.dip2px(mContext, 5), 0, DensityUtil.dip2px(mContext, 5), 0);
        TextPaint tp = titleView.getPaint();
        // Fake bold draws the regular typeface thicker, with no bold font file needed.
        tp.setFakeBoldText(true);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtil.dip2px(mContext, 17.5f);
        titleParams.rightMargin = DensityUtil.dip2px(mContext, 18.5f);
        titleParams.bottomMargin = DensityUtil.dip2px(mContext, 10f);
        titleView.setLayoutParams(titleParams);
        rightLayout.addView(titleView);



        //按钮控件
        subtitleView = new ShadowedButton(mContext);
        subtitleView.setInnerPadding(DensityUtil.dip2px(mContext, 20.0f), DensityUtil.dip2px(mContext, 5.0f)
                , DensityUtil.dip2px(mContext, 20.0f), DensityUtil.dip2px(mContext, 5.0f));
        subtitleView.setCornerRadius(5);
        subtitleView.setBaseColor(Color.parseColor("#B3B3B3"));
        subtitleView.setId(305);
        subtitleView.setTextColor(Color.WHITE);
        subtitleView.setTextSize(15);
        subtitleView.reset();
        subtitleView.setShadowColor(Color.parseColor("#B3B3B3"));
        subtitleView.setShadowOffset(5);
        RelativeLayout.LayoutParams subtitleLayoutParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        subtitleLayoutParams.bottomMargin = DensityUtil.dip2px(mContext, 29.0f);
        // Pinned to the bottom-left of the right pane; contentText is placed above it through id
        // 305.
        subtitleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        subtitleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        subtitleView.setLayoutParams(subtitleLayoutParams);
        rightLayout.addView(subtitleView);

        //三张图片集合
        LinearLayout arrayImageLayout = new LinearLayout(mContext);
        arrayImageLayout.setId(301);
        arrayImageLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The row takes 40% of the usable height; for example, 1080px gives 432px. On large
        // devices screenHeight already excludes the 160dp padding.
        int arrayImageHeight = (int) (screenHeight * 0.4);
        RelativeLayout.LayoutParams arrayImageLayoutParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, arrayImageHeight);
        // Below the title and left of the close button, so the row ends where the close control
        // begins.
        arrayImageLayoutParams.addRule(RelativeLayout.BELOW, 300);
        arrayImageLayoutParams.addRule(RelativeLayout.LEFT_OF, 201);
        arrayImageLayout.setLayoutParams(arrayImageLayoutParams);
        rightLayout.addView(arrayImageLayout);


        firstCard = new OvalImageView(mContext);
        firstCard.setCornerRadius(10.0f);
        firstCard.setBorderWidth(1.0f);
        firstCard.setBorderColor(Color.parseColor("#B3B3B3"));
        firstCard.mutateBackground(true);
        firstCard.setOval(false);
        firstCard.setScaleType(ImageView.ScaleType.CENTER_CROP);

        firstCard.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_card_default_bg"));
        // Each thumbnail has width 0 and weight 1, so the three share the row equally after
        // margins. The outer two keep 8dp on their inner side and the middle one 8dp on both
        // sides, giving 16dp gaps.
        LinearLayout.LayoutParams eachSubjectImageLayoutParams = new LinearLayout.LayoutParams
                (0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        eachSubjectImageLayoutParams.rightMargin = DensityUtil.dip2px(mContext, 8);
        firstCard.setLayoutParams(eachSubjectImageLayoutParams);


        //图片3
        thirdCard = new OvalImageView(mContext);
        thirdCard.setCornerRadius(10.0f);
        thirdCard.setBorderWidth(1.0f);
        thirdCard.setBorderColor(Color.parseColor("#B3B3B3"));
        thirdCard.mutateBackground(true);
        thirdCard.setOval(false);
        thirdCard.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thirdCard.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_card_default_bg"));
        LinearLayout.LayoutParams rightImageLayoutParams = new LinearLayout.LayoutParams
                (0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        rightImageLayoutParams.leftMargin = DensityUtil.dip2px(mContext, 8);
        thirdCard.setLayoutParams(rightImageLayoutParams);

        //图片2
        secondCard = new OvalImageView(mContext);
        secondCard.setCornerRadius(10.0f);
        secondCard.setBorderWidth(1.0f);
        secondCard.setBorderColor(Color.parseColor("#B3B3B3"));
        secondCard.mutateBackground(false);
        secondCard.setOval(false);
        secondCard.setScaleType(ImageView.ScaleType.CENTER_CROP);
        secondCard.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_card_default_bg"));
        LinearLayout.LayoutParams twoImageLayoutParams = new LinearLayout.LayoutParams
                (0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        twoImageLayoutParams.rightMargin = DensityUtil.dip2px(mContext, 8);
        twoImageLayoutParams.leftMargin = DensityUtil.dip2px(mContext, 8);
        secondCard.setLayoutParams(twoImageLayoutParams);


        // Add order, not construction order, sets left-to-right position: first, second, third.
        arrayImageLayout.addView(firstCard);
        arrayImageLayout.addView(secondCard);
        arrayImageLayout.addView(thirdCard);


        contentText = new TextView(mContext);
        contentText.setTextSize(13);
        contentText.setPadding(0, DensityUtil.dip2px(mContext, 10),
                DensityUtil.dip2px(mContext, 19.5f), DensityUtil.dip2px(mContext, 10));
        contentText.setTextColor(Color.WHITE);
        contentText.setShadowLayer(2, 1, 1, Color.parseColor("#111111"));
        // Lets long text scroll inside its fixed band instead of being cut off.
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT height is bounded by these two rules, so the text fills only the band
        // between the thumbnail row and the bottom button.
        contentParams.addRule(RelativeLayout.ABOVE, 305);
        contentParams.addRule(RelativeLayout.BELOW, 301);
        contentText.setLayoutParams(contentParams);
        rightLayout.addView(contentText);


        // Added to rootLayout after splitLayout, so when visible it draws on top and covers the
        // whole card.
        webContainer = new LinearLayout(mContext);
        // Clickable so taps on the overlay do not fall through to rootLayout and dismiss the
        // dialog.
        webContainer.setClickable(true);
        webContainer.setOrientation(LinearLayout.VERTICAL);

        // Starts hidden; setUrl is the only place in this class that makes it visible.
        webContainer.setVisibility(View.GONE);
        RelativeLayout.LayoutParams webLayoutParam = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webContainer.setLayoutParams(webLayoutParam);

        rootLayout.addView(webContainer);

        progressBar =
                new ProgressBar(mContext, null,
                        android.R.attr.progressBarStyleHorizontal);
        Drawable drawable = mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_webview_load_bg"));
        progressBar.setProgressDrawable(drawable);
        LinearLayout.LayoutParams progressLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(mContext, 3));
        progressBar.setLayoutParams(progressLayoutParams);
        webContainer.addView(progressBar);

        webView = new WebView(mContext);
        LinearLayout.LayoutParams webViewLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(webViewLayoutParams);
        webContainer.addView(webView);



        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webView.requestFocus();

        // Both clients hold this dialog; the chrome client updates progressBar as pages load.
        WebViewClient webViewClient = new CardWebViewClient(this);
        webView.setWebViewClient(webViewClient);
        WebChromeClient webChromeClient = new CardWebChromeClient(this);
        webView.setWebChromeClient(webChromeClient);
    }



    /**
     * Shows the overlay before loading, so the bar is visible from the first progress event.
     * Nothing in this class hides the overlay again, so the card layout stays covered afterwards.
     */
    @Override
    public final void setUrl(String url) {
        // The base implementation is empty, so this call changes nothing.
        super.setUrl(url);
        currentUrl=url;
        webContainer.setVisibility(View.VISIBLE);
        webView.loadUrl(currentUrl);
    }
}
