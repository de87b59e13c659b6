/*
 * Shows the outcome or state of a red bag rain activity from its arguments: "activityStatus"
 * chooses window size and content, while "money" and "activityStatusStr" supply the text.
 * onActivityCreated sizes the window and makes it cancelable, onViewCreated binds and fills the
 * views, and onResume records the resume time. show uses a plain commit and logs an
 * IllegalStateException instead of rethrowing it.
 */
package app.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.clicks.ClickDispatcher;
import com.live.fox.R;
import com.live.fox.utils.DensityUtils;
import com.live.fox.utils.LogUtils2;

import java.text.DecimalFormat;

public class RedBagRainStatusDialog extends DialogFragment {

    public static final int DEFAULT_STATE = 0;

    public ConstraintLayout rootLayout;
    public TextView statusText;
    public ImageView statusImage;
    public TextView getSucText;
    public TextView moneyText;
    /**
     * Milliseconds since the epoch at the latest onResume, overwritten on every resume.
     */
    public long resumeTime;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.SplashDialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        return inflater.inflate(R.layout.dialog_red_bag_rain_status, container, false);
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments must be set before showing, since they are dereferenced without a null check;
        // status 3 gets a 271x353 dp window, every other status 206x278 dp.
        if (getArguments().getInt("activityStatus") == 3) {
            getDialog().getWindow().setLayout(DensityUtils.dp2px(271.0F),
                    DensityUtils.dp2px(353.0F));
        } else {
            getDialog().getWindow().setLayout(DensityUtils.dp2px(206.0F),
                    DensityUtils.dp2px(278.0F));
        }
        // Both an outside tap and the back key close the dialog.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle args = getArguments();
        int status = args.getInt("activityStatus");
        // Defaults to 0 when absent, which the status-3 branch treats as nothing won.
        double moneyDouble = args.getDouble("money", 0);
        String activityStatusStr = args.getString("activityStatusStr");

        rootLayout = view.findViewById(R.id.clRedBagRainStatus);
        statusText = view.findViewById(R.id.tvRedBagRainStatus);
        statusImage = view.findViewById(R.id.ivRedBagRainStatus);
        getSucText = view.findViewById(R.id.tvRedBagRainGetSuc);
        moneyText = view.findViewById(R.id.tvRedBagRainGetMoney);
        // A positive amount shows the success text plus the amount grouped with no decimals, e.g.
        // 12345.6 becomes "12,346"; zero or less shows the thanks text and leaves the amount view
        // untouched.
        if (status == 3) {
            statusImage.setImageResource(R.drawable.red_bag_status_get);
            getSucText.setText(moneyDouble > 0 ? R.string.red_bag_rain_you_get_suc : R.string
                    .red_bag_rain_thanks_join);
            if (moneyDouble > 0) {
                DecimalFormat df = new DecimalFormat("#,###");
                moneyText.setText(df.format(moneyDouble));
            }
        } else {
            statusImage.setImageResource(R.drawable.red_bag_status);
            // A non-empty activityStatusStr overrides the built-in texts; otherwise 4, 2 and 1 map
            // to ended, all claimed and not started, and any other status keeps the inflated text.
            if (TextUtils.isEmpty(activityStatusStr)) {
                switch (status) {
                    case 4:
                        statusText.setText(R.string.red_bag_rain_activity_end);
                        break;
                    case 2:
                        statusText.setText(R.string.red_bag_rain_activity_get_finish);
                        break;
                    case 1:
                        statusText.setText(R.string.red_bag_rain_activity_un_start);
                        break;
                }
            } else {
                statusText.setText(activityStatusStr);
            }
        }

        rootLayout.setOnClickListener(new ClickDispatcher(this, 20));
    }

    @Override
    public final void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public final void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // A plain commit throws IllegalStateException once the host has saved its state; the
            // dialog is then just not shown.
            FragmentTransaction ft = manager.beginTransaction();
            // 1 = add operation
            ft.add(this, tag);
            ft.commit();
        } catch (IllegalStateException e) {
            LogUtils2.error("ABSDIALOGFRAG", "Exception", e);
        }
    }
}
