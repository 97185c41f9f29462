/*
 * Click listener for the card's close button; it always dismisses the dialog, ignoring
 * dismissOnClick.
 */
package cn.com.zalrivik.venvy.dialog;

import android.view.View;

final class CardDismissListener implements View.OnClickListener {
    final CardDialog dialog;

    CardDismissListener(CardDialog cardDialog) {
        dialog = cardDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
