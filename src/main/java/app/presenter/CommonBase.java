/*
 * Empty abstract subtype of MvpBinding with no members of its own.
 */
package app.presenter;

import com.live.fox.common.MvpBinding;

public abstract class CommonBase extends MvpBinding {
}
