/*
 * Shows a bottom-anchored list dialog of ActionItem rows, each with text and an optional icon
 * loaded from a URL, plus an optional title header and a cancel row. The constructor inflates the
 * layout, hides the header, title and message, and binds ActionItemAdapter to the public items
 * list, so the adapter and onItemClick read the same list. It then sizes the window to the full
 * screen width and a height chosen by boxHeight. A row tap reports the item and its position to
 * the ActionSheetListener and then dismisses. A cancel tap dismisses first and then calls
 * onCancel.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.live.fox.R;
import com.live.fox.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import com.live.fox.utils.DensityUtils;

/**
 * 底部弹出的ActionSheetDialog。<br/>
 * 1.基于android.app.Dialog类。<br/>
 * 2.支持设置标题、选项文字和选项图标。<br/>
 *
 * @see ActionSheetDialog.ActionItem
 * @see ActionSheetDialog.ActionSheetListener
 */
public final class ActionSheetDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    /****************************************************
     * 字段
     ****************************************************/

    public TextView         titleView   = null;
    /**
     * Starts hidden; setTitleText still checks it when deciding whether the header shows.
     */
    public TextView         messageView = null;
    public TextView         cancelView;
    /**
     * Wraps the title and message; setTitleText keeps it visible only while at least one of them
     * is visible.
     */
    public LinearLayout headerLayout = null;
    public RelativeLayout cancelLayout = null;
    public ActionItemAdapter adapter = null;
    /**
     * May stay null; then no callback runs, but row and cancel taps still dismiss.
     */
    public ActionSheetListener listener = null;
    /**
     * Backs the adapter directly, so a ListView position is also an index into this list.
     */
    public List<ActionItem> items = new ArrayList<ActionItem>();

    /****************************************************
     * 响应事件
     ****************************************************/

    /**
     * 选项列表的回调接口
     */
    public interface ActionSheetListener {
        /**
         * Runs only after a cancel-row tap, once the dialog is already dismissed.
         */
        void onCancel(final ActionSheetDialog source);
        /**
         * Runs before the dialog is dismissed, with the entry of items at the tapped position.
         */
        void onItemSelected(final ActionSheetDialog source, final ActionItem item, final int position);
    }

    /**
     * 默认布局，显示文本和图标
     */
    public final class ActionItemAdapter extends ArrayAdapter<ActionItem> {
        public final LayoutInflater inflater;
        

        public ActionItemAdapter(final Context context, final List<ActionItem> entries) {
            // The resource id 0 is never used, because getView inflates its own row layout.
            super(context, 0, entries);
            inflater = LayoutInflater.from(getContext());
        }

        @Override
        public final View getView(final int position, final View convertView, final ViewGroup parent) {
            View layout = convertView;
            // Reuses a recycled row when one is given; otherwise it inflates with attachToRoot
            // false so the ListView can add the row itself.
            if (null == convertView) {
                layout = inflater.inflate(R.layout.sheetdialog_list_item, parent, false);
            }

            final ActionItem item = getItem(position);
            final TextView tv = layout.findViewById(R.id.sky_action_item_text_title);
            final ImageView iv = layout.findViewById(R.id.sky_action_item_image);
            tv.setText(item.text);
            // Gravity and icon visibility are set on every call because a recycled row keeps the
            // previous item's state. Text is centred by default and switches to left alignment
            // only when an icon is shown.
            tv.setGravity(Gravity.CENTER);

             // Only a null iconUrl hides the icon; an empty string still shows the ImageView and
             // is passed to ImageLoader.
             if(null != item.iconUrl) {
                 iv.setVisibility(View.VISIBLE);
                 tv.setGravity(Gravity.LEFT);
                 ImageLoader.load(getContext(),item.iconUrl,iv);
             } else {
                 iv.setVisibility(View.GONE);
             }

            // Every row gets the same fixed text colour, whatever the item.
            tv.setTextColor(Color.parseColor("#ff007aff"));
            return layout;
        }
    }

    /**************************************************** 
     * ActionSheetDialog实现
     ****************************************************/

    public ActionSheetDialog(final Context context, int boxHeight) {
        super(context, R.style.SkyActionDialog);
        // Inflated with no parent, because the dialog window becomes its root through
        // setContentView.
        final View layout = LayoutInflater.from(getContext()).inflate(R.layout.sheetdialog_layout, null);
        setContentView(layout);
        headerLayout = layout.findViewById(R.id.sky_action_dialog_layout_header);
        headerLayout.setVisibility(View.GONE);
        titleView = layout.findViewById(R.id.sky_action_dialog_text_title);
        titleView.setVisibility(View.GONE);
        messageView = layout.findViewById(R.id.sky_action_dialog_text_message);
        messageView.setVisibility(View.GONE);
        adapter = new ActionItemAdapter(getContext(), items);
        final ListView list = layout.findViewById(R.id.sky_action_dialog_list_content);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);

        cancelLayout = layout.findViewById(R.id.sky_action_dialog_layout_cancel);
        // Only the cancel row is given this listener; onClick ignores any other view.
        cancelLayout.setOnClickListener(this);
        cancelView = layout.findViewById(R.id.sky_action_dialog_text_cancel);
        final Window dialogWindow = getWindow();
        final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is the full display width in pixels, so the sheet spans the screen edge to
        // edge.
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
        // A boxHeight of 1 gives 190 dp and 2 gives 400 dp, both converted to pixels. Any other
        // value leaves the window height as the style set it.
        if (1 == boxHeight) {
            lp.height = DensityUtils.dp2px(getContext(), 190);
        } else if (2 == boxHeight) {
            lp.height = DensityUtils.dp2px(getContext(), 400);
        }
        dialogWindow.setAttributes(lp);
        // Anchors the sheet to the bottom of the screen.
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    /**
     * 取消按钮
     */
    @Override
    public void onClick(final View view) {
        if (view == cancelLayout) {
            // Dismisses before notifying, so onCancel sees a dialog that is already closed.
            dismiss();
            if (null != listener) {
                listener.onCancel(this);
            }
        }
    }

    public final void setTitleText(final String title)	   {
	    // A null or empty title hides the title view.
	    if (TextUtils.isEmpty(title)) {
	        titleView.setVisibility(View.GONE);
	    } else {
	        titleView.setText(title);
	        titleView.setVisibility(View.VISIBLE);
	    }
	    // The header hides only when neither title nor message is visible. For example, an empty
	    // title with the message hidden hides the whole header.
	    if ((View.VISIBLE != titleView.getVisibility())&&(View.VISIBLE != messageView.getVisibility())){
	    	headerLayout.setVisibility(View.GONE);
		}else{
			headerLayout.setVisibility(View.VISIBLE);
		}
	}

    @Override
    public final void setTitle(final CharSequence title) {
        // super.setTitle keeps the window title in step; setTitleText updates the custom title
        // view.
        super.setTitle(title);
        // A null title is passed on as null, which hides the title view.
        setTitleText(null == title ? null : title.toString());
    }

    @Override
    public final void setTitle(final int titleId) {
        super.setTitle(titleId);
        // Resolves the resource to a string; an empty string resource hides the title the same way
        // an empty text does.
        setTitleText(getContext().getString(titleId));
    }

    /**
     * 设置回调接口
     */
    public void setEventListener(final ActionSheetListener listener) {
        // Replaces any earlier listener; passing null turns off both callbacks.
        this.listener = listener;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        if (null != listener) {
            // Indexing items by position works because the ListView's adapter is backed by this
            // same list.
            final ActionItem item = items.get(position);
            listener.onItemSelected(this, item, position);
        }
        // Runs whether or not a listener is set, so any row tap closes the sheet.
        dismiss();
    }

    /**
     * 选项
     */
    public static final class ActionItem {
        /**
         * Shown as given in the row's title view.
         */
        public String text = null;
        /**
         * Null means the row has no icon and its text stays centred.
         */
        public String iconUrl = null;
    }

}
