/*
 * An AlertDialog is built from the fragment's arguments, which must be set before showing because
 * requireArguments throws without them; a missing key gives a null title or message.
 */
package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.live.fox.R;

/** A rule text (arguments "title" and "content") with one button that closes it. */
public class RuleDialogFragment extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("content"))
                .setPositiveButton(R.string.confirm, null)
                .create();
    }
}
