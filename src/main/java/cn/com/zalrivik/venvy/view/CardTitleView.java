/*
 * Builds a card header from a PagedItem: a 50 dp image bubble at the top left, overlapping a dark
 * rounded label that holds the item's title on up to two lines. Everything is built once in the
 * constructor, and the item is kept only so getCardInfo can return it. A null item gives an empty
 * bubble and an empty label.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.zalrivik.venvy.model.page.PagedItem;
import cn.com.zalrivik.venvy.parser.DensityUtil;
import cn.com.zalrivik.venvy.widget.image.OvalImageView;

public final class CardTitleView extends FrameLayout {

	private PagedItem cardInfo;

	private Context mContext;
	private boolean loaded = false;

	@SuppressWarnings("deprecation")
	public CardTitleView(Context context, PagedItem cardInfo) {
		super(context);
		this.mContext = context;
		this.cardInfo = cardInfo;

		OvalImageView bubbleIcon = new OvalImageView(
				mContext);
		FrameLayout.LayoutParams bubbleLayoutParams = new FrameLayout.LayoutParams(
				DensityUtil.dip2px(mContext, 50),
				DensityUtil.dip2px(mContext, 50));
		bubbleLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		bubbleIcon.setLayoutParams(bubbleLayoutParams);
		if (cardInfo != null) {
			bubbleIcon.setImageResource(cardInfo.getImage());
		}

		TextView textViewTitle = new TextView(mContext);
		if (cardInfo != null) {
			String title = cardInfo.getTitle();
			if (!TextUtils.isEmpty(title)) {
				int titleLength = title.length();
				// Titles over 10 characters are cut to at most 20 and split after the tenth. For
				// example, 25 characters give the first 10, a newline, then characters 10 to 19. A
				// 15-character title gives 10, a newline, then the last 5.
				if (titleLength > 10) {
					titleLength = titleLength > 20 ? 20 : titleLength;
					title = new StringBuilder()
							.append(title.substring(0, 10)).append("\n")
							.append(title.substring(10, titleLength)).toString();
				}
				textViewTitle.setText(title);
			}
		}
		textViewTitle.setMaxEms(20);
		textViewTitle.setMaxLines(2);
		textViewTitle.setTextColor(Color.WHITE);
		textViewTitle.setGravity(Gravity.CENTER_VERTICAL);
		int stroks = Color.parseColor("#C8000000");
		int color = Color.parseColor("#C8000000");
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		float roundRadius = DensityUtil.dip2px(mContext, 25);
		// The radii come as x,y pairs for top-left, top-right, bottom-right and bottom-left. The
		// top-left is 0,0 and the bottom-left has a zero y radius, so the left end stays square
		// while the right end curves by 25 dp.
		drawable.setCornerRadii(new float[]{0, 0, roundRadius, roundRadius, roundRadius, roundRadius, roundRadius, 0});
		drawable.setStroke(1, stroks);
		textViewTitle.setBackgroundDrawable(drawable);

		LayoutParams tiletLayoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(mContext, 40));
		bubbleLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		// A 25 dp left margin starts the label at the middle of the 50 dp bubble. The 30 dp left
		// padding then keeps the text clear of the bubble's right half.
		tiletLayoutParams.setMargins(DensityUtil.dip2px(mContext, 25),
				DensityUtil.dip2px(mContext, 5), 0, 0);
		textViewTitle.setLayoutParams(tiletLayoutParams);
		textViewTitle.setPadding(DensityUtil.dip2px(mContext, 30), DensityUtil.dip2px(mContext, 3), DensityUtil.dip2px(mContext, 15), DensityUtil.dip2px(mContext, 3));

		// The bubble is added after the label so it draws on top where the two overlap.
		this.addView(textViewTitle);
		this.addView(bubbleIcon);
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public final PagedItem getCardInfo() {
		return cardInfo;
	}
}
