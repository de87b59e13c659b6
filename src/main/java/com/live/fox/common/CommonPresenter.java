/*
 * A presenter whose constructor installs an AgentListRequest as its model after ConfigBase's
 * setup.
 */
package com.live.fox.common;

import app.lottery.AgentListRequest;
import app.presenter.ConfigBase;

public final class CommonPresenter extends ConfigBase {
    public CommonPresenter() {
        super();
        this.model = new AgentListRequest();
    }
}
