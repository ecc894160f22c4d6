// Stand-in server (not the real backend): one request, its parameters from the query string and the
// form or multipart body, and its uploaded files.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Req {
    public final String method, path;
    public final Map<String, String> params = new LinkedHashMap<>();
    /** Uploaded parts: field name to {file name, bytes}. */
    public final Map<String, Upload> files = new HashMap<>();

    public static class Upload {
        public final String name;
        public final byte[] data;

        Upload(String name, byte[] data) {
            this.name = name;
            this.data = data;
        }
    }

    Req(HttpExchange ex, String path) throws IOException {
        this.method = ex.getRequestMethod();
        this.path = path;
        form(ex.getRequestURI().getRawQuery());
        byte[] body = StubServer.readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        else if (body.length > 0) form(new String(body, StandardCharsets.UTF_8));
    }

    private void form(String s) {
        if (s == null) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void multipart(byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String data = part.substring(headEnd + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (name == null) continue;
            if (file != null) files.put(name, new Upload(file, data.getBytes(StandardCharsets.ISO_8859_1)));
            else params.put(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    /** The parameter, or "" when absent. */
    public String str(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    public int num(String name, int def) {
        try {
            return Integer.parseInt(str(name).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
