/*
 * Fills the withdrawal screen from the game statement. The statement and its gold coin are stored
 * on the activity, amounts are formatted through MoneyFormatter, and the statement lines and
 * bottom layout are then shown. A non-zero code or a null statement only shows the server message.
 */
package withdraw;

import android.view.View;

import com.live.fox.R;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.GameStatement;
import com.live.fox.ui.mine.activity.moneyout.MoneyOutActivity;

import format.MoneyFormatter;

/** Shows the withdrawable coins and the statement on MoneyOutActivity. */
public final class StatementCallback extends JsonCallback<GameStatement> {
    public final MoneyOutActivity activity;

    public StatementCallback(MoneyOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, String msg, GameStatement statement) {
        // Hidden before the checks, so the dialog closes in both outcomes.
        activity.hideLoadingDialog();
        if (code != 0 || statement == null) {
            activity.showToastTip(false, msg);
            return;
        }
        // The statement and the withdrawable gold are stored on the activity as well as displayed.
        activity.statement = statement;
        activity.moneyCount = statement.getGoldCoin();
        activity.moneyText.setText(MoneyFormatter.format(statement.getGoldCoin()));
        // Both statement lines use string resources that take one formatted money argument.
        activity.currentStatementText.setText(activity.getString(R.string.current_statement, MoneyFormatter.format(statement.getCurrentStatement())));
        activity.needStatementText.setText(activity.getString(R.string.need_statement, MoneyFormatter.format(statement.getNeedStatement())));
        activity.ruleText.setText(statement.getContent());
        // These views become visible only after a successful load, so a failed load leaves them as
        // they were.
        activity.currentStatementText.setVisibility(View.VISIBLE);
        activity.needStatementText.setVisibility(View.VISIBLE);
        activity.bottomLayout.setVisibility(View.VISIBLE);
    }
}
