/*
 * Base for dialog fragments that show a success or failure tip in their own context.
 */
package app.base;

import androidx.fragment.app.DialogFragment;

import app.dialog.CustomToast;

public abstract class BaseDialogFragment extends DialogFragment {
    public void showToastTip(boolean success, String message) {
        CustomToast.showTip(requireContext(), success, message);
    }
}
