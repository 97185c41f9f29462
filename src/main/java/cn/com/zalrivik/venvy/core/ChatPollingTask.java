/*
 * Background loop that shows and hides chat bubble views by playback position. Each pass reads the
 * host's current position and works out a show window for every CardTitleView in the host's list.
 * It posts code 10005 to the host's handler when an item leaves its window and 10006 when one
 * enters it. The item's shown flag is flipped before posting, so each change is sent only once.
 * Nothing runs without a position listener, and the loop ends when the host's exit flag is set.
 */
package cn.com.zalrivik.venvy.core;

import android.os.Message;

import cn.com.zalrivik.venvy.model.page.PagedItem;
import cn.com.zalrivik.venvy.view.CardTitleView;

final class ChatPollingTask implements Runnable {

    final IvaView host;

    ChatPollingTask(IvaView host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.mCurrentListener != null) {
            while (!host.mExit) {
                try {
                    long startPostion = host.mCurrentListener.getCurrentPosition();
                    int size = host.mChatItemLayouts.size();
                    for (int i = 0; i < size; i++) {
                        CardTitleView cardTitleView = (CardTitleView) host.mChatItemLayouts.get(i);
                        PagedItem cardTitleInfo = cardTitleView.getCardInfo();
                        double endTime = 0;
                        // The last item has no successor, so endTime stays 0 and its start is
                        // never shifted.
                        if (i + 1 != size) {
                            endTime = Double.valueOf(((CardTitleView) host.mChatItemLayouts.get(i + 1)).getCardInfo().getTime()).doubleValue();
                        }
                        double startTime = Double.valueOf(cardTitleInfo.getTime()).doubleValue();
                        if (endTime != 0) {
                            // A close neighbour pulls this item's start 300 earlier: times 5000
                            // and 5200 give a window of 4700 to 8700.
                            if (Math.abs(endTime - startTime) <= 300) {
                                startTime -= 300;
                            }
                        }
                        if (startTime > startPostion || startTime + 4000 < startPostion) {
                            if (cardTitleInfo.isShown()) {
                                cardTitleInfo.setShown(false);
                                Message message = new Message();
                                message.obj = cardTitleView;
                                message.what = 10005;
                                host.mHandler.sendMessage(message);
                            }
                        } else {
                            if (!cardTitleInfo.isShown()) {
                                cardTitleInfo.setShown(true);
                                Message message = new Message();
                                message.obj = cardTitleView;
                                message.what = 10006;
                                host.mHandler.sendMessage(message);
                            }
                        }
                    }
                    Thread.sleep(20);
                } catch (Exception e) {
                    // A failure such as an unparsable time ends only the current pass, and the
                    // loop carries on.
                    e.printStackTrace();
                }
            }
        }

    }

}
