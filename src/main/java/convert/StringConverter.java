package convert;

import okhttp3.Response;
import okhttp3.ResponseBody;

/** Reads the whole body as text, or null when there is none, and closes the response. */
public final class StringConverter implements ResponseConverter<String> {
    @Override
    public String convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        String text = body == null ? null : body.string();
        response.close();
        return text;
    }
}
