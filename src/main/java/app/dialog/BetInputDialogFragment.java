/*
 * Asks for a bet amount in a centred dialog and writes it into the matching bet slip entry. The
 * key, position and mixed flag are put in arguments by newInstance and read back in
 * onCreateDialog. The OK button validates the text, stores it as betMoney on the item found under
 * key, and dismisses. Every dismissal, accepted or not, reports position to listener when one is
 * set.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import app.base.BaseDialogFragment;
import config.AppConfig;
import app.gift.BetSlip;
import com.live.fox.utils.DensityUtils;
import com.live.fox.utils.ScreenUtils;

import com.live.fox.R;
import com.live.fox.data.entity.BaseInfo;
import com.live.fox.data.entity.response.MinuteTabItem;

public class BetInputDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    public AppCompatEditText inputEdit;

    /**
     * Set by the caller. onDismiss calls it with position whenever the dialog closes, including by
     * a touch outside.
     */
    public SelectionListener listener;

    public String key;
    public int position;
    public boolean mixed;
    public Dialog dialog;


    /**
     * When these arguments are missing, the values read back are position -1 and key "". mixed
     * chooses which bet slip map the key is looked up in.
     */
    public static BetInputDialogFragment newInstance(int position, String key, boolean mixed) {
        BetInputDialogFragment fragment = new BetInputDialogFragment();
        Bundle args = new Bundle();
        args.putString("key", key);
        args.putInt("position", position);
        args.putBoolean("mixed", mixed);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rtvInputOk) {
            String temp = inputEdit.getText().toString();
            if (TextUtils.isEmpty(temp)) {
                showToastTip(false, getString(R.string.canNotEmpty));
                return;
            }
            int input = Integer.parseInt(temp);
            BaseInfo bi = AppConfig.baseInfo;
            // The accepted range is 10 to 20000 inclusive: 10 and 20000 pass, while 9 and 20001
            // show the betRange tip and keep the dialog open.
            if (input < 10 || input > 20000) {
                showToastTip(false, getString(R.string.betRange));
                return;
            }
            Bundle args = getArguments();
            // Missing arguments or an empty key end the click without storing anything or
            // dismissing.
            if (args == null || TextUtils.isEmpty(key)) return;

            MinuteTabItem item;
            // When mixed is true the key is looked up in selectedByType, otherwise in selected. If
            // no item is found, nothing is stored, but the dialog still dismisses.
            if (mixed) {
                item = BetSlip.BetSlipHolder.instance.selectedByType.get(key);
            } else {
                item = BetSlip.BetSlipHolder.instance.selected.get(key);
            }
            if (item != null) item.betMoney = String.valueOf(input);
            dismiss();
        }
    }

    @Override
    public @NonNull Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog is kept in a field because onResume sizes its window later.
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        Bundle args = getArguments();
        if (args != null) {
            key = args.getString("key", "");
            position = args.getInt("position", -1);
            mixed = args.getBoolean("mixed", false);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_input, container, false);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (null != listener) {
            listener.onSelected(position);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The width is the screen width less 60 dp converted by DensityUtils.dp2px. If 60 dp
            // comes to 180 px, a 1080 px screen gives 900 px. The height wraps the content.
            layoutParams.width = ScreenUtils.getScreenWidth(requireActivity()) - DensityUtils.dp2px(requireContext(), 60.0F);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        inputEdit = view.findViewById(R.id.acetInput);
        // Only the OK button gets a listener; the text is read from inputEdit when it is clicked.
        view.findViewById(R.id.rtvInputOk).setOnClickListener(this);
    }

    public interface SelectionListener {
        void onSelected(int position);
    }
}
