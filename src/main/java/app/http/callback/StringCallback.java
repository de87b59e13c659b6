/*
 * Supplies BaseCallback with the response body as text, and returns null when the response has no
 * body.
 */
package app.http.callback;

import convert.StringConverter;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class StringCallback extends BaseCallback<String> {
   private StringConverter convert = new StringConverter();

   @Override
   public String convertResponse(Response response) throws Throwable {
      ResponseBody body = response.body();
      String s = body == null ? null : body.string();
      // The response is closed only after the body has been read into the string.
      response.close();
      return s;
   }
}
