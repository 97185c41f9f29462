/*
 * Builds a side panel that shows one vote item, either as clickable option buttons or as result
 * bars with percentages, with every size taken from the height given to setHeight. setHeight must
 * come first: it fixes the scale and shows a loading spinner, and showItem builds content only
 * once that height is non-zero. showItem clears the content, then picks buttons or results from
 * two things: the time since onReset last stored a timestamp for the item, and the vote end time.
 * It then wires up the cover image and the GO button. onNotice supplies the page key, which names
 * the preferences holding the stored choice and is matched by onVoteUpdated. VoteFlagResetTask
 * turns on voteEnabled about a second after the result bars start animating, and onVoteUpdated
 * ignores updates until then.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.zalrivik.venvy.model.ad.AdImage;
import cn.com.zalrivik.venvy.model.ad.AdItem;
import cn.com.zalrivik.venvy.model.ad.LinkInfo;
import cn.com.zalrivik.venvy.model.message.ChainInfo;
import cn.com.zalrivik.venvy.model.tag.VoteInfo;
import cn.com.zalrivik.venvy.model.tag.VoteOption;
import cn.com.zalrivik.venvy.parser.AnimationHelper;
import cn.com.zalrivik.venvy.parser.DensityUtil;
import cn.com.zalrivik.venvy.parser.PrefsHelper;
import cn.com.zalrivik.venvy.parser.ResourceUtil;
import cn.com.zalrivik.venvy.parser.StringUtil;
import cn.com.zalrivik.venvy.widget.gif.GifImageView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * VoteCardView : side panel that shows a vote, either as option buttons or as result bars.
 */
public final class VoteCardView extends SlidePanelView {

    Context context;
    FrameLayout contentLayout;
    private FrameLayout.LayoutParams contentParams;
    private FrameLayout loadingLayout;
    private FrameLayout.LayoutParams loadingParams;
    private ImageView loadingImage;
    private FrameLayout.LayoutParams loadingImageParams;
    private GifImageView voteIcon;
    GifImageView coverGif;
    private ImageView coverImage;
    private FrameLayout.LayoutParams coverParams;
    ScrollView optionScroll;
    private LinearLayout optionList;
    /**
     * Ratio of the panel height to a 375-unit design height; every size and margin below is a
     * design value multiplied by it.
     */
    private float scale = 1f;
    /**
     * Stays 0 until setHeight runs, and showItem builds no vote content while it is 0.
     */
    private float height = 0;
    /**
     * Read by onVoteUpdated, which ignores updates while it is false; showItem sets it back to
     * false when it shows the buttons.
     */
    boolean voteEnabled = false; //结果动画结束后置为 true
    private FrameLayout container;
    private RelativeLayout.LayoutParams containerParams;
    private TextView titleView;
    /**
     * True once the vote end time has passed; it stops the stored choice from being highlighted in
     * the results.
     */
    private boolean expired = false;
    /**
     * Set by onNotice; used as the SharedPreferences file name for the stored choice and matched
     * against incoming ChainInfo.
     */
    String pageKey = null;
    private String mTagId = null;
    /**
     * Key, the item id plus "_vote", under which the chosen option index is read from the page's
     * preferences.
     */
    String voteKey = null;
    /**
     * First link URL of the current item, or null; it decides whether the GO button is shown.
     */
    String linkUrl = null;
    FrameLayout goButton;
    private FrameLayout.LayoutParams goButtonParams;
    private TextView goText;
    private ImageView voteOnIcon;
    private int index = 0;
    /**
     * Item currently shown; onVoteUpdated merges new option counts into its VoteInfo.
     */
    AdItem data;

    /**
     * Builds only the shared shells: a container holding the loading layer and the content layer,
     * the cover GIF and a hidden GO button. The vote views themselves are made per item in
     * showVoteOptions and showVoteButtons.
     */
    public VoteCardView(final Context context) {
        super(context);
        this.context = context;
        container = new FrameLayout(this.context);
        containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        /**
         * below that is content
         */
        contentLayout = new FrameLayout(this.context);
        contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);

        /**
         * below that is loading
         */
        loadingLayout = new FrameLayout(this.context);
        loadingLayout.setBackgroundColor(Color.parseColor("#333333"));
        loadingParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);

        loadingImage = new ImageView(this.context);
        loadingImage.setBackgroundResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_loading_rotate_anim_img"));
        loadingImageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        loadingImageParams.gravity = Gravity.CENTER;
        loadingLayout.addView(loadingImage, loadingImageParams);
        // The spinner starts at once, so it is already turning when setHeight makes the loading
        // layer visible.
        RotateAnimation rotate = AnimationHelper.createRotateAnimation();
        loadingImage.startAnimation(rotate);

        /**
         * cover gif
         */
        coverGif = new GifImageView(this.context);
        coverGif.setBackgroundResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_vote_ad"));
        /**
         * goButton
         */
        goButton = new FrameLayout(this.context);
        goButton.setVisibility(View.INVISIBLE);
        // Loading is added before content, so the content layer draws on top of it in the
        // FrameLayout.
        container.addView(loadingLayout, loadingParams);
        container.addView(contentLayout, contentParams);
        this.setContentView(container, containerParams);
    }

    @Override
    public void show() {
        super.show();
    }

    public void setHeight(float height) {
        this.height = height;
        // For example, height 750 gives scale 2, so the three 225-unit widths become 450 pixels;
        // height 375 keeps them at 225.
        scale = this.height / 375;
        containerParams.width = (int) (225 * scale);
        container.setLayoutParams(containerParams);

        contentParams.width = (int) (225 * scale);
        contentLayout.setLayoutParams(contentParams);

        loadingParams.width = (int) (225 * scale);
        loadingLayout.setLayoutParams(loadingParams);
        // The content stays hidden behind the spinner until showItem finishes and swaps the two
        // layers back.
        contentLayout.setVisibility(View.INVISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        super.show();
    }

    /**
     * show vote result
     */
    void showVoteOptions(AdItem item, boolean useAnimation) {
        /**
         * 当前设置数据
         */
        VoteInfo voteInfo = item.getVoteInfo();
        /**
         * below that is video-poster
         */
        coverImage = new ImageView(context);
        // Builds the result view: the same cover, GO button, icon and title as the button view,
        // then one row per option with a bar that widens with that option's share of all votes. It
        // relies on contentLayout having been cleared first, because coverGif is reused and
        // Android throws when a view that still has a parent is added again.
        coverImage.setBackgroundColor(Color.parseColor("#1A1A1A"));
        FrameLayout.LayoutParams coverImageParams = new FrameLayout.LayoutParams((int) (211 * scale), FrameLayout.LayoutParams.MATCH_PARENT);
        coverImageParams.leftMargin = (int) (15 * scale);
        coverImageParams.topMargin = 0;
        coverImageParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentLayout.addView(coverImage, coverImageParams);

        coverParams = new FrameLayout.LayoutParams((int) (210 * scale), (int) (84 * scale));
        coverParams.leftMargin = (int) (15 * scale);
        coverParams.topMargin = 0;
        contentLayout.addView(coverGif, coverParams);

        //goButton
        goButtonParams = new FrameLayout.LayoutParams((int) (60 * scale), (int) (24 * scale));
        goButtonParams.gravity = Gravity.RIGHT | Gravity.TOP;
        goButtonParams.topMargin = (int) (40 * scale);
        contentLayout.addView(goButton, goButtonParams);
        /**
         * set goButton background
         */
        int backgroundColor = Color.parseColor("#a3000000");
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(backgroundColor);
        int[] rgba = new int[]{0x7F, 0xFF, 0x00, 0xFF};
        float corner = DensityUtil.dip2px(mContext, 13f);
        gradientDrawable.setCornerRadii(new float[]{corner, corner, 0, corner, 0, corner, corner, corner});
        gradientDrawable.setStroke(1, backgroundColor);
        goButton.setBackgroundDrawable(gradientDrawable);
        voteOnIcon = new ImageView(context);
        voteOnIcon.setBackgroundResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_vote_on"));
        FrameLayout.LayoutParams voteOnIconParams = new FrameLayout.LayoutParams((int) (10 * scale), (int) (10 * scale));
        voteOnIconParams.rightMargin = (int) (10 * scale);
        voteOnIconParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        goButton.addView(voteOnIcon, voteOnIconParams);
        goText = new TextView(context);
        goText.setText("GO");
        FrameLayout.LayoutParams goTextParams = new FrameLayout.LayoutParams((int) (30 * scale), (int) (23 * scale));
        goTextParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        goTextParams.leftMargin = (int) (10 * scale);
        goButton.addView(goText, goTextParams);

        /**
         * voteIcon
         */
        voteIcon = new GifImageView(context);
        voteIcon.setBackgroundResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_vote"));
        FrameLayout.LayoutParams voteIconParams = new FrameLayout.LayoutParams((int) (30 * scale), (int) (30 * scale));
        voteIconParams.leftMargin = 0;
        voteIconParams.topMargin = (int) (69 * scale);
        voteIconParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentLayout.addView(voteIcon, voteIconParams);
        /**
         * below that is title
         */
        FrameLayout.LayoutParams textInputLayoutParams;
        String text = item.getTitle();
        titleView = new TextView(context);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setText(text);
        titleView.setTextColor(Color.parseColor("#FFFFFF"));
        titleView.setMaxLines(2);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textInputLayoutParams = new FrameLayout.LayoutParams((int) (180 * scale), (int) (50 * scale));
        textInputLayoutParams.leftMargin = (int) (32 * scale);
        textInputLayoutParams.topMargin = (int) (100 * scale);
        textInputLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentLayout.addView(titleView, textInputLayoutParams);


        optionScroll = new ScrollView(context);
        optionScroll.setVerticalScrollBarEnabled(false);
        FrameLayout.LayoutParams optionScrollParams = new FrameLayout.LayoutParams((int) (210 * scale), (int) (230 * scale));
        optionScrollParams.leftMargin = (int) (15 * scale);
        // Titles longer than 10 characters push the option list 20 scaled units lower, from 130 to
        // 150.
        if (text.length() > 10) {
            optionScrollParams.topMargin = (int) (150 * scale);
        } else {
            optionScrollParams.topMargin = (int) (130 * scale);
        }
        contentLayout.addView(optionScroll, optionScrollParams);


        optionList = new LinearLayout(context);
        optionList.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams optionListParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        optionScroll.addView(optionList, optionListParams);


        FrameLayout optionLayout;
        RelativeLayout.LayoutParams optionLayoutParams;
        int total = 0; //总票数
        // voteInfo and its option list must be non-null here; an empty list gives no rows.
        int optionNumber = voteInfo.getOptions().size(); //选项的个数
        /**
         * 投票ID 和 选中ID 由此来设置 值
         */
        SharedPreferences prefs = mContext.getSharedPreferences(pageKey, Context.MODE_PRIVATE);
        int selectedIndex = prefs.getInt(voteKey, 0);
        int maxIndex = 0;
        int maxNumber = 0;
        // The first pass sums all counts and finds the winner. A count that fails to parse counts
        // as 0, and ties keep the earlier option, so when every count is 0 option 0 is marked.
        for (int i = 0; i < optionNumber; i++) {
            int optionVotedCount = 0;
            try {
                optionVotedCount = Integer.parseInt(voteInfo.getOptions().get(i).getCount());
            } catch (Exception e) {
            }
            if (maxNumber < optionVotedCount) {
                maxNumber = optionVotedCount;
                maxIndex = i;
            }
            total += optionVotedCount;
        }
        TextView optionTitleView;
        ImageView optionProgress;
        int optionVotedCount;
        float percentSpace = 0; //百分比层叠
        float percent;
        // Each share is rounded to three decimals before it is summed, with the point that
        // parseFloat reads whatever the device locale.
        DecimalFormat df = new DecimalFormat(".000", new DecimalFormatSymbols(Locale.US));
        for (int i = 0; i < optionNumber; i++) {
            optionLayout = new FrameLayout(context);
            optionLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (60 * scale));
            optionList.addView(optionLayout, optionLayoutParams);
            percent = 0f;
            // With no votes at all, every percent stays 0, so each bar is just its 40-unit base
            // and shows 0.
            if (total != 0) {
                optionVotedCount = 0;
                try {
                    optionVotedCount = Integer.parseInt(voteInfo.getOptions().get(i).getCount());
                } catch (Exception e) {
                }
                //进度条层叠比例计算
                if (i == optionNumber - 1) {
                    // The last option takes whatever is left, so the shares add up to 1 when there
                    // are votes. For example, counts 1, 1, 1 give .333 and .333, then 1 - .666,
                    // about .334.
                    percent = 1 - percentSpace;
                } else {
                    percent = Float.parseFloat(df.format((float) optionVotedCount / (float) total));
                    // If rounding has pushed the running sum past 1, this option takes only the
                    // remainder and the sum is pinned at 1, so every later option, the last
                    // included, gets 0.
                    if (percentSpace + percent <= 1) {
                        percentSpace += percent;
                    } else {
                        percent = 1 - percentSpace;
                        percentSpace = 1.0f;
                    }
                }
            }
            /**
             * below that is text-YES
             */
            FrameLayout.LayoutParams optionTitleViewParams;

            optionTitleView = new TextView(context);
            optionTitleView.getPaint().setFakeBoldText(true);
            optionTitleView.setText(voteInfo.getOptions().get(i).getTitle());
            optionTitleView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            optionTitleView.setTextColor(Color.parseColor("#EAEAEA"));
            optionTitleView.setLines(1);
            optionTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            // The stored choice is highlighted in yellow only while the vote has not ended.
            if (i == selectedIndex && !expired) {
                optionTitleView.setTextColor(Color.parseColor("#FCEE21"));
            }

            optionTitleViewParams = new FrameLayout.LayoutParams((int) (160 * scale), (int) (22 * scale));
            optionTitleViewParams.leftMargin = (int) (7 * scale);
            optionTitleViewParams.topMargin = 0;
            optionTitleViewParams.gravity = Gravity.LEFT | Gravity.TOP;
            optionLayout.addView(optionTitleView, optionTitleViewParams);
            /**
             * below that is bg-progressTxt
             */
            optionProgress = new ImageView(context);
            // Radii go in x, y pairs clockwise from the top-left corner, so only the two
            // right-hand corners are rounded.
            float radios[] = new float[8];
            radios[0] = radios[1] = 0;
            radios[2] = radios[3] = radios[4] = radios[5] = 15 * scale;
            radios[6] = radios[7] = 0;
            optionProgress.setBackgroundDrawable(createRoundedBackground(Color.parseColor("#638DE0"), radios));
            // Bar width is 40 units plus up to 100 more for the share; for example, at scale 1 a
            // .334 share gives 40 + 33.4, cut to 73 pixels.
            FrameLayout.LayoutParams optionProgressParams = new FrameLayout.LayoutParams((int) ((40 + (100 * percent)) * scale), (int) (26 * scale));
            optionProgressParams.leftMargin = 0;
            optionProgressParams.topMargin = (int) (22 * scale);
            optionProgressParams.gravity = Gravity.LEFT | Gravity.TOP;
            optionLayout.addView(optionProgress, optionProgressParams);
            if (useAnimation) {
                // Each bar slides in from the left over one second, starting 80 scaled units times
                // its share away, so larger shares travel further.
                TranslateAnimation animation = new TranslateAnimation((int) -(80 * percent * scale), 0, 0, 0);
                animation.setDuration(1000);
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(animation);
                //自己总是回到初试位置
                animationSet.setFillEnabled(true);
                optionProgress.setAnimation(animationSet);
                animationSet.startNow();
                // This is posted once per option row, so several tasks run after about a second,
                // each turning voteEnabled on.
                new Handler().postDelayed(new VoteFlagResetTask(this), 1000);
            }
            /**
             * below that is progress
             */
            CountTextView optionProgressTxt;
            optionProgressTxt = new CountTextView(context);
            // Receives the share as a percentage; for example, .334 becomes 33.4.
            optionProgressTxt.setValue(percent * 100);
            optionProgressTxt.useShortDuration();
            optionProgressTxt.start();
            optionProgressTxt.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            optionProgressTxt.setTextColor(Color.parseColor("#1A1A1A"));
            optionProgressTxt.setLines(1);
            optionProgressTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            FrameLayout.LayoutParams optionProgressTxtParams = new FrameLayout.LayoutParams((int) (80 * scale), (int) (22 * scale));
            optionProgressTxtParams.leftMargin = (int) (7 * scale);
            optionProgressTxtParams.topMargin = (int) (25 * scale);
            optionProgressTxtParams.gravity = Gravity.LEFT | Gravity.TOP;
            optionLayout.addView(optionProgressTxt, optionProgressTxtParams);

            //win_flag
            ImageView winFlag = new ImageView(context);
            winFlag.setImageResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_dim"));
            FrameLayout.LayoutParams winParams = new FrameLayout.LayoutParams((int) (16 * scale), (int) (16 * scale));
            // Measuring with UNSPECIFIED specs gives the title's natural, unconstrained width, and
            // the flag is placed 15 scaled units past it.
            optionTitleView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int optionTitleViewWidth = optionTitleView.getMeasuredWidth();
            winParams.leftMargin = (int) (15 * scale + optionTitleViewWidth);
            winParams.topMargin = (int) (2 * scale);
            winParams.gravity = Gravity.LEFT | Gravity.TOP;
            // A flag view is added to every row, but it stays visible only on the row with the
            // most votes.
            if (maxIndex != i) {
                winFlag.setVisibility(View.INVISIBLE);
            }
            optionLayout.addView(winFlag, winParams);
        }
    }
    
    /**
     * show vote
     */
    private void showVoteButtons(AdItem item) {
        /**
         * 当前设置数据
         */
        VoteInfo voteInfo = item.getVoteInfo();

        /**
         * below that is video-poster
         */
        coverImage = new ImageView(context);
        // Builds the voting view. It has the same header as the result view, then per option a
        // black pill with a round button and the option's name. Both the button and the pill get
        // listeners carrying the option index and a count string, so either can be tapped for that
        // option.
        coverImage.setBackgroundColor(Color.parseColor("#1A1A1A"));
        FrameLayout.LayoutParams coverImageParams = new FrameLayout.LayoutParams((int) (211 * scale), FrameLayout.LayoutParams.MATCH_PARENT);
        coverImageParams.leftMargin = (int) (15 * scale);
        coverImageParams.topMargin = 0;
        coverImageParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentLayout.addView(coverImage, coverImageParams);

        coverParams = new FrameLayout.LayoutParams((int) (210 * scale), (int) (84 * scale));
        coverParams.leftMargin = (int) (15 * scale);
        coverParams.topMargin = 0;
        contentLayout.addView(coverGif, coverParams);

        //goButton
        goButtonParams = new FrameLayout.LayoutParams((int) (60 * scale), (int) (24 * scale));
        goButtonParams.gravity = Gravity.RIGHT | Gravity.TOP;
        goButtonParams.topMargin = (int) (40 * scale);
        contentLayout.addView(goButton, goButtonParams);
        /**
         * set goButton background
         */
        int backgroundColor = Color.parseColor("#a3000000");
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(backgroundColor);
        int[] rgba = new int[]{0x7F, 0xFF, 0x00, 0xFF};
        float corner = DensityUtil.dip2px(mContext, 13f);
        gradientDrawable.setCornerRadii(new float[]{corner, corner, 0, corner, 0, corner, corner, corner});
        gradientDrawable.setStroke(1, backgroundColor);
        goButton.setBackgroundDrawable(gradientDrawable);
        voteOnIcon = new ImageView(context);
        voteOnIcon.setBackgroundResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_vote_on"));
        FrameLayout.LayoutParams voteOnIconParams = new FrameLayout.LayoutParams((int) (10 * scale), (int) (10 * scale));
        voteOnIconParams.rightMargin = (int) (10 * scale);
        voteOnIconParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        goButton.addView(voteOnIcon, voteOnIconParams);
        goText = new TextView(context);
        goText.setText("GO");
        FrameLayout.LayoutParams goTextParams = new FrameLayout.LayoutParams((int) (30 * scale), (int) (23 * scale));
        goTextParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        goTextParams.leftMargin = (int) (10 * scale);
        goButton.addView(goText, goTextParams);

        /**
         * voteIcon
         */
        voteIcon = new GifImageView(context);
        voteIcon.setImageResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_vote"));
        FrameLayout.LayoutParams voteIconParams = new FrameLayout.LayoutParams((int) (30 * scale), (int) (30 * scale));
        voteIconParams.leftMargin = 0;
        voteIconParams.topMargin = (int) (69 * scale);
        voteIconParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentLayout.addView(voteIcon, voteIconParams);
        /**
         * below that is title
         */
        FrameLayout.LayoutParams textInputLayoutParams;
        String text = item.getTitle();
        titleView = new TextView(context);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setText(text);
        titleView.setTextColor(Color.parseColor("#FFFFFF"));

        titleView.setMaxLines(2);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        textInputLayoutParams = new FrameLayout.LayoutParams((int) (180 * scale), (int) (50 * scale));
        textInputLayoutParams.leftMargin = (int) (32 * scale);
        textInputLayoutParams.topMargin = (int) (100 * scale);
        textInputLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentLayout.addView(titleView, textInputLayoutParams);


        optionScroll = new ScrollView(context);
        optionScroll.setVerticalScrollBarEnabled(false);

        FrameLayout.LayoutParams optionScrollParams = new FrameLayout.LayoutParams((int) (210 * scale), (int) (240 * scale));
        optionScrollParams.leftMargin = (int) (15 * scale);
        if (text.length() > 10) {
            optionScrollParams.topMargin = (int) (150 * scale);
        } else {
            optionScrollParams.topMargin = (int) (130 * scale);
        }
        contentLayout.addView(optionScroll, optionScrollParams);


        optionList = new LinearLayout(context);
        optionList.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams optionListParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        optionScroll.addView(optionList, optionListParams);


        FrameLayout optionLayout;
        RelativeLayout.LayoutParams optionLayoutParams;
        int optionNumber = voteInfo.getOptions().size();

        // Rows here are 55 scaled units tall, against 60 in the result view.
        for (int i = 0; i < optionNumber; i++) {
            optionLayout = new FrameLayout(context);
            optionLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (55 * scale));
            optionList.addView(optionLayout, optionLayoutParams);

            //bg-next
            ImageView optionBgTxt = new ImageView(context);
            float radios[] = new float[8];
            // Only the two left-hand corners are rounded, 20 scaled units each.
            radios[0] = radios[1] = 20 * scale;
            radios[2] = radios[3] = 0;
            radios[4] = radios[5] = 0;
            radios[6] = radios[7] = 20 * scale;
            optionBgTxt.setBackgroundDrawable(createRoundedBackground(Color.parseColor("#000000"), radios));
            FrameLayout.LayoutParams optionBgTxtParams = new FrameLayout.LayoutParams((int) (200 * scale), (int) (40 * scale));
            optionBgTxtParams.leftMargin = (int) (15 * scale);
            optionBgTxtParams.topMargin = (int) (00 * scale);
            optionBgTxtParams.gravity = Gravity.LEFT | Gravity.TOP;
            optionLayout.addView(optionBgTxt, optionBgTxtParams);

            //item-voteBtn
            Button optionBtn = new Button(context);
            FrameLayout.LayoutParams optionBtnParams = new FrameLayout.LayoutParams((int) (20 * scale), (int) (20 * scale));
            optionBtnParams.leftMargin = (int) (25 * scale);
            optionBtnParams.topMargin = (int) (10 * scale);
            optionBtnParams.gravity = Gravity.LEFT | Gravity.TOP;
            optionBtn.setBackgroundResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_vote_btn_normal"));
            // Copied into a final local so each listener keeps its own row's index.
            final int index = i;
            int maxNumber = 0;
            try {
                maxNumber = Integer.parseInt(voteInfo.getOptions().get(index).getCount());
            } catch (Exception e) {
            }
            // The option's count plus one, as text; for example, "40" becomes "41", and a count
            // that fails to parse gives "1".
            String count = (maxNumber + 1) + "";
            final Button btn = optionBtn;
            optionBtn.setOnClickListener(new VoteOptionClickListener(this, voteInfo, index, btn, item, count));
            optionBgTxt.setOnClickListener(new VoteOptionSecondClickListener(this, voteInfo, index, btn, item, count));
            optionLayout.addView(optionBtn, optionBtnParams);

            //item-name
            TextView optionNameTxt = new TextView(context);
            optionNameTxt.getPaint().setFakeBoldText(true);
            optionNameTxt.setText(voteInfo.getOptions().get(i).getTitle());
            optionNameTxt.setTextColor(Color.parseColor("#EAEAEA"));
            optionNameTxt.setLines(1);
            optionNameTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            FrameLayout.LayoutParams optionNameTxtParams = new FrameLayout.LayoutParams((int) (160 * scale), (int) (22 * scale));
            optionNameTxtParams.leftMargin = (int) (65 * scale);
            optionNameTxtParams.topMargin = (int) (9 * scale);
            optionNameTxtParams.gravity = Gravity.LEFT | Gravity.TOP;
            optionLayout.addView(optionNameTxt, optionNameTxtParams);
        }
    }

    /**
     * Builds a solid fill with per-corner radii; the stroke width of 0 draws no border.
     */
    private static GradientDrawable createRoundedBackground(int color, float radios[]) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadii(radios);
        // 第二个参数为卡片外框
        gradientDrawable.setStroke(0, color);
        return gradientDrawable;
    }

    /**
     * Slides the option list 210 scaled units to the right over one second. optionScroll exists
     * only after showItem has built a vote view, so this must not be called before that.
     */
    public void startSlideAnimation() {
        TranslateAnimation animation = new TranslateAnimation(0, 210 * scale, 0, 0);
        animation.setDuration(1000);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(animation);
        //自己总是回到初试位置
        animationSet.setFillEnabled(true);
        optionScroll.setAnimation(animationSet);
        animationSet.startNow();
    }

    /**
     * Applies live counts for the shown item. It acts only once voteEnabled is true and both the
     * page key and the DgId match the current item.
     */
    public void onVoteUpdated(ChainInfo chainInfo) {
        if (voteEnabled && chainInfo.getPageKey().equals(pageKey) && chainInfo.getDgId().equals(data.getId())) {
            /**
             * 设置由内部数据更新直接变化
             */
            if (data.getVoteInfo().getOptions().size() != chainInfo.getVoteOptions().size()) return;
            // Before this merge, an update whose option count differs from the current list is
            // dropped.
            data.getVoteInfo().updateOptions(chainInfo.getVoteOptions());
            // AdDismissRunnable is posted to the main looper, so it runs on the UI thread whatever
            // thread delivered the update.
            new Handler(mContext.getMainLooper()).post(new AdDismissRunnable(this));
        }
    }

    @Override
    public void showItem(AdItem item) {
        // When setHeight has not yet run, this only swaps the loading and content layers.
        if (height != 0) {
            // Clearing first detaches the reused coverGif, which is added again below; without
            // this, the second add would throw.
            contentLayout.removeAllViews();
            linkUrl = null;
            if (item != null) {
                if (item.getVoteOptions().size() > 0) {
                    // Option counts carried on the item replace those in its VoteInfo before
                    // anything is drawn.
                    item.getVoteInfo().updateOptions(item.getVoteOptions());

                }
                data = item;
                mTagId = item.getId();
                voteKey = item.getId() + "_vote";
                // Timestamp that onReset stored for this item; diff is the gap from it to now, as
                // returned by StringUtil.secondsBetween.
                long ts = PrefsHelper.getLong(mContext, mTagId, mTagId);
                long currentTime = System.currentTimeMillis();
                int diff = StringUtil.secondsBetween(new Date(ts), new Date(currentTime));
                long voteEndTS = 0;
                // Offset added to the local clock before it is compared with the vote end time.
                long offset = StringUtil.getTimeDifference(context);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");
                try {
                    // The trailing "Z" is rewritten as " UTC" so the pattern's zone field can
                    // parse it. If parsing fails, voteEndTS stays 0 and the vote is treated as
                    // ended.
                    String endTime = item.getVoteInfo().getPeriod().getEndTime().replace("Z", " UTC");
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");
                    Date date = formatter.parse(endTime);
                    voteEndTS = date.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Buttons appear only when diff has reached 80 * 60, that is 4800, and the
                // adjusted time is before the end. Otherwise results are shown, marked expired if
                // the end has passed.
                if (diff >= 80 * 60 && (currentTime + offset) < voteEndTS) {
                    showVoteButtons(item);
                    voteEnabled = false;
                    expired = false;
                } else {
                    if (currentTime + offset > voteEndTS) {
                        expired = true;
                    } else {
                        expired = false;
                    }
                    showVoteOptions(item, true);
                }
            }

            // The second image, at index 1, is the cover; with fewer than two images, the cover
            // and trackers are left alone.
            List<AdImage> coverImages = item == null ? null : item.getImages();
            if (coverImages != null && coverImages.size() > 0) {
                if (coverImages.size() >= 2) {
                    String coverUrl = coverImages.get(1).getUrl();
                    if (coverImages.get(1).getPrimaryTracker() != null && !coverImages.get(1).getPrimaryTracker().getUrl().equals("")) {
                        String downUrl = coverImages.get(1).getPrimaryTracker().getUrl();
                        // Each non-empty tracker URL is handed to a UrlPingTask on its own thread.
                        new Thread(new UrlPingTask(this, downUrl)).start();
                    }
                    if (coverImages.get(1).getSecondaryTracker() != null && !coverImages.get(1).getSecondaryTracker().getUrl().equals("")) {
                        String engUrl = coverImages.get(1).getSecondaryTracker().getUrl();
                        new Thread(new UrlPingTask(this, engUrl)).start();
                    }
                    coverGif.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    coverGif.setImageUrl(coverUrl);
                    goButton.setVisibility(View.VISIBLE);
                }
            }

            // Only the first link is used. Whether it is present alone decides the final GO button
            // visibility, overriding the earlier show from the cover block.
            List<LinkInfo> links = item == null ? null : item.getLinks();
            if (links != null && links.size() > 0) {
                linkUrl = links.get(0).getUrl();
            }
            Log.v("VoteCardView", String.valueOf(linkUrl));
            // The cover gets its click listener even when no link exists.
            coverGif.setOnClickListener(new LinkTextClickListener(this));
            if (!TextUtils.isEmpty(linkUrl)) {
                goButton.setVisibility(View.VISIBLE);
                goButton.setOnClickListener(new LinkClickListener3(this));
            } else {
                goButton.setVisibility(View.INVISIBLE);
            }
        }
        //show Up
        contentLayout.setVisibility(View.VISIBLE);
        // Runs even when height is 0 or item is null, so the spinner is always replaced by the
        // content layer.
        loadingLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onNotice(String pageKey) {
        super.onNotice(pageKey);
        // Stored after the superclass handles the notice; later showItem and onVoteUpdated calls
        // use it.
        this.pageKey = pageKey;
    }

    @Override
    public void onReset() {
        super.onReset();
        // The timestamp that showItem compares against 80 * 60 is written only when both an item
        // id and a page key are set.
        if (!TextUtils.isEmpty(mTagId) && !TextUtils.isEmpty(pageKey)) {
            PrefsHelper.putLong(mContext, mTagId, mTagId, System.currentTimeMillis());
        }
    }

    @Override
    public void hide() {
        super.hide();
        // Replaces the field with a fresh hidden button that is not yet in any layout, so the next
        // vote view adds this new instance.
        goButton = new FrameLayout(context);
        goButton.setVisibility(View.INVISIBLE);
        // VoteIconResetRunnable runs half a second after hiding.
        new Handler().postDelayed(new VoteIconResetRunnable(this), 500);
    }

}
