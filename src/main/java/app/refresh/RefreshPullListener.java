/*
 * Adds to RefreshComponent a finish hook that takes a noMore flag and returns a boolean.
 */
package app.refresh;

public interface RefreshPullListener extends RefreshComponent {
    boolean onRefreshFinish(boolean noMore);
}
