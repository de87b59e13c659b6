/*
 * Abstract controller for noble updates: passes 1 to BaseController's constructor and leaves the
 * clear, level, noble and status callbacks to subclasses.
 */
package app.presenter;

import app.base.BaseController;

import com.live.fox.data.entity.Noble;

public abstract class NobleListener extends BaseController {
    public NobleListener() {
        super(1);
    }

    public abstract void onClear();

    public abstract void onLevel(int level);

    public abstract void onNoble(Noble noble);

    public abstract void onStatus(int status);
}
