/*
 * Stand-in for the camera/NVR devices the glnk P2P stack talks to (no device can be had here):
 * a plain device per device id (gid) with its credentials, an online switch and a store of its
 * settings. It answers the private XML protocol (XML_TOPSEE: a SET message is stored by its
 * code, the matching GET returns what was stored) and the JSON property protocol
 * (GetProperty/SetProperty), and the LAN search (SearchIPCEngine, LanSearcher) over UDP. Alarms
 * it raises are pushed to GlnkService's listener and found by GlnkCloudSearch for their day;
 * recordings put on its SD card are found by DataChannel's playback search.
 * Devices come from the system property glnk.standin.devices ("gid=user:password;...") or are
 * made on first contact with the credentials the app presents (as the owner bound it).
 */
package glnk.standin;

import android.util.Log;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.io.StringWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import ipc.android.sdk.com.NetSDK_IPC_ENTRY;
import ipc.android.sdk.com.NetSDK_SysControlString;

public final class StandInDevice {

    private static final String TAG = "StandInDevice";
    /** Firmware version the devices report. */
    static final String FIRMWARE = "V1.0.0";
    private static final Map<String, StandInDevice> DEVICES = new ConcurrentHashMap<>();
    /** GET code -> the SET code whose stored body answers it. */
    private static final int[][] GET_SET = {{300, 320}, {807, 828}, {808, 829}, {816, 838}};
    /** Factory settings (an element with no attributes: every value at its default) by GET code. */
    private static final Map<Integer, String> FACTORY = new java.util.HashMap<>();

    static {
        FACTORY.put(808, "<PersonDetectAlarm/>");
        FACTORY.put(816, "<FlameAndFlumesAlarm/>");
    }
    private static volatile boolean sLanStarted = false;

    public final String gid;
    public volatile String user;
    public volatile String password;
    private volatile boolean mOnline = true;
    private volatile boolean mDropNextRequest = false;
    private final Map<Integer, String> mConfigs = new ConcurrentHashMap<>();
    private final Map<String, Object> mProperties = new ConcurrentHashMap<>();
    private final List<Alarm> mAlarms = new CopyOnWriteArrayList<>();
    private volatile long mOfflineSince = 0;

    /** An alarm the device raised and uploaded to the cloud (found by GlnkCloudSearch). */
    public static final class Alarm {
        public final long utcMs;
        public final int type;
        public final int channel;
        public final String picture;

        Alarm(long utcMs, int type, int channel, String picture) {
            this.utcMs = utcMs;
            this.type = type;
            this.channel = channel;
            this.picture = picture;
        }
    }

    static {
        String list = System.getProperty("glnk.standin.devices", "");
        for (String item : list.split(";")) {
            int eq = item.indexOf('=');
            int colon = item.indexOf(':', eq + 1);
            if (eq > 0 && colon > eq) {
                put(item.substring(0, eq).trim(), item.substring(eq + 1, colon), item.substring(colon + 1));
            }
        }
    }

    private StandInDevice(String gid, String user, String password) {
        this.gid = gid;
        this.user = user;
        this.password = password;
    }

    /** Adds (or resets) a device with these credentials. */
    public static StandInDevice put(String gid, String user, String password) {
        StandInDevice d = new StandInDevice(gid, user, password);
        DEVICES.put(gid, d);
        return d;
    }

    public static StandInDevice find(String gid) {
        return gid == null ? null : DEVICES.get(gid);
    }

    /** The device with this id; one met for the first time takes the credentials presented. */
    static StandInDevice reach(String gid, String user, String password) {
        if (gid == null || gid.isEmpty()) {
            return null;
        }
        return DEVICES.computeIfAbsent(gid, g -> new StandInDevice(g, user, password));
    }

    public boolean isOnline() {
        return mOnline;
    }

    /** Powers the device on or off; going off drops every open connection to it. */
    public void setOnline(boolean online) {
        mOnline = online;
        if (!online) {
            mOfflineSince = System.currentTimeMillis() / 1000;
            NativeBridge.deviceGone(this);
        }
    }

    long offlineSince() {
        return mOfflineSince;
    }

    /** Raises an alarm now: pushed to the app (gooSvrAlarmPush) and kept for the cloud search. */
    public Alarm raiseAlarm(int type, int channel) {
        long now = System.currentTimeMillis();
        Alarm a = new Alarm(now, type, channel, gid + "_" + now + ".jpg");
        mAlarms.add(a);
        NativeBridge.alarmRaised(this, a);
        return a;
    }

    /** A recording on the device's SD card (local times). */
    public static final class Record {
        public final java.util.Calendar start;
        public final java.util.Calendar end;
        public final int type;

        Record(long startMs, long endMs, int type) {
            start = java.util.Calendar.getInstance();
            start.setTimeInMillis(startMs);
            end = java.util.Calendar.getInstance();
            end.setTimeInMillis(endMs);
            this.type = type;
        }
    }

    private final List<Record> mRecords = new CopyOnWriteArrayList<>();

    /** Puts a recording on the SD card (found by DataChannel.pbSearch and pbSearchDate). */
    public void addRecord(long startMs, long endMs, int type) {
        mRecords.add(new Record(startMs, endMs, type));
    }

    /** The recordings that overlap [fromMs, toMs]. */
    List<Record> records(long fromMs, long toMs) {
        List<Record> out = new ArrayList<>();
        for (Record r : mRecords) {
            if (r.start.getTimeInMillis() <= toMs && r.end.getTimeInMillis() >= fromMs) {
                out.add(r);
            }
        }
        return out;
    }

    /** The days (local) that hold recordings, as year, month, day. */
    List<int[]> recordDays() {
        List<int[]> out = new ArrayList<>();
        for (Record r : mRecords) {
            int[] d = {r.start.get(java.util.Calendar.YEAR), r.start.get(java.util.Calendar.MONTH) + 1, r.start.get(java.util.Calendar.DAY_OF_MONTH)};
            boolean seen = false;
            for (int[] o : out) {
                seen |= java.util.Arrays.equals(o, d);
            }
            if (!seen) {
                out.add(d);
            }
        }
        return out;
    }

    /** The alarms of one local day ("yyyyMMdd"). */
    List<Alarm> alarmsOn(String day) {
        List<Alarm> out = new ArrayList<>();
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US);
        for (Alarm a : mAlarms) {
            if (f.format(new java.util.Date(a.utcMs)).equals(day)) {
                out.add(a);
            }
        }
        return out;
    }

    /** The connection drops while the next request is on its way (the request is lost). */
    public void dropNextRequest() {
        mDropNextRequest = true;
    }

    boolean takeDrop() {
        boolean d = mDropNextRequest;
        mDropNextRequest = false;
        return d;
    }

    boolean accepts(String u, String p) {
        return user != null && user.equals(u) && password != null && password.equals(p);
    }

    /** Capability names this device reports (NetSDK_SysControlString). */
    String capabilities() {
        return NetSDK_SysControlString.FUNCTION_AUDIO + "," + NetSDK_SysControlString.FUNCTION_ALARM_PD + ","
                + NetSDK_SysControlString.FUNCTION_PTZ_CONTROL + "," + NetSDK_SysControlString.FUNCTION_SET_MTU;
    }

    // ---------------------------------------------------------------- XML_TOPSEE protocol

    /** Answers one XML_TOPSEE request; null when it can't be read. */
    String answerXml(String request) {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(request.trim())));
            Element header = (Element) doc.getElementsByTagName("MESSAGE_HEADER").item(0);
            if (header == null) {
                return null;
            }
            String type = header.getAttribute("Msg_type");
            int code = Integer.parseInt(header.getAttribute("Msg_code").trim());
            String channel = header.getAttribute("Msg_channel");
            Element body = (Element) doc.getElementsByTagName("MESSAGE_BODY").item(0);
            Element first = body == null ? null : firstElement(body);
            String answer;
            if (type.endsWith("SET_MESSAGE")) {
                mConfigs.put(code, first == null ? "" : write(first));
                answer = "";
            } else if (type.endsWith("GET_MESSAGE")) {
                String stored = mConfigs.get(setCodeOf(code));
                answer = stored != null ? stored : FACTORY.getOrDefault(code, "");
            } else {
                answer = control(code, first);
            }
            return "<?xml version=\"1.0\" encoding=\"GB2312\" ?><XML_TOPSEE>\n<MESSAGE_HEADER\nMsg_type=\"" + type
                    + "\"\nMsg_code=\"" + code + "\"\nMsg_flag=\"1\"\nMsg_channel=\"" + channel + "\"/>\n<MESSAGE_BODY>"
                    + answer + "</MESSAGE_BODY>\n</XML_TOPSEE>";
        } catch (Exception e) {
            Log.e(TAG, "bad request: " + e);
            return null;
        }
    }

    private static int setCodeOf(int getCode) {
        for (int[] pair : GET_SET) {
            if (pair[0] == getCode) {
                return pair[1];
            }
        }
        return getCode;
    }

    /** SYSTEM_CONTROL_MESSAGE: capabilities, record searches (this device has no records). */
    private String control(int code, Element request) throws Exception {
        if (code == 1020) {
            NetSDK_SysControlString s = new NetSDK_SysControlString();
            s.SystemConfigString = capabilities();
            s.addHead(false);
            return s.toXMLString();
        }
        if (request != null && "RecordList".equals(request.getTagName())) {
            String mode = request.getAttribute("searchMode");
            return "<RecordList searchMode=\"" + (mode.isEmpty() ? "10" : mode) + "\" Page=\"0\" PageTotal=\"1\"/>";
        }
        return "<RESPONSE_PARAM Result=\"0\" FileCount=\"0\"/>";
    }

    private static Element firstElement(Element e) {
        NodeList nl = e.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            if (nl.item(i).getNodeType() == Node.ELEMENT_NODE) {
                return (Element) nl.item(i);
            }
        }
        return null;
    }

    private static String write(Element e) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter sw = new StringWriter();
        t.transform(new DOMSource(e), new StreamResult(sw));
        return sw.toString();
    }

    // ---------------------------------------------------------------- JSON property protocol

    /**
     * {"GetProperty":"Name"} answers that property ("" for all); {"SetProperty":{...}} stores the
     * properties given and answers them back.
     */
    String answerJson(String request) {
        try {
            JSONObject req = new JSONObject(request);
            JSONObject rsp = new JSONObject();
            JSONObject set = req.optJSONObject("SetProperty");
            if (set != null) {
                for (Iterator<String> it = set.keys(); it.hasNext(); ) {
                    String k = it.next();
                    mProperties.put(k, set.get(k));
                    rsp.put(k, set.get(k));
                }
            } else {
                String name = req.optString("GetProperty");
                for (Map.Entry<String, Object> p : mProperties.entrySet()) {
                    if (name.isEmpty() || name.equals(p.getKey())) {
                        rsp.put(p.getKey(), p.getValue());
                    }
                }
                if (name.equals("ChannelList") && !rsp.has("ChannelList")) {
                    rsp.put("ChannelList", new org.json.JSONArray());
                }
            }
            return rsp.toString();
        } catch (Exception e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- LAN search

    String entryXml(String ip) {
        NetSDK_IPC_ENTRY entry = new NetSDK_IPC_ENTRY();
        entry.P2PID = gid;
        entry.ipc_sn = gid;
        entry.DeviceType = "IPC";
        entry.lanCfg.IPAddress = ip;
        NetSDK_IPC_ENTRY.Account a = new NetSDK_IPC_ENTRY.Account();
        a.UserName = user;
        a.Password = password;
        entry.userCfg.Accounts.add(a);
        entry.addHead(false);
        return entry.toXMLString();
    }

    /** Starts the devices' answer to LAN searches on the search port (once per process). */
    static synchronized void startLanResponder() {
        if (sLanStarted) {
            return;
        }
        sLanStarted = true;
        Thread t = new Thread(() -> {
            try (DatagramSocket s = new DatagramSocket(Integer.getInteger("ipc.search.port", 9013))) {
                s.setBroadcast(true);
                byte[] buf = new byte[2048];
                while (true) {
                    DatagramPacket p = new DatagramPacket(buf, buf.length);
                    s.receive(p);
                    String req = new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8);
                    if (!req.contains("SEARCH_IPC")) {
                        continue;
                    }
                    for (StandInDevice d : DEVICES.values()) {
                        if (d.isOnline()) {
                            byte[] rsp = d.entryXml("").getBytes(StandardCharsets.UTF_8);
                            s.send(new DatagramPacket(rsp, rsp.length, p.getAddress(), p.getPort()));
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "LAN responder stopped: " + e);
                sLanStarted = false;
            }
        }, "glnk-standin-lan");
        t.setDaemon(true);
        t.start();
    }
}
