/*
 * Turns the system photo picker's result into the report form's image list, and after a permission
 * check decides whether to open that picker. onPermissionResult launches the fragment's registered
 * launcher, and the picker's result comes back to onActivityResult. That method resolves each
 * returned URI to a file path through the content resolver and hands the files to the fragment's
 * image adapter.
 */
package app.live.report;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResultCallback;

import com.live.fox.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permission.PermissionCallback;

public final class ImagePickResultHandler implements ActivityResultCallback<List<Uri>>, PermissionCallback {

    /**
     * Both callbacks use this fragment's launcher, adapter and counter view, so they must run
     * while it is attached, since requireActivity and requireContext throw otherwise.
     */
    public final ReportFragment fragment;

    public ImagePickResultHandler(ReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(List<Uri> uris) {
        int DEFAULT_CODE = ReportFragment.DEFAULT_CODE;

        // A null or empty result, as when the picker is cancelled, leaves the current images and
        // counter untouched.
        if (uris != null && !uris.isEmpty()) {
            ArrayList<File> files = new ArrayList<>();
            for (Uri uri : uris) {
                String[] projection = {MediaStore.MediaColumns.DATA};
                ContentResolver cr = fragment.requireActivity().getContentResolver();
                // Only the DATA column is asked for, and a URI is skipped if its query gives no
                // cursor, lacks the column, has no row or holds a null path, so fewer files than
                // URIs may result.
                Cursor cursor = cr.query(uri, projection, null, null, null);
                String path = null;
                if (cursor != null) {
                    try {
                        int column_index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                        if (column_index >= 0 && cursor.moveToFirst()) {
                            path = cursor.getString(column_index);
                        }
                    } finally {
                        // Closing in finally releases the cursor even when reading the column
                        // throws.
                        cursor.close();
                    }
                }
                if (path != null) files.add(new File(path));
            }

            // setNewData replaces rather than appends, so a second pick discards the first; with
            // three files resolved the counter reads 3/4.
            fragment.imageAdapter.setNewData(files);
            fragment.uploadCountView.setText(fragment.imageAdapter.getItemCount() + "/4");
        }
    }

    @Override
    public void onPermissionResult(boolean granted) {
        int DEFAULT_CODE = ReportFragment.DEFAULT_CODE;

        if (granted) {
            // Restricts the picker to images; the launcher's contract in ReportFragment caps the
            // selection at four.
            androidx.activity.result.PickVisualMediaRequest input = new androidx.activity.result.PickVisualMediaRequest.Builder()
                    .setMediaType(androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build();
            fragment.resultLauncher.launch(input);
        } else {
            // On refusal only an informational dialog is shown, and its button closes it with no
            // further action.
            new AlertDialog.Builder(fragment.requireContext())
                .setMessage(fragment.getString(R.string.permissionRefusePic))
                .setPositiveButton(fragment.getString(R.string.see), new NoOpDialogClickListener())
                .show();
        }
    }
}
