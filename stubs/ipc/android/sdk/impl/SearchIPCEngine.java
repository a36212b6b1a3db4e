/*
 * Stand-in for the IPC device SDK's LAN search (ipc.android.sdk.impl.SearchIPCEngine, not
 * served). startSearch sends a search datagram every second to the search address (the system
 * property ipc.search.address, default the LAN broadcast address, port ipc.search.port, default
 * 9013) and hands each device answer (an IPC_ENTRY XML) to the listener on the search thread.
 */
package ipc.android.sdk.impl;

import android.content.Context;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

import ipc.android.sdk.com.NetSDK_IPC_ENTRY;

public class SearchIPCEngine {

    public static final String SEARCH_REQUEST = "<SEARCH_IPC/>";
    private static final String TAG = "SearchIPCEngine";

    public interface OnIPCSearchedListener {
        void OnIPCSearched(NetSDK_IPC_ENTRY entry);
    }

    private OnIPCSearchedListener mListener;
    private volatile Thread mThread;
    private volatile DatagramSocket mSocket;

    public static SearchIPCEngine newInstance(Context context) {
        return new SearchIPCEngine();
    }

    public void setListener(OnIPCSearchedListener listener) {
        mListener = listener;
    }

    public synchronized void startSearch() {
        if (mThread != null) {
            return;
        }
        mThread = new Thread(this::run, TAG);
        mThread.setDaemon(true);
        mThread.start();
    }

    public synchronized void stopSearch() {
        Thread t = mThread;
        mThread = null;
        DatagramSocket s = mSocket;
        if (s != null) {
            s.close();
        }
        if (t != null) {
            t.interrupt();
        }
    }

    public void release() {
        stopSearch();
        mListener = null;
    }

    private void run() {
        try (DatagramSocket socket = new DatagramSocket()) {
            mSocket = socket;
            socket.setBroadcast(true);
            socket.setSoTimeout(1000);
            InetAddress target = InetAddress.getByName(System.getProperty("ipc.search.address", "255.255.255.255"));
            int port = Integer.getInteger("ipc.search.port", 9013);
            byte[] req = SEARCH_REQUEST.getBytes(StandardCharsets.UTF_8);
            byte[] buf = new byte[4096];
            long nextSend = 0;
            while (mThread == Thread.currentThread()) {
                if (System.currentTimeMillis() >= nextSend) {
                    socket.send(new DatagramPacket(req, req.length, target, port));
                    nextSend = System.currentTimeMillis() + 1000;
                }
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                try {
                    socket.receive(p);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                NetSDK_IPC_ENTRY entry = NetSDK_IPC_ENTRY.fromXML(new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8));
                OnIPCSearchedListener l = mListener;
                if (entry != null && l != null) {
                    if (entry.getLanCfg().getIPAddress().isEmpty()) {
                        entry.getLanCfg().IPAddress = p.getAddress().getHostAddress();
                    }
                    l.OnIPCSearched(entry);
                }
            }
        } catch (Exception e) {
            if (mThread != null) {
                Log.e(TAG, "search stopped: " + e);
            }
        } finally {
            mSocket = null;
        }
    }
}
