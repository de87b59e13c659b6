package holder;

import com.live.fox.data.entity.Anchor;

import java.util.ArrayList;

/** The anchors the live player can swipe through, filled by the list that opens it. */
public final class ResultWrapper {
    private static final ResultWrapper INSTANCE = new ResultWrapper();

    public final ArrayList<Anchor> list = new ArrayList<>();

    public static ResultWrapper getInstance() {
        return INSTANCE;
    }
}
