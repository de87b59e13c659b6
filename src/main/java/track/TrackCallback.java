package track;

import com.live.fox.common.JsonCallback;
import com.live.fox.utils.LogUtils2;

/** The answer of a tracking report: only logged, the user sees nothing of it. */
public final class TrackCallback extends JsonCallback<String> {
    @Override
    public void onSuccess(int code, String msg, String data) {
        LogUtils2.log("track " + code + " " + msg);
    }

    @Override
    public void onError(response.ApiError error) {
        LogUtils2.log("track error " + error.message);
    }
}
