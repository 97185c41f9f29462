/*
 * Performs the same vote steps as VoteOptionClickListener: it reports the option id, marks the
 * button pressed, records the count, saves the choice, hides the options and starts the slide. Its
 * delayed rebuild goes through VoteOptionSecondDismissRunnable instead.
 */
package cn.com.zalrivik.venvy.view;

import android.os.Handler;
import android.view.View;
import android.widget.Button;

import cn.com.zalrivik.venvy.model.ad.AdItem;
import cn.com.zalrivik.venvy.model.tag.VoteInfo;
import cn.com.zalrivik.venvy.parser.PrefsHelper;
import cn.com.zalrivik.venvy.parser.ResourceUtil;

final class VoteOptionSecondClickListener implements View.OnClickListener {
    final VoteCardView ivaView;
    private final VoteInfo optionGroup;
    private final int position;
    private final Button voteButton;
    private final AdItem voteInfo;
    private final String optionValue;

    VoteOptionSecondClickListener(VoteCardView ivaView, VoteInfo optionGroup, int position, Button voteButton,
                                  AdItem voteInfo, String optionValue) {
        this.ivaView = ivaView;
        this.optionGroup = optionGroup;
        this.position = position;
        this.voteButton = voteButton;
        this.voteInfo = voteInfo;
        this.optionValue = optionValue;
    }

    @Override
    public void onClick(View v) {
        if (ivaView.closeListener != null) {
            // position indexes both optionGroup and voteInfo's own option list, so it must be in
            // range for each.
            ivaView.closeListener.onClose(optionGroup.getOptions().get(position).getId());
        }
        voteButton.setBackgroundResource(ResourceUtil
                .getDrawableId(ivaView.context, "venvy_iva_sdk_vote_btn_pressed"));
        //根据选择记录用户数据
        voteInfo.getVoteInfo().getOptions().get(position).setCount(optionValue);
        // Persisted under the card's pageKey and voteKey, so reopening with the same keys can find
        // which option was chosen.
        PrefsHelper.saveVote(ivaView.mContext, ivaView.pageKey, ivaView.voteKey, position);
        ivaView.optionScroll.setVisibility(View.INVISIBLE);
        ivaView.startSlideAnimation();
        // A Handler on the clicking thread's Looper runs the rebuild after 1000 ms, once the slide
        // animation has started.
        new Handler().postDelayed(new VoteOptionSecondDismissRunnable(this, voteInfo), 1000);
    }
}
