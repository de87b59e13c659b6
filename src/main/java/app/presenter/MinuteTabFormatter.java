/*
 * Single-method contract that turns one MinuteTabItem, a position and a text into a list of items.
 */
package app.presenter;

import com.live.fox.data.entity.response.MinuteTabItem;

import java.util.List;

public interface MinuteTabFormatter {
    List<MinuteTabItem> outPut(MinuteTabItem minuteTabItem, int position, String text);
}
