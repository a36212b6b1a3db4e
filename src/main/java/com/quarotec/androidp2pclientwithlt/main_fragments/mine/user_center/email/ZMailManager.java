/*
 * Each builder call writes into one ZEmailBean. send fills in the server settings from system
 * properties, calls sendStart and then runs sendNow on a new thread. sendNow opens the socket and
 * walks the SMTP dialogue through command and expect, each of which demands a set reply code. It
 * then sends the payload that message builds.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.mine.user_center.email;

import android.text.TextUtils;
import android.util.Base64;

import com.quarotec.androidp2pclientwithlt.main_fragments.mine.user_center.email.bean.ZEmailBean;
import com.quarotec.androidp2pclientwithlt.main_fragments.mine.user_center.email.callback.IEmailSendListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Sends one mail over plain SMTP (AUTH LOGIN, a MIME body with an optional attached file), built as
 * ZMailManager.fromAddr(..).password(..)...send(). The SMTP server is the sender's domain
 * ("smtp." + domain, port 465 over SSL) unless the settings zmail.smtp.host / zmail.smtp.port /
 * zmail.smtp.ssl point elsewhere (runs and tests point them at a local server).
 */
public class ZMailManager {
    /**
     * Shared by the builder methods, send and the worker thread; send also writes host, port and
     * isSSLverify into it before the thread starts.
     */
    private final ZEmailBean bean = new ZEmailBean();

    private ZMailManager(String fromAddr) {
        bean.fromAddr = fromAddr;
    }

    public static ZMailManager fromAddr(String fromAddr) {
        return new ZMailManager(fromAddr);
    }

    public ZMailManager password(String password) {
        bean.password = password;
        return this;
    }

    public ZMailManager nickName(String nickName) {
        bean.nickName = nickName;
        return this;
    }

    public ZMailManager subject(String subject) {
        bean.subject = subject;
        return this;
    }

    public ZMailManager content(String content) {
        bean.content = content;
        return this;
    }

    public ZMailManager file(String filePath) {
        // A null or empty path gives an empty array, so message adds no attachment part.
        bean.filePaths = TextUtils.isEmpty(filePath) ? new String[0] : new String[]{filePath};
        return this;
    }

    public ZMailManager toAddrs(String... toAddrs) {
        bean.toAddrs = toAddrs;
        return this;
    }

    public ZMailManager listener(IEmailSendListener listener) {
        bean.listener = listener;
        return this;
    }

    /** Tells the listener it starts, then sends on a worker thread and reports success or the failure. */
    public void send() {
        // Takes the text after the first '@'. With no '@', indexOf gives -1 and the whole address
        // is used; a null address leaves the domain empty.
        String domain = bean.fromAddr == null ? "" : bean.fromAddr.substring(bean.fromAddr.indexOf('@') + 1);
        bean.host = System.getProperty("zmail.smtp.host", "smtp." + domain);
        bean.port = System.getProperty("zmail.smtp.port", "465");
        // Only the text true, in any case, selects SSL; any other value opens a plain Socket.
        bean.isSSLverify = Boolean.parseBoolean(System.getProperty("zmail.smtp.ssl", "true"));
        if (bean.listener != null) {
            // sendStart runs on the calling thread before any network work; the success and
            // failure callbacks run on the worker thread.
            bean.listener.sendStart();
        }
        new Thread(() -> {
            try {
                sendNow(bean);
                if (bean.listener != null) {
                    bean.listener.sendSuccess();
                }
            } catch (Exception e) {
                if (bean.listener != null) {
                    // String.valueOf turns a null message into the text null. A port that does not
                    // parse also lands here, as a NumberFormatException.
                    bean.listener.sendFailed(String.valueOf(e.getMessage()));
                }
            }
        }, "ZMailManager").start();
    }

    static void sendNow(ZEmailBean mail) throws IOException {
        int port = Integer.parseInt(mail.port);
        try (Socket socket = mail.isSSLverify ? SSLSocketFactory.getDefault().createSocket(mail.host, port)
                : new Socket(mail.host, port)) {
            // Each read waits at most 30 seconds; after that the reply read fails with an
            // IOException.
            socket.setSoTimeout(30000);
            if (socket instanceof SSLSocket) {
                SSLSocket ssl = (SSLSocket) socket;
                ssl.startHandshake();
                // A socket from SSLSocketFactory checks the certificate chain but not the host
                // name. The handshake is therefore run first, and the default hostname verifier
                // then matches the session against mail.host.
                if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(mail.host, ssl.getSession())) {
                    throw new IOException("SMTP certificate does not match host " + mail.host);
                }
            }
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = socket.getOutputStream();
            // The server speaks first, so its 220 greeting must be read before EHLO is sent.
            expect(in, 220);
            command(out, in, "EHLO localhost", 250);
            // The server answers 334 to AUTH LOGIN and again to the Base64 user name, then 235
            // once the Base64 password is accepted.
            command(out, in, "AUTH LOGIN", 334);
            command(out, in, b64(mail.fromAddr), 334);
            command(out, in, b64(mail.password), 235);
            command(out, in, "MAIL FROM:<" + mail.fromAddr + ">", 250);
            // One RCPT TO per address; the first refused address stops the whole send.
            for (String to : mail.toAddrs) {
                command(out, in, "RCPT TO:<" + to + ">", 250);
            }
            command(out, in, "DATA", 354);
            out.write(message(mail).getBytes(StandardCharsets.UTF_8));
            // message ends with a CRLF, so this lone dot completes the CRLF.CRLF sequence that
            // closes the DATA section.
            command(out, in, ".", 250);
            command(out, in, "QUIT", 221);
        }
    }

    private static String message(ZEmailBean mail) throws IOException {
        String boundary = "----zmail" + System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        // Name and subject go out as MIME encoded words so that non-ASCII text survives in
        // headers; a null value becomes an empty encoded word.
        sb.append("From: =?UTF-8?B?").append(b64(mail.nickName == null ? "" : mail.nickName)).append("?= <")
                .append(mail.fromAddr).append(">\r\n");
        sb.append("To: ").append(TextUtils.join(", ", mail.toAddrs)).append("\r\n");
        sb.append("Subject: =?UTF-8?B?").append(b64(mail.subject == null ? "" : mail.subject)).append("?=\r\n");
        sb.append("MIME-Version: 1.0\r\n");
        sb.append("Content-Type: multipart/mixed; boundary=\"").append(boundary).append("\"\r\n\r\n");
        sb.append("--").append(boundary).append("\r\n");
        sb.append("Content-Type: text/plain; charset=UTF-8\r\nContent-Transfer-Encoding: base64\r\n\r\n");
        // The CRLF flag breaks the Base64 text into short lines ended by CRLF, keeping every body
        // line within SMTP's line length limit.
        sb.append(b64Lines((mail.content == null ? "" : mail.content).getBytes(StandardCharsets.UTF_8))).append("\r\n");
        if (mail.filePaths != null) {
            for (String path : mail.filePaths) {
                File file = new File(path);
                sb.append("--").append(boundary).append("\r\n");
                sb.append("Content-Type: application/octet-stream; name=\"").append(file.getName()).append("\"\r\n");
                sb.append("Content-Disposition: attachment; filename=\"").append(file.getName()).append("\"\r\n");
                sb.append("Content-Transfer-Encoding: base64\r\n\r\n");
                sb.append(b64Lines(readAll(file))).append("\r\n");
            }
        }
        sb.append("--").append(boundary).append("--\r\n");
        // a line starting with a dot is doubled (RFC 5321 4.5.2)
        return sb.toString().replace("\r\n.", "\r\n..");
    }

    private static byte[] readAll(File file) throws IOException {
        try (InputStream is = new FileInputStream(file)) {
            // The buffer is sized from file.length(); reading stops when the buffer is full or the
            // stream ends.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int n = is.read(data, off, data.length - off);
                if (n < 0) break;
                off += n;
            }
            return data;
        }
    }

    private static String b64(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private static String b64Lines(byte[] data) {
        return Base64.encodeToString(data, Base64.CRLF);
    }

    private static void command(OutputStream out, BufferedReader in, String line, int code) throws IOException {
        out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
        expect(in, code);
    }

    /** Reads one (possibly multi-line) reply and fails unless it has the wanted code. */
    private static void expect(BufferedReader in, int code) throws IOException {
        String line;
        do {
            line = in.readLine();
            if (line == null) {
                throw new IOException("SMTP connection closed");
            }
        } while (line.length() > 3 && line.charAt(3) == '-');
        if (!line.startsWith(String.valueOf(code))) {
            throw new IOException("SMTP: " + line);
        }
    }
}
