/*
 * Long-press listener that consumes the press in every mode.
 */
package app.dialog;

import android.view.View;

public final class LongClickHandler implements View.OnLongClickListener {
    public final int mode;
    public LongClickHandler(int mode){this.mode = mode;}
    @Override public boolean onLongClick(View v){
        // 只消费长按事件，不做其他处理
        switch (mode){
            case 0: {
                int flag = HelpDialog.DEFAULT_STATE;
                return true;
            }
            default: {
                int flag = WebViewDialog2.defaultFlag;
                return true;
            }
        }
    }
}
