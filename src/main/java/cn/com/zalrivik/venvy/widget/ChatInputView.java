/*
 * A transparent, full-size chat overlay, hidden (GONE) at first. It has a logo at the bottom left,
 * a BottomStackLayout toolbar column above the logo, and a hidden input container. The container
 * holds a close button, a 20-character edit text and a send button. Tapping the logo runs
 * InputClickListener, which shows the container, opens the keyboard and notifies the
 * OnInputShownListener. The send button runs SendClickListener, which hands non-empty text to the
 * OnSendListener. hideInput is the one close path, used by the close button, sending, touches on
 * this view, detaching and rotation to portrait.
 */
package cn.com.zalrivik.venvy.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalrivik.venvy.parser.DensityUtil;
import cn.com.zalrivik.venvy.parser.ResourceUtil;
import cn.com.zalrivik.venvy.view.BottomStackLayout;

public final class ChatInputView extends RelativeLayout {
    /**
     * These fields are package-private so the listener classes can read them directly. Either
     * listener may be null; the handlers then skip the callback.
     */
    Context mContext;
    OnSendListener sendListener;
    OnInputShownListener inputShownListener;
    FrameLayout inputContainer;
    EditText inputEditText;
    private TextView closeButton;
    private TextView sendButton;
    private BottomStackLayout toolbar;

    public ChatInputView(Context context) {
        super(context);
        mContext = context;
        setBackgroundColor(Color.TRANSPARENT);
        // This one params object sizes both this view and inputContainer to fill the parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        setLayoutParams(params);
        setVisibility(GONE);

        inputContainer = new FrameLayout(mContext);
        inputContainer.setLayoutParams(params);
        // The overlay starts hidden. InputClickListener shows it and hideInput hides it again.
        inputContainer.setVisibility(GONE);

        // 这是输入页面上的关闭输入框按钮
        closeButton = new TextView(mContext);
        closeButton.setClickable(true);
        closeButton.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_close_keyboard"));
        // A 50dp square with no gravity set, so the FrameLayout places it at the top-left.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DensityUtil.dip2px(mContext, 50), DensityUtil.dip2px(mContext, 50));
        closeButton.setLayoutParams(lp);
        closeButton.setOnClickListener(new CloseKeyboardListener(this));

        // 这是输入页面上的发送按钮
        sendButton = new TextView(mContext);
        sendButton.setClickable(true);
        sendButton.setGravity(Gravity.CENTER);
        sendButton.setTextColor(Color.WHITE);
        sendButton.setTextSize(14);
        sendButton.setText("发送");

        int stockColor = Color.parseColor("#333333");
        int bgColor = Color.parseColor("#333333");
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(bgColor);
        gd.setCornerRadius(10);
        gd.setStroke(1, stockColor);
        sendButton.setBackgroundDrawable(gd);

        FrameLayout.LayoutParams sbtnLp = new FrameLayout.LayoutParams(DensityUtil.dip2px(mContext, 100), DensityUtil.dip2px(mContext, 40));
        sbtnLp.gravity = Gravity.RIGHT | Gravity.TOP;
        // It is 100dp wide with a 30dp right margin, so it covers 30dp to 130dp from the
        // container's right edge.
        sbtnLp.setMargins(0, DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 30), 0);
        sendButton.setLayoutParams(sbtnLp);

        sendButton.setOnClickListener(new SendClickListener(this));

        // 输入页面上的输入框
        inputEditText = new EditText(mContext);
        int inputbgColor = Color.WHITE;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(inputbgColor);
        gradientDrawable.setCornerRadius(10);
        gradientDrawable.setStroke(1, inputbgColor);
        // Stops the keyboard from replacing the layout with a full-screen editor in landscape.
        inputEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        inputEditText.setBackgroundDrawable(gradientDrawable);
        inputEditText.setTextColor(Color.BLACK);
        inputEditText.setPadding(DensityUtil.dip2px(mContext, 10), 0, DensityUtil.dip2px(mContext, 10), 0);
        inputEditText.setHint("亲，来个云泡~(最多20个字)");
        // Typing is capped at 20 characters, matching the limit stated in the hint.
        inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        inputEditText.setHintTextColor(Color.parseColor("#BEBEBE"));
        inputEditText.setTextSize(14);
        FrameLayout.LayoutParams edLp = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dip2px(mContext, 40));
        // The 90dp left margin clears the 50dp close button. The 135dp right margin leaves a 5dp
        // gap before the send button, which reaches 130dp from the right.
        edLp.setMargins(DensityUtil.dip2px(mContext, 90), DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 135), 0);
        inputEditText.setLayoutParams(edLp);

        TextView chatLogo = new TextView(mContext);
        chatLogo.setId(7005);
        chatLogo.setClickable(true);
        chatLogo.setBackgroundDrawable(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_chat_logo")));
        chatLogo.setGravity(Gravity.CENTER);
        // The toolbar's ABOVE rule reads getId() after this call, so it uses this last id.
        chatLogo.setId(100);
        chatLogo.setOnClickListener(new InputClickListener(this));

        RelativeLayout.LayoutParams logoLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        logoLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        logoLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The left margin of 30 is raw pixels; the 48dp bottom margin is converted through
        // DensityUtil.
        logoLp.setMargins(30, 0, 0, DensityUtil.dip2px(mContext, 48));
        chatLogo.setLayoutParams(logoLp);

        toolbar = new BottomStackLayout(mContext);
        toolbar.setOrientation(LinearLayout.VERTICAL);
        toolbar.setGravity(Gravity.BOTTOM);
        toolbar.setMinimumWidth(80);
        toolbar.setId(300);
        // The height fills the parent but is capped above the logo by the ABOVE rule. With bottom
        // gravity, added views stack upward from just over the logo.
        RelativeLayout.LayoutParams toolLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
        toolLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        toolLp.addRule(RelativeLayout.ABOVE, chatLogo.getId());
        toolLp.setMargins(DensityUtil.dip2px(mContext, 5), 0, 0, DensityUtil.dip2px(mContext, 0));
        toolbar.setLayoutParams(toolLp);

        inputContainer.addView(closeButton);
        inputContainer.addView(inputEditText);
        inputContainer.addView(sendButton);

        addView(toolbar);
        addView(chatLogo);
        // Added last, so when visible the container draws over the toolbar and logo and gets
        // touches before them.
        addView(inputContainer);
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Closes the input on detach so the keyboard does not stay open after the view leaves the
        // window.
        hideInput();
    }

    /**
     * Hides the container first, then asks the InputMethodManager to close any keyboard tied to
     * the edit text's window.
     */
    final void hideInput() {
        inputContainer.setVisibility(GONE);
        InputMethodManager manager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        //点击输入框外的区域会退出输入狂
        if (inputEditText!=null && inputEditText.getVisibility() == VISIBLE) {
            hideInput();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a change to portrait closes the input; turning to landscape leaves it as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            hideInput();
        }
    }

    /**
     * 在ivt区域添加一个视图
     */
    public final void addToolbarView(View view) {
        // Null views are ignored. The toolbar is set in the constructor, so in practice only the
        // view argument can be null.
        if (toolbar != null && view != null) {
            toolbar.addView(view);
        }
    }

    /**
     * 在ivt区域移除一个视图
     */
    public final void removeToolbarView(View view) {
        if (toolbar != null && view != null) {
            toolbar.removeChild(view);
        }
    }

    /**
     * 清除所有的视图
     */
    public final void clearToolbar() {
        if (toolbar != null) {
            toolbar.removeAllChildren();
        }
    }

    /**
     * Passing null means send clicks no longer call back, but SendClickListener still clears the
     * field and closes the input.
     */
    public final void setSendListener(OnSendListener sendListener) {
        this.sendListener = sendListener;
    }

    public final void setInputShownListener(OnInputShownListener inputShownListener) {
        this.inputShownListener = inputShownListener;
    }
}
