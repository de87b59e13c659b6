/*
 * View contract for game results: receives the result list, an error message, or an error view
 * with its click listener.
 */
package app.presenter;

import android.view.View;

import app.ui.BaseView;

import com.live.fox.data.entity.response.CpGameResultInfoVO;

import java.util.List;

public interface CpGameResultView extends BaseView {
    void showResults(List<CpGameResultInfoVO> list);

    void showResultError(String message);

    @Override
    void showErrorView(View.OnClickListener onClickListener);
}
