// Stands in for SVGAPlayer's SVGAVideoEntity (SVGAPlayer is not served): the movie's size, frame
// rate and frame count, read from an SVGA 2 file (a zlib-deflated MovieEntity protobuf, whose
// field 2 holds the MovieParams); the sprites are not read, as no renderer is rebuilt.
package com.opensource.svgaplayer;

import java.io.IOException;
import java.io.InputStream;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.InflaterInputStream;

/**
 * Only the deflated protobuf form is read, so an SVGA 1.x zip file, which the library also
 * accepts, fails to inflate with an IOException. A movie whose fps or frame count is not positive
 * fails the same way. Each tag is the field number shifted left by three, ORed with the wire type;
 * PARAMS is field 2 with length-delimited type 2, giving 18. durationMillis is frames × 1000 / fps
 * in whole milliseconds, so 30 frames at 20 fps last 1500 ms.
 */
public class SVGAVideoEntity {
    private static final int PARAMS = 2 << 3 | 2;
    private static final int VIEW_BOX_WIDTH = 1 << 3 | 5;
    private static final int VIEW_BOX_HEIGHT = 2 << 3 | 5;
    private static final int FPS = 3 << 3;
    private static final int FRAMES = 4 << 3;

    float width;
    float height;
    int fps;
    int frames;

    long durationMillis() {
        return frames * 1000L / fps;
    }

    static SVGAVideoEntity read(InputStream in) throws IOException {
        ByteBuffer movie = ByteBuffer.wrap(new InflaterInputStream(in).readAllBytes()).order(ByteOrder.LITTLE_ENDIAN);
        SVGAVideoEntity entity = new SVGAVideoEntity();
        try {
            while (movie.hasRemaining()) {
                int tag = (int) varint(movie);
                if (tag != PARAMS) {
                    skip(movie, tag);
                    continue;
                }
                int end = (int) varint(movie) + movie.position();
                while (movie.position() < end) {
                    int field = (int) varint(movie);
                    if (field == VIEW_BOX_WIDTH) entity.width = movie.getFloat();
                    else if (field == VIEW_BOX_HEIGHT) entity.height = movie.getFloat();
                    else if (field == FPS) entity.fps = (int) varint(movie);
                    else if (field == FRAMES) entity.frames = (int) varint(movie);
                    else skip(movie, field);
                }
            }
        } catch (BufferUnderflowException | IllegalArgumentException e) {
            throw new IOException("truncated SVGA movie", e);
        }
        if (entity.fps <= 0 || entity.frames <= 0) throw new IOException("SVGA movie without frames");
        return entity;
    }

    private static long varint(ByteBuffer buffer) {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = buffer.get();
            value |= (long) (b & 0x7F) << shift;
            if (b >= 0) return value;
        }
    }

    private static void skip(ByteBuffer buffer, int tag) throws IOException {
        switch (tag & 7) {
            case 0: varint(buffer); break;
            case 1: buffer.position(buffer.position() + 8); break;
            case 2: buffer.position((int) varint(buffer) + buffer.position()); break;
            case 5: buffer.position(buffer.position() + 4); break;
            default: throw new IOException("bad protobuf wire type " + (tag & 7));
        }
    }
}
