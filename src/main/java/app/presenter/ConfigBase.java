/*
 * Empty abstract subtype of MvpBinding; it adds no members.
 */
package app.presenter;

import com.live.fox.common.MvpBinding;

public abstract class ConfigBase extends MvpBinding {
}
