/*
 * Shows each selected image file as a thumbnail in the report form's horizontal list and loads it
 * by its local path through ImageLoader. ImagePickResultHandler supplies the data, and
 * ReportFragment uploads the files in this adapter's order.
 */
package app.live.report;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.utils.ImageLoader;

import java.io.File;

public final class ReportImageAdapter extends BaseQuickAdapter<File, BaseViewHolder> {

    public ReportImageAdapter() {
        super(R.layout.item_fragment_report_img);
    }

    @Override
    public final void convert(@NonNull BaseViewHolder baseViewHolder, File fileUrl) {
        ImageLoader.load(getContext(), fileUrl.getPath(), (ImageView) baseViewHolder.getView(R.id.ivFragmentReportUploadImg));
    }
}
