/*
 * Handles the toolbar back button of an OutsideLinkDialog by dismissing the dialog, whatever its
 * dismissOnClick flag says.
 */
package cn.com.zalrivik.venvy.dialog;

import android.view.View;
import android.view.View.OnClickListener;

final class OutsideLinkDismissListener implements OnClickListener {
    final OutsideLinkDialog dialog;

    OutsideLinkDismissListener(OutsideLinkDialog outsideLinkDialog) {
        dialog = outsideLinkDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
