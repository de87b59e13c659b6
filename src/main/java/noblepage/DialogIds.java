/*
 * Builds the page for one noble grade from the fragment's arguments and the host NobleActivity's
 * vipInfos list. The page shows the grade's title, a price line, a three-column grid of the
 * privileges NobleFunctions lists for that grade, and a buy button. Tapping buy opens a
 * confirmation dialog through DialogHelper whose action is a DialogActionListener carrying the
 * level and this fragment. The fragment serves as the EmptyPresenter's LoadingView, so results
 * reach the user as toasts shown by NobleActivity.
 */
package noblepage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.fox.R;
import com.live.fox.common.EmptyPresenter;
import com.live.fox.data.entity.VipInfo;
import com.live.fox.ui.mine.activity.DialogActionListener;
import com.live.fox.ui.mine.activity.noble.NobleActivity;
import com.live.fox.ui.mine.activity.noble.NobleAdapter;

import app.dialog.DialogHelper;
import app.presenter.LoadingView;
import privilege.NobleFunctions;

/**
 * One noble grade of NobleActivity (arguments "level" 1..5 and "title"): its price, its
 * privileges and the buy button; the purchase is confirmed in a dialog (DialogActionListener).
 */
public class DialogIds extends Fragment implements LoadingView {
    public static final int DEFAULT_ID = 0;

    public final EmptyPresenter presenter = new EmptyPresenter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_noble_grade, container, false);
        // The presenter is pointed at this fragment on each view creation, so its results reach
        // this fragment's toast methods.
        presenter.view = this;
        int level = requireArguments().getInt("level");
        String title = requireArguments().getString("title");
        // Levels start at 1 and the list at 0, so level 3 reads vipInfos index 2. The host must be
        // a NobleActivity whose vipInfos already holds an entry for this level.
        VipInfo info = ((NobleActivity) requireActivity()).vipInfos.get(level - 1);
        ((TextView) view.findViewById(R.id.noble_grade_name)).setText(title);
        // The formatted price is kept in a variable because the confirmation message reuses the
        // same text.
        String price = getString(R.string.noble_grade_price, info.getPrice(), info.getDays());
        ((TextView) view.findViewById(R.id.noble_grade_price)).setText(price);
        RecyclerView privileges = view.findViewById(R.id.noble_grade_privileges);
        privileges.setLayoutManager(new GridLayoutManager(getContext(), 3));
        NobleAdapter adapter = new NobleAdapter();
        privileges.setAdapter(adapter);
        // The privileges depend on the level and on the grade's PK bonus; a level below 1 yields
        // an empty grid.
        adapter.setNewData(NobleFunctions.getPrivilegeItems(requireContext(), level, info.getPkAddition()));
        view.findViewById(R.id.noble_grade_buy).setOnClickListener(v -> DialogHelper.showDialog(requireActivity(),
                getString(R.string.noble_grade_buy_confirm, title, price),
                new com.google.android.exoplayer2.extractor.flv.a_2(15), new DialogActionListener(level, 1, this)));
        return view;
    }

    /** The purchase went through. */
    @Override
    public void showLoading() {
        showToastTip(true, getString(R.string.noble_grade_bought));
    }

    @Override
    public void showLoadError(String msg) {
        // Load errors show the given message as a failed toast through the activity.
        showToastTip(false, msg);
    }

    @Override
    public Context getViewContext() {
        return requireContext();
    }

    @Override
    public void showToastTip(boolean success, String message) {
        ((NobleActivity) requireActivity()).showToastTip(success, message);
    }

    @Override
    public void showErrorView(View.OnClickListener onRetry) {
    }
}
