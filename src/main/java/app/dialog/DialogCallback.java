/*
 * Listener for a dialog's confirm and cancel actions, each receiving the dialog that fired it.
 */
package app.dialog;

import com.obbevex.common.BaseDialog;

public interface DialogCallback {
    void onConfirm(BaseDialog dlg);
    void onCancel(BaseDialog dlg);
}
