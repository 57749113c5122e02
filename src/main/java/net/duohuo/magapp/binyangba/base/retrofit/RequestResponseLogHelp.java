/*
 * Builds one text log entry for an already completed OkHttp exchange held in its fields.
 * showLogWithTag clears the shared StringBuilder and appends the request line, the headers with
 * token values masked and a text body. It then appends the response status, headers and text body,
 * and emits the result through Logger under the given tag. Reading a text response body consumes
 * it, so the method returns a response that callers use in place of the one passed in. isPlaintext
 * decides between text and binary, and getCharset picks the decoding charset.
 */
package net.duohuo.magapp.binyangba.base.retrofit;

import app.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;

public class RequestResponseLogHelp {
    public static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Shared by all the logging methods and cleared at the start of each showLogWithTag, so two
     * overlapping calls on one instance would mix their text.
     */
    public StringBuilder mMessage = new StringBuilder();
    public Request newRequest;
    public Connection connection;
    public Response response;

    public String tag;

    public RequestResponseLogHelp(Request newRequest, Response response, Connection connection) {
        this.newRequest = newRequest;
        this.response = response;
        this.connection = connection;
    }

    private void bodyToString(Request request) {
        try {
            // Writing the body into a separate Buffer reads it without sending anything; the text
            // is decoded with the content type's charset.
            Request copy = request.newBuilder().build();
            RequestBody body = copy.body();
            if (body == null)
                return;
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            String bodyString = buffer.readString(getCharset(body.contentType()));
            mMessage.append("\t接口请求数据body:" + bodyString + "\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Charset getCharset(MediaType contentType) {
        // Example: "application/json; charset=gbk" yields GBK, while "application/json" with no
        // charset parameter, or a null content type, yields UTF-8.
        Charset charset = contentType != null ? contentType.charset(UTF8) : UTF8;
        if (charset == null) charset = UTF8;
        return charset;
    }

    public static boolean isPlaintext(MediaType mediaType) {
        // A null type counts as binary; text/plain is text by its type, application/json by its
        // subtype, and image/png is binary.
        if (mediaType == null) return false;
        if (mediaType.type() != null && mediaType.type().equals("text")) {
            return true;
        }
        String subtype = mediaType.subtype();
        if (subtype != null) {
            subtype = subtype.toLowerCase();
            if (subtype.contains("x-www-form-urlencoded") ||
                    subtype.contains("json") ||
                    subtype.contains("xml") ||
                    subtype.contains("html"))
                return true;
        }
        return false;
    }

    private void logForRequest(Request request, Connection connection) throws IOException {

        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        // Without a connection, the protocol printed defaults to HTTP/1.1.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        try {
            String requestStartMessage = "--> " + request.method() + ' ' + request.url() + ' ' + protocol + "\n";
            mMessage.append(requestStartMessage);

            if (hasRequestBody) {
                // Request body headers are only present when installed as a network interceptor. Force
                // them to be included (when available) so there values are known.
                if (requestBody.contentType() != null) {
                    mMessage.append("\tContent-Type: " + requestBody.contentType() + "\n");
                }
                if (requestBody.contentLength() != -1) {
                    mMessage.append("\tContent-Length: " + requestBody.contentLength() + "\n");
                }
            }

            Headers headers = request.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                String name = headers.name(i);
                String message = headers.value(i);
                // 日志中不输出令牌类请求头
                if ("Authorization".equalsIgnoreCase(name) || "third-app-token".equalsIgnoreCase(name)) {
                    message = "***";
                }
                mMessage.append("\t" + name + ": " + message + "\n");
            }

            if (hasRequestBody) {
                if (isPlaintext(requestBody.contentType()))
                    bodyToString(request);
                else {
                    mMessage.append("\tbody: maybe [binary body], omitted!\n");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            // The END marker is appended in finally, so it appears even when a header or body step
            // throws.
            mMessage.append("--> END " + request.method() + "\n");

        }
    }

    private Response logForResponse(Response response, long tookMs) {
        Response.Builder builder = response.newBuilder();
        Response clone = builder.build();
        ResponseBody body = clone.body();
        try {
            mMessage.append("<-- "
                    + clone.code()
                    + ' ' + clone.message() + ' ' + clone.request().url() + " (" + tookMs + "ms）\n");



            Headers headers = clone.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                String message = headers.value(i);
                mMessage.append("\t" + headers.name(i) + ": " + message + "\n");
            }
            mMessage.append(" \n");

            // Responses that carry no body under HTTP rules, such as replies to HEAD or a 204, are
            // returned unchanged; the finally block still appends the END line.
            if (!HttpHeaders.hasBody(clone)) {
                return response;
            } else if (body != null) {

                if (isPlaintext(body.contentType())) {
                    // Reading byteStream drains the original body, so a new ResponseBody with the
                    // same bytes and content type is attached to a fresh builder from the original
                    // response, and the caller must use that returned response.
                    byte[] bytes = toByteArray(body.byteStream());
                    MediaType contentType = body.contentType();
                    String content = new String(bytes, getCharset(contentType));
                    content=LogJsonUtil.formatJson(content);
                    mMessage.append("\tbody:" + content + "\n");

                    body = ResponseBody.create(body.contentType(), bytes);
                    builder = response.newBuilder();
                    builder.body(body);
                    return builder.build();
                } else {
                    // Binary bodies are not read, so the original response is returned with its
                    // stream intact.
                    mMessage.append("\tbody: maybe [binary body], omitted!\n");
                    return response;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mMessage.append("<-- END HTTP\n");
        }

        return response;
    }

    public Response showLogWithTag(String tag) {
        this.tag = tag;
        mMessage.delete(0, mMessage.length());

        long startNs = System.nanoTime();
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        try {
            logForRequest(newRequest, connection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The response from logForResponse replaces the stored one for the caller, because a text
        // body has already been read.
        Response response = logForResponse(this.response, tookMs);
        Logger.info(tag,mMessage.toString() + "\n");
        return response;
    }

    public byte[] toByteArray(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        write(input, output);
        output.close();
        return output.toByteArray();
    }

    public void write(InputStream in, OutputStream out) throws IOException {
        int n = 0;

        // Copies in 4096-byte chunks until read returns -1; neither stream is closed here.
        for (byte[] buffer = new byte[4096]; -1 != (n = in.read(buffer)); ) {
            out.write(buffer, 0, n);
        }
    }
}
