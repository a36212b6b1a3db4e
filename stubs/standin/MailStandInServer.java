// Stand-in for the mail server the feedback page sends through (ZMailManager speaks plain SMTP): a small
// SMTP server on a free loopback port that takes AUTH LOGIN, MAIL FROM, RCPT TO and DATA and keeps each
// mail (sender, receivers, the raw message) in memory. start() sets the settings zmail.smtp.host /
// zmail.smtp.port / zmail.smtp.ssl so that the app's mails come here.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs a loopback SMTP server on a free port on a daemon thread, one connection at a time, and
 * points the zmail.smtp.* system properties at it; each session stores a Mail in mails whenever
 * DATA ends with a lone dot, then starts a fresh Mail for the next message.
 */
public class MailStandInServer {
    public static class Mail {
        public String from;
        public final List<String> to = new ArrayList<>();
        public String data;
    }

    public final List<Mail> mails = new CopyOnWriteArrayList<>();
    private ServerSocket server;

    public void start() throws IOException {
        server = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        System.setProperty("zmail.smtp.host", server.getInetAddress().getHostAddress());
        System.setProperty("zmail.smtp.port", String.valueOf(server.getLocalPort()));
        System.setProperty("zmail.smtp.ssl", "false");
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket s = server.accept()) {
                    session(s);
                } catch (IOException ignored) {
                    // connection dropped or server stopped
                }
            }
        }, "MailStandInServer");
        t.setDaemon(true);
        t.start();
    }

    public void stop() throws IOException {
        server.close();
    }

    private void session(Socket s) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
        OutputStream out = s.getOutputStream();
        reply(out, "220 stand-in SMTP");
        Mail mail = new Mail();
        int authStep = 0;
        String line;
        while ((line = in.readLine()) != null) {
            String cmd = line.toUpperCase();
            // The two lines after AUTH LOGIN are taken without any check, unlike a real SMTP
            // server, which verifies the credentials.
            if (authStep > 0) {
                authStep = authStep == 1 ? 2 : 0;
                reply(out, authStep == 2 ? "334 UGFzc3dvcmQ6" : "235 authenticated");
            } else if (cmd.startsWith("EHLO") || cmd.startsWith("HELO")) {
                reply(out, "250-stand-in\r\n250 AUTH LOGIN");
            } else if (cmd.startsWith("AUTH LOGIN")) {
                authStep = 1;
                reply(out, "334 VXNlcm5hbWU6");
            } else if (cmd.startsWith("MAIL FROM:")) {
                mail.from = address(line);
                reply(out, "250 ok");
            } else if (cmd.startsWith("RCPT TO:")) {
                mail.to.add(address(line));
                reply(out, "250 ok");
            } else if (cmd.equals("DATA")) {
                reply(out, "354 end with <CRLF>.<CRLF>");
                StringBuilder data = new StringBuilder();
                while ((line = in.readLine()) != null && !line.equals(".")) {
                    data.append(line.startsWith("..") ? line.substring(1) : line).append("\r\n");
                }
                mail.data = data.toString();
                mails.add(mail);
                mail = new Mail();
                reply(out, "250 queued");
            } else if (cmd.equals("QUIT")) {
                reply(out, "221 bye");
                return;
            } else {
                reply(out, "502 not implemented");
            }
        }
    }

    private static String address(String line) {
        int a = line.indexOf('<');
        int b = line.indexOf('>');
        return a >= 0 && b > a ? line.substring(a + 1, b) : line.substring(line.indexOf(':') + 1).trim();
    }

    private static void reply(OutputStream out, String text) throws IOException {
        out.write((text + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }
}
