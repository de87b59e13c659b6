/*
 * Reads the car from the "gift" argument and shows its cover, name and gold price. Confirm posts
 * the car's gid to the prop buy endpoint, with BuyCarCallback holding this dialog. The host
 * activity is held from onAttach to onDetach so that the buy tap can show its loading state.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.live.fox.R;
import com.live.fox.common.BaseActivity;
import com.live.fox.data.entity.Gift;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.utils.ImageLoader;

import net.jalvovia.HttpRequestHelper;

import java.util.HashMap;

/** Confirms buying the shop's car (argument "gift") with gold coins; BuyCarCallback handles the answer. */
public class BuyCarDialog extends DialogFragment {
    public View buyView;
    public BaseActivity activity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast means the dialog may only be attached to a BaseActivity; any other host throws
        // ClassCastException here.
        activity = (BaseActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the dialog keeps no reference to an activity it has left.
        activity = null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_buy_car, container, false);
        // requireArguments throws if the dialog was shown without arguments.
        Gift car = (Gift) requireArguments().getSerializable("gift");
        ImageLoader.load(requireContext(), car.getCover(), (ImageView) view.findViewById(R.id.buy_car_cover));
        ((TextView) view.findViewById(R.id.buy_car_name)).setText(car.getGname());
        ((TextView) view.findViewById(R.id.buy_car_price)).setText(car.getGoldCoin() + getString(R.string.gold));
        view.findViewById(R.id.buy_car_cancel).setOnClickListener(v -> dismiss());
        buyView = view.findViewById(R.id.buy_car_confirm);
        buyView.setOnClickListener(v -> {
            // The button is made unclickable before the request, so a second tap cannot send
            // another purchase while this one is pending.
            buyView.setClickable(false);
            activity.showLoading();
            HashMap<String, Object> params = HttpRequestHelper.buildParams();
            params.put("gid", car.getGid());
            HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/center-client/user/prop/buy"), params,
                    new BuyCarCallback(this));
        });
        return view;
    }
}
