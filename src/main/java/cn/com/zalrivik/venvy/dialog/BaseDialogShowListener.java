/*
 * Animates a BaseDialog's root layout each time the dialog is shown, using the Flipv animation
 * when none was set.
 */
package cn.com.zalrivik.venvy.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnShowListener;

import cn.com.zalrivik.venvy.dialog.animation.DialogAnimator;

final class BaseDialogShowListener implements OnShowListener {
    final BaseDialog dialog;

    BaseDialogShowListener(BaseDialog baseDialog) {
        dialog = baseDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The default is written back into the dialog, so later shows reuse the same provider.
        if (dialog.animation == null) {
            dialog.animation = AnimationProvider.Flipv;
        }
        DialogAnimator animator = dialog.animation.getAnimator();

        if (dialog.mDuration != -1) {
            animator.setDuration(Math.abs(dialog.mDuration));
        }
        animator.start(dialog.rootLayout);
    }
}
