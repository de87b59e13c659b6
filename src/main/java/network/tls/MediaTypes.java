/*
 * Holds a shared OkHttp media type for raw binary request bodies.
 */
package network.tls;

import okhttp3.MediaType;

public final class MediaTypes {

    public static final MediaType octetStream = MediaType.parse("application/octet-stream");
}
