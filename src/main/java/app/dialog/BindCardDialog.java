package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.analytics.j_2;
import com.live.fox.R;
import com.live.fox.data.entity.cp.UrlBuilder;

import java.util.ArrayList;

import app.clicks.ClickDispatcher;
import net.jalvovia.HttpRequestHelper;

/**
 * Lists the user's bank cards, the one of argument "cardNo" highlighted. Tapping a card makes it
 * the withdrawal card and tells [listener]'s owner to reload; the add row opens BindCardActivity.
 */
public class BindCardDialog extends DialogFragment {
    /** Stands for the owner to reload once the card has been switched (see WithdrawCallback). */
    public interface BindCardListener {
    }

    public BindCardListener listener;
    public BankCardAdapter bankAdapter;
    public String cardNo = "";
    public String mobile;
    public String trueName;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_bind_card, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            cardNo = getArguments().getString("cardNo", "");
        }
        RecyclerView list = view.findViewById(R.id.bind_card_list);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        bankAdapter = new BankCardAdapter(this, new ArrayList<>());
        bankAdapter.setOnItemClickListener(new j_2(this, 2));
        list.setAdapter(bankAdapter);
        view.findViewById(R.id.bind_card_add).setOnClickListener(new ClickDispatcher(this, 18));
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/center-client/sys/user/user/bank/list"),
                HttpRequestHelper.buildParams(), new GameLoadCallback(this));
    }
}
