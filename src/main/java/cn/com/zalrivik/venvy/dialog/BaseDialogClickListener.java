/*
 * Dismisses its dialog when the dialog's root layout is tapped, unless the dialog's dismissOnClick
 * flag is false.
 */
package cn.com.zalrivik.venvy.dialog;

import android.view.View;
import android.view.View.OnClickListener;

final class BaseDialogClickListener implements OnClickListener {
    final BaseDialog dialog;

    BaseDialogClickListener(BaseDialog baseDialog) {
        dialog = baseDialog;
    }

    @Override
    public final void onClick(View view) {
        if (dialog.dismissOnClick)
            dialog.dismiss();
    }
}
