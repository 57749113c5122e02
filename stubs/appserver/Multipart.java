// The app server's stand-in: reads multipart/form-data uploads (Qiniu form upload, avatar and photo posts).
package appserver;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Splits a multipart body: text parts become parameters, the file part becomes the request's raw bytes. */
final class Multipart {
    private Multipart() {
    }

    static void parse(byte[] body, String contentType, Api.Req req) {
        String boundary = "--" + contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] sep = boundary.getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2;
            int next = indexOf(body, sep, start);
            if (next < 0 || start >= body.length) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] value = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = head.replaceFirst("(?s).*name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                req.raw = value;
                req.p.put("filename", head.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1"));
            } else {
                req.p.put(name, new String(value, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
