// Stand-in server (not the real backend): the port that the JVM's proxy settings point at. Plain requests
// go to the HttpServer, "/socket.io/" requests to the socket.io server, and "CONNECT host:443" is answered
// and ended with TLS (certificate in stub.p12), its requests then served the same way; plain ones are marked as such.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

class Front {
    static final String PASSWORD = "stubpass";
    /** The header that the front adds to a request that came in plain http, not through a CONNECT tunnel. */
    static final String PLAIN = "X-Stub-Plain";
    final int port;
    private final int http, io;
    private final SSLContext tls;

    Front(int http, int io, File keystore) throws IOException {
        this.http = http;
        this.io = io;
        try (InputStream in = new FileInputStream(keystore)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASSWORD.toCharArray());
            tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
        } catch (Exception e) {
            throw new IOException(e);
        }
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        port = server.getLocalPort();
        Thread t = new Thread(() -> {
            while (true) {
                try {
                    Socket s = server.accept();
                    new Thread(() -> serve(s), "stub-front").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "stub-front-accept");
        t.setDaemon(true);
        t.start();
    }

    private void serve(Socket client) {
        try {
            InputStream in = client.getInputStream();
            OutputStream out = client.getOutputStream();
            String head = readHead(in);
            if (head == null) return;
            boolean plain = !head.startsWith("CONNECT ");
            if (!plain) {
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(client, null, client.getPort(), false);
                ssl.setUseClientMode(false);
                client = ssl;
                in = ssl.getInputStream();
                out = ssl.getOutputStream();
                head = readHead(in);
                if (head == null) return;
            }
            String[] line = head.substring(0, head.indexOf("\r\n")).split(" ");
            // origin form, and "//webapp/..." (the app joins "host/" and "/webapp") as "/webapp/..."
            String target = line[1].replaceFirst("^[a-zA-Z]+://[^/]*", "");
            int q = target.indexOf('?');
            target = (q < 0 ? target : target.substring(0, q)).replaceAll("/+", "/") + (q < 0 ? "" : target.substring(q));
            boolean socketIo = target.startsWith("/socket.io/");
            StringBuilder h = new StringBuilder(line[0] + " " + (target.isEmpty() ? "/" : target) + " " + line[2] + "\r\n");
            for (String header : head.substring(head.indexOf("\r\n") + 2).split("\r\n")) {
                String name = header.toLowerCase();
                if (header.isEmpty() || name.startsWith("proxy-connection:") || name.startsWith("connection:") || name.startsWith(PLAIN.toLowerCase() + ":")) continue;
                h.append(header).append("\r\n");
            }
            if (plain) h.append(PLAIN).append(": 1\r\n");
            h.append("Connection: close\r\n\r\n");
            Socket back = new Socket(InetAddress.getLoopbackAddress(), socketIo ? io : http);
            back.getOutputStream().write(h.toString().getBytes(StandardCharsets.ISO_8859_1));
            InputStream fromClient = in;
            Thread up = new Thread(() -> copy(fromClient, back, true));
            up.setDaemon(true);
            up.start();
            copy(back.getInputStream(), client, false);
            back.close();
        } catch (IOException e) {
            // the client or the back end went away
        } finally {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void copy(InputStream from, Socket to, boolean up) {
        try {
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = from.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
            if (up) to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }

    /** The request line and headers up to the empty line, or null at end of stream. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c, state = 0;
        while ((c = in.read()) >= 0) {
            b.write(c);
            state = (c == '\r' && (state == 0 || state == 2)) ? state + 1 : (c == '\n' && (state == 1 || state == 3)) ? state + 1 : 0;
            if (state == 4) return b.toString(StandardCharsets.ISO_8859_1);
        }
        return null;
    }
}
