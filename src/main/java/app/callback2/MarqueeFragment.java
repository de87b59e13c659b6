/*
 * Scrolls notice messages across the screen from right to left, one at a time, with an icon
 * trailing the text. showMessage sizes the text view, places it just past the right edge and
 * starts a linear ValueAnimator from screenWidth to -textWidth. SlideUpdateListener moves both
 * views on each frame. SlideEndListener hides them, drops the head of queue and shows the next
 * entry, so the message on screen has to sit at index 0.
 */
package app.callback2;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.live.fox.R;
import com.live.fox.utils.AppContext;
import com.live.fox.utils.DensityUtils;
import com.live.fox.utils.StringUtils;

import java.util.ArrayList;

import notice.NoticeMessage;
import com.live.fox.utils.ScreenUtils;

public class MarqueeFragment extends Fragment {

    public View rootView;
    public TextView textView;
    public ImageView iconView;

    /**
     * Pending messages. The end listener removes element 0 after each finished animation.
     */
    public final ArrayList queue = new ArrayList();
    public int screenWidth;
    public int textWidth;
    /**
     * Set by the update listener once the text's right end comes within edgeMargin of the screen's
     * right edge. showMessage resets it for each new message.
     */
    public boolean finished;
    public ValueAnimator animator;
    public SlideUpdateListener updateListener;
    public SlideEndListener endListener;
    public static final int edgeMargin;
    static {
        DensityUtils.dp2px(0f);
        DensityUtils.dp2px(0f);
        edgeMargin = DensityUtils.dp2px(15f);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.item_piaopingad_game, null, false);
        textView = rootView.findViewById(R.id.content);
        iconView = rootView.findViewById(R.id.iv_ppdh);
        iconView.setVisibility(View.INVISIBLE);
        textView.setVisibility(View.INVISIBLE);

        this.screenWidth = ScreenUtils.getScreenWidth(AppContext.getContext());
        updateListener = new SlideUpdateListener(this);
        endListener = new SlideEndListener(this);

        return rootView;
    }

    public void showMessage(NoticeMessage message) {
        if (textView == null || message == null || StringUtils.isEmpty(message.content)) return;
        textView.setText(message.content);
        finished = false;

        // measure(0, 0) passes UNSPECIFIED specs, so the measured width is the text's natural
        // unwrapped width.
        textView.measure(0, 0);
        textWidth = textView.getMeasuredWidth();
        // Short text is stretched to the full screen width, so each message travels at least one
        // screen; for example, screenWidth 1080 and a measured width of 600 give a textWidth of
        // 1080.
        if (textWidth < screenWidth) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.width = screenWidth;
            textWidth = screenWidth;
            textView.setLayoutParams(layoutParams);
        } else {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.width = textWidth;
            textView.setLayoutParams(layoutParams);
        }
        textView.setX(screenWidth + DensityUtils.dp2px(21.0f));
        textView.setPadding(DensityUtils.dp2px(22.0f), 0, 0, 0);

        animator = ValueAnimator.ofFloat(screenWidth, -textWidth);
        animator.addUpdateListener(updateListener);
        animator.setInterpolator(new LinearInterpolator());

        // Duration grows with the distance travelled, at 0.3 px per ms. With screenWidth 1080 and
        // textWidth 1500, the text moves 2580 px over 8600 ms.
        float duration = (screenWidth + textWidth) / 0.3f;
        animator.setDuration((int) duration);
        animator.addListener(endListener);

        textView.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.VISIBLE);
        // Type 13 gets its own icon; every other type uses the default one.
        switch (message.type) {
            case 13:
                iconView.setImageResource(R.drawable.haoqigift_aiai_icon_qiu);
                break;
            default:
                iconView.setImageResource(R.drawable.haoqigift_aiai_icon);
                break;
        }
        animator.start();
    }
}
