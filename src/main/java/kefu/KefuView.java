/*
 * Receives the customer-service entries once the presenter's request succeeds with data.
 */
package kefu;

import com.live.fox.data.entity.Kefu;

import java.util.List;

import app.ui.BaseView;

/** The customer-service screen. */
public interface KefuView extends BaseView {
    void showKefuList(List<Kefu> result);
}
