// Stand-in for the device's media reader (the host decodes no video): what an mp4 file's header
// tells of its film, read from its boxes without decoding: the length (mvhd) and the video
// track's size and rotation (tkhd). The player and short video stand-ins read films through it; the
// recorder stand-in writes its films' headers with it.
package device.media;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/** The header of an mp4 file: each value is 0 where the file has no such box. */
public class Mp4Header {
    public long durationMs;
    public int width, height, rotation;

    public Mp4Header(byte[] data) {
        read(ByteBuffer.wrap(data), 0, data.length);
    }

    /** The header of a film of that length and size: the movie (mvhd, in ms) with one video track (tkhd). */
    public static byte[] write(long durationMs, int width, int height) {
        ByteBuffer b = ByteBuffer.allocate(216);
        b.putInt(216).put("moov".getBytes(StandardCharsets.ISO_8859_1)).putInt(108).put("mvhd".getBytes(StandardCharsets.ISO_8859_1));
        b.putInt(28, 1000).putInt(32, (int) durationMs).putInt(116, 100).put(120, "trak".getBytes(StandardCharsets.ISO_8859_1), 0, 4);
        b.putInt(124, 92).put(128, "tkhd".getBytes(StandardCharsets.ISO_8859_1), 0, 4);
        // the identity matrix, then the width and height in 16.16 fixed point
        b.putInt(172, 0x10000).putInt(188, 0x10000).putInt(204, 0x40000000).putInt(208, width << 16).putInt(212, height << 16);
        return b.array();
    }

    /** The boxes between from and to, and those inside the movie and its tracks. */
    private void read(ByteBuffer b, int from, int to) {
        for (int i = from; i + 8 <= to; ) {
            long size = b.getInt(i) & 0xFFFFFFFFL;
            int body = i + 8;
            if (size == 1 && i + 16 <= to) {
                size = b.getLong(i + 8);
                body = i + 16;
            } else if (size == 0) {
                size = to - i;
            }
            if (size < body - i) {
                return;
            }
            int end = (int) Math.min(to, i + size);
            String type = new String(b.array(), i + 4, 4, StandardCharsets.ISO_8859_1);
            boolean wide = body < end && b.get(body) == 1;
            if (type.equals("moov") || type.equals("trak")) {
                read(b, body, end);
            } else if (type.equals("mvhd") && body + (wide ? 32 : 20) <= end) {
                long scale = b.getInt(body + (wide ? 20 : 12)) & 0xFFFFFFFFL;
                long units = wide ? b.getLong(body + 24) : b.getInt(body + 16) & 0xFFFFFFFFL;
                durationMs = scale == 0 ? 0 : units * 1000 / scale;
            } else if (type.equals("tkhd") && width == 0 && body + (wide ? 96 : 84) <= end) {
                // the matrix, then the width and height in 16.16 fixed point; an audio track has none
                int matrix = body + (wide ? 52 : 40);
                width = b.getInt(matrix + 36) >>> 16;
                height = b.getInt(matrix + 40) >>> 16;
                rotation = ((int) Math.round(Math.toDegrees(Math.atan2(b.getInt(matrix + 4), b.getInt(matrix)))) + 360) % 360;
            }
            i = end;
        }
    }
}
