/*
 * Handles a tap on one vote option: it reports the option id, marks the button pressed, stores the
 * choice and hides the option list. It then starts the card's slide animation and rebuilds the
 * card one second later with VoteOptionDismissRunnable.
 */
package cn.com.zalrivik.venvy.view;

import android.os.Handler;
import android.view.View;
import android.widget.Button;

import cn.com.zalrivik.venvy.model.ad.AdItem;
import cn.com.zalrivik.venvy.model.tag.VoteInfo;
import cn.com.zalrivik.venvy.parser.PrefsHelper;
import cn.com.zalrivik.venvy.parser.ResourceUtil;

final class VoteOptionClickListener implements View.OnClickListener {
    final VoteCardView ivaView;
    private final VoteInfo optionGroup;
    private final int position;
    private final Button voteButton;
    private final AdItem voteInfo;
    private final String optionValue;

    VoteOptionClickListener(VoteCardView ivaView, VoteInfo optionGroup, int position, Button voteButton,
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
            // position must be valid in both optionGroup's list and the list inside voteInfo, or
            // get throws IndexOutOfBoundsException.
            ivaView.closeListener.onClose(optionGroup.getOptions().get(position).getId());
        }
        voteButton.setBackgroundResource(ResourceUtil
                .getDrawableId(ivaView.context, "venvy_iva_sdk_vote_btn_pressed"));
        //根据选择记录用户数据
        voteInfo.getVoteInfo().getOptions().get(position).setCount(optionValue);
        // Saved under the card's pageKey and voteKey, so a later lookup with the same keys finds
        // this option index.
        PrefsHelper.saveVote(ivaView.mContext, ivaView.pageKey, ivaView.voteKey, position);
        ivaView.optionScroll.setVisibility(View.INVISIBLE);
        ivaView.startSlideAnimation();
        // new Handler() binds to the calling thread's Looper, which for a click is the main
        // thread; the rebuild runs 1000 ms later.
        new Handler().postDelayed(new VoteOptionDismissRunnable(this, voteInfo), 1000);
    }
}
