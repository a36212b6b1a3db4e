/*
 * Stand-in for the camera/NVR devices the glnk P2P stack talks to (no device can be had here):
 * a plain device per device id (gid) with its credentials, an online switch and a store of its
 * settings. It answers the private XML protocol (XML_TOPSEE: a SET message is stored by its
 * code, the matching GET returns what was stored) and the JSON property protocol
 * (GetProperty/SetProperty), and the LAN search (SearchIPCEngine, LanSearcher) over UDP (with the
 * pairing code of the phone's pairing screen, once it has read it). Alarms
 * it raises are pushed to GlnkService's listener and found by GlnkCloudSearch for their day;
 * recordings put on its SD card are found by DataChannel's playback search and the XML record
 * searches (days, minute map, alarm records), and pbPlay/pbPause/pbPlus are kept as its playback state.
 * Its clock (record, alarm and playback times) keeps the zone it reports (TimeZone; the host's until set).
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

import ipc.android.sdk.com.NetSDK_AUDIO_PARAM_EXTEND;
import ipc.android.sdk.com.NetSDK_IPC_ENTRY;
import ipc.android.sdk.com.NetSDK_MediaStreamConfig;
import ipc.android.sdk.com.NetSDK_Media_Video_Config;
import ipc.android.sdk.com.NetSDK_Media_Capability;
import ipc.android.sdk.com.NetSDK_MotionDetectAlarm;
import ipc.android.sdk.com.NetSDK_Ptz_Direction;
import ipc.android.sdk.com.NetSDK_Storage_Info;
import ipc.android.sdk.com.NetSDK_TemperatureHumilityAlarm;
import ipc.android.sdk.com.NetSDK_RecordConfig;
import ipc.android.sdk.com.NetSDK_RecordList;
import ipc.android.sdk.com.NetSDK_WIFIApConfig;
import ipc.android.sdk.com.NetSDK_Wifi_Config;
import ipc.android.sdk.com.XmlBean;
import ipc.android.sdk.com.NetSDK_SysControlString;

public final class StandInDevice {

    private static final String TAG = "StandInDevice";
    /** Firmware version the devices report. */
    static final String FIRMWARE = "V1.0.0";
    private static final Map<String, StandInDevice> DEVICES = new ConcurrentHashMap<>();
    /** Newer firmware the upgrade check offers (and a started upgrade installs). */
    public static final String NEW_FIRMWARE = "V1.0.1";
    /** A GET code and the SET codes whose (possibly partial) bodies are merged into its config. */
    private static final int[][] GET_SET = {{300, 320}, {301, 321}, {316, 336}, {501, 523, 524, 525}, {502, 527}, {600, 620},
            {700, 720}, {806, 827}, {807, 828}, {808, 829}, {812, 833}, {816, 838}, {0xd5, 0xeb}, {1106, 1103}};
    /** Control codes that read (1106) and write (1103) a stored setting, the PTZ directions. */
    private static final java.util.Set<Integer> CONTROL_GET = java.util.Set.of(1106), CONTROL_SET = java.util.Set.of(1103);
    /** Factory settings by GET code, as the app's beans read them (their own defaults filled in). */
    private static final Map<Integer, String> FACTORY = new java.util.HashMap<>();

    static {
        // the smart alarms' four light, push and voice time spans, all day until set
        String spans = "<TimeSpan StartTime=\"00:00:00\" EndTime=\"23:59:59\"/>".repeat(4);
        String actions = "<AlarmLed>" + spans + "</AlarmLed><AlarmPush>" + spans + "</AlarmPush><AudioPlayAction>" + spans
                + "</AudioPlayAction>";
        FACTORY.put(808, "<PersonDetectAlarm>" + actions + "</PersonDetectAlarm>");
        FACTORY.put(816, "<FlameAndFlumesAlarm>" + actions + "</FlameAndFlumesAlarm>");
        FACTORY.put(807, "<VideoGate/>");
        FACTORY.put(0xd5, "<AudioPromptConfig startup=\"1\" ota=\"1\" network=\"1\" sdcard=\"1\"/>");
        FACTORY.put(300, "<NetworkConfig><LanConfig DHCP=\"1\" IPAddress=\"192.168.1.64\" Netmask=\"255.255.255.0\""
                + " Gateway=\"192.168.1.1\" DNS1=\"192.168.1.1\" DNS2=\"\" MTU=\"1500\"/><WifiConfig DHCP=\"1\""
                + " IPAddress=\"192.168.1.65\" Netmask=\"255.255.255.0\" Gateway=\"192.168.1.1\" DNS1=\"192.168.1.1\""
                + " DNS2=\"\" MTU=\"1500\"/></NetworkConfig>");
        NetSDK_Media_Video_Config video = new NetSDK_Media_Video_Config();
        for (String[] s : new String[][]{{"1", "1920x1080", "2048"}, {"2", "640x360", "512"}}) {
            NetSDK_Media_Video_Config.EncodeConfig c = new NetSDK_Media_Video_Config.EncodeConfig();
            c.Stream = s[0];
            c.Resolution = s[1];
            c.BitRate = s[2];
            video.encode.EncodeList.add(c);
        }
        NetSDK_RecordConfig record = new NetSDK_RecordConfig();
        NetSDK_RecordConfig.Workday everyDay = new NetSDK_RecordConfig.Workday();
        everyDay.mTimespans.add(new NetSDK_RecordConfig.Workday.TimeSpan());
        record.scheduleRecord.EnableTimeList.add(everyDay);
        Object[][] beans = {{501, video}, {502, new NetSDK_AUDIO_PARAM_EXTEND()}, {700, record},
                {806, new NetSDK_MotionDetectAlarm()}, {301, new NetSDK_Wifi_Config()}, {316, new NetSDK_WIFIApConfig()},
                {600, new NetSDK_MediaStreamConfig()}, {812, new NetSDK_TemperatureHumilityAlarm()},
                {1106, new NetSDK_Ptz_Direction()}};
        for (Object[] b : beans) {
            XmlBean bean = (XmlBean) b[1];
            bean.addHead(false);
            FACTORY.put((Integer) b[0], bean.toXMLString());
        }
    }
    private static volatile boolean sLanStarted = false;

    public final String gid;
    public volatile String user;
    public volatile String password;
    /** Further abilities in its one list (capabilities()), which the P2P service also reports once it is online (onDevAbilityCallBack); null: it reports none. */
    public volatile String abilities;
    private volatile boolean mOnline = true;
    private volatile boolean mDropNextRequest = false;
    /** Whether it refuses the settings it is sent: a config SET is answered Result="1" and not kept. */
    public volatile boolean refusesSettings;
    private final Map<String, String> mConfigs = new ConcurrentHashMap<>();
    private final Map<String, Object> mProperties = new ConcurrentHashMap<>();
    private final List<Alarm> mAlarms = new CopyOnWriteArrayList<>();
    private volatile long mOfflineSince = 0;
    /** Access points the device sees around it (its Wi-Fi scan, control 1016): ESSID, AuthMode, Quality. */
    private final List<String[]> mAccessPoints = new CopyOnWriteArrayList<>();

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
        mProperties.put("NetworkType", 0);   // its link as it reports it: 0 wired (1 Wi-Fi, 2 4G)
        // its zone as it reports it (minutes from UTC-12): set up in the host's zone
        mProperties.put("TimeZone", java.util.TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60_000 + 720);
    }

    /** Adds (or resets) a device with these credentials. */
    public static StandInDevice put(String gid, String user, String password) {
        StandInDevice d = new StandInDevice(gid, user, password);
        DEVICES.put(gid, d);
        startLanResponder();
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
        StandInDevice d = DEVICES.computeIfAbsent(gid, g -> new StandInDevice(g, user, password));
        if (d.user == null && user != null) {
            d.user = user;
            d.password = password;
        }
        return d;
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

    /** A JSON property as the device keeps it (null before one is set). */
    public Object property(String name) {
        return mProperties.get(name);
    }

    /** The zone its clock keeps: the TimeZone it reports (minutes from UTC-12). */
    public java.util.TimeZone zone() {
        return new java.util.SimpleTimeZone((((Number) mProperties.get("TimeZone")).intValue() - 720) * 60_000, "GMT");
    }

    /** Sets a JSON property as the device itself would (e.g. an NVR's ChannelList: a JSONArray of channels). */
    public void setProperty(String name, Object value) {
        mProperties.put(name, value);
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

        Record(long startMs, long endMs, int type, java.util.TimeZone zone) {
            start = java.util.Calendar.getInstance(zone);
            start.setTimeInMillis(startMs);
            end = java.util.Calendar.getInstance(zone);
            end.setTimeInMillis(endMs);
            this.type = type;
        }
    }

    private final List<Record> mRecords = new CopyOnWriteArrayList<>();
    /** SD-card playback: where the last pbPlay started (0: nothing there), paused, speed (pbPlus). */
    public volatile long playingFrom;
    public volatile boolean playbackPaused;
    public volatile int playbackSpeed = 1;
    /** Whether the app talks to it (a data channel's startTalking until its stopTalking). */
    public volatile boolean talking;
    /** The channels (0 first) its open video connections serve now, one each (an NVR's: as opened, or last asked with 431). */
    public List<Integer> channelsServed() {
        return NativeBridge.served(this);
    }
    /** Cloud playback: where the last seek of a cloud stream of this device went. */
    public volatile long cloudPlayingFrom;
    /** SD-card playback: the moment it played and the wall clock then, as of its last start, move, pause, resume or speed. */
    private long mPlayedMs, mPlayedWall;
    /** Cloud playback: the wall clock at its last seek. */
    volatile long cloudSeekWall;

    /** Where SD-card playback is now (0: nothing plays): it runs on at its speed from where it was last put, unless paused. */
    public synchronized long playingAt() {
        return playingFrom == 0 ? 0 : mPlayedMs + (playbackPaused ? 0 : (System.currentTimeMillis() - mPlayedWall) * playbackSpeed);
    }

    /** SD-card playback runs on from at (where it is now, before a pause, resume or change of speed). */
    synchronized void playOn(long at) {
        mPlayedMs = at;
        mPlayedWall = System.currentTimeMillis();
    }

    /** Where cloud playback is now (0: not sought yet): it runs on from its last seek. */
    public long cloudPlayingAt() {
        return cloudPlayingFrom == 0 ? 0 : cloudPlayingFrom + System.currentTimeMillis() - cloudSeekWall;
    }

    /** The first recording at or after at on its local day (null: none). */
    Record firstRecord(long at) {
        java.util.Calendar end = java.util.Calendar.getInstance(zone());
        end.setTimeInMillis(at);
        end.set(end.get(java.util.Calendar.YEAR), end.get(java.util.Calendar.MONTH), end.get(java.util.Calendar.DAY_OF_MONTH), 23, 59, 59);
        end.set(java.util.Calendar.MILLISECOND, 999);
        Record first = null;
        for (Record r : records(at, end.getTimeInMillis())) {
            if (first == null || r.start.before(first.start)) {
                first = r;
            }
        }
        return first;
    }

    /** Puts a recording on the SD card (found by DataChannel.pbSearch and pbSearchDate). */
    public void addRecord(long startMs, long endMs, int type) {
        mRecords.add(new Record(startMs, endMs, type, zone()));
    }

    /** The recordings that overlap [fromMs, toMs]. */
    public List<Record> records(long fromMs, long toMs) {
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
        f.setTimeZone(zone());
        for (Alarm a : mAlarms) {
            if (f.format(new java.util.Date(a.utcMs)).equals(day)) {
                out.add(a);
            }
        }
        return out;
    }

    /** The ICCIDs of the SIM cards in the device's 4G module (none: no 4G). */
    private volatile String[] mSims = new String[0];

    /** Puts SIM cards (their ICCIDs) in the device's 4G module; the first is in use. */
    public void insertSims(String... iccids) {
        mSims = iccids;
    }

    /** The 4G module's status (control 1037): its cards, the operator chosen by the stored G4Config (339). */
    private String mobileStatus() {
        ipc.android.sdk.com.NetSDK_MobileNetStatus st = new ipc.android.sdk.com.NetSDK_MobileNetStatus();
        String g4 = mConfigs.getOrDefault(configKey("0", 339), "");
        java.util.regex.Matcher cur = java.util.regex.Pattern.compile("CurOperator=\"(\\d)\"").matcher(g4);
        java.util.regex.Matcher manual = java.util.regex.Pattern.compile("Manual=\"(\\d)\"").matcher(g4);
        st.CurOperator = cur.find() ? cur.group(1) : "0";
        st.Manual = manual.find() ? manual.group(1) : "0";
        if (mSims.length > 0) {
            st.Manufacturer = "StandIn";
            st.Model = "LTE-1";
            st.IMEI = "86" + Math.abs((long) gid.hashCode());
            st.ICCID = mSims[Math.min(Integer.parseInt(st.CurOperator), mSims.length - 1)];
            st.IccidList = String.join(",", mSims);
            st.Operator = "StandIn Mobile";
            st.nSimStatus = 1;
            st.nDialStatus = 1;
            st.nSvrStatus = 2;
            st.nSignalLevel = 4;
        }
        st.addHead(false);
        return st.toXMLString();
    }

    /** Puts an access point in the device's reach (found by its Wi-Fi scan). */
    public void addAccessPoint(String ssid, String authMode, int quality) {
        mAccessPoints.add(new String[]{ssid, authMode, String.valueOf(quality)});
    }

    /** The pairing code of the phone's pairing screen it read last (answered in LAN searches); "" none. */
    private volatile String mPairingCode = "";

    /**
     * Reads the pairing screen's code as the camera scanning it does: its payload
     * ("S:ssid;P:password;C:code;U:account;") makes it join that Wi-Fi (its Wi-Fi config, its link
     * reported as Wi-Fi) and answer LAN searches with the pairing code.
     */
    public void scanPairingCode(String payload) {
        Map<String, String> f = new java.util.HashMap<>();
        for (String part : payload.split(";")) {
            if (part.indexOf(':') > 0) {
                f.put(part.substring(0, part.indexOf(':')), part.substring(part.indexOf(':') + 1));
            }
        }
        NetSDK_Wifi_Config wifi = new NetSDK_Wifi_Config();
        wifi.ESSID = f.getOrDefault("S", "");
        wifi.Enable = "1";
        wifi.addHead(false);
        mConfigs.put(configKey("0", 301), wifi.toXMLString());
        mProperties.put("NetworkType", 1);
        mPairingCode = f.getOrDefault("C", "");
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

    /** Further capability names of this model (e.g. "twolens_stitch" for a two-lens camera). */
    public volatile String modelCapabilities = "";

    /** Capability names this device reports, the same list on its data channel (1020) and the P2P service (NetSDK_SysControlString). */
    String capabilities() {
        return NetSDK_SysControlString.FUNCTION_AUDIO + "," + NetSDK_SysControlString.FUNCTION_ALARM_PD + ","
                + NetSDK_SysControlString.FUNCTION_PTZ_CONTROL + "," + NetSDK_SysControlString.FUNCTION_SET_MTU
                + (modelCapabilities.isEmpty() ? "" : "," + modelCapabilities)
                + (abilities == null || abilities.isEmpty() ? "" : "," + abilities);
    }

    // ---------------------------------------------------------------- XML_TOPSEE protocol

    /**
     * Answers one XML_TOPSEE request (as the device with this id; one not met before is made with
     * no credentials, and takes the first ones a data channel presents); null when it can't be read.
     */
    public static String exchange(String gid, String request) {
        StandInDevice d = reach(gid, null, null);
        return d == null ? null : d.answerXml(request);
    }

    /** Answers one XML_TOPSEE request; null when it can't be read. */
    String answerXml(String request) {
        try {
            // a body written with its own XML declaration inside MESSAGE_BODY is taken as it is
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(request.replaceAll("<\\?xml[^?]*\\?>", "").trim())));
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
            if (refusesSettings && type.endsWith("SET_MESSAGE")) {
                answer = RESULT_FAIL;
            } else if (type.endsWith("SET_MESSAGE") || CONTROL_SET.contains(code)) {
                String key = configKey(channel, getCodeOf(code));
                synchronized (mConfigs) {
                    String base = mConfigs.getOrDefault(key, FACTORY.getOrDefault(getCodeOf(code), ""));
                    mConfigs.put(key, first == null ? "" : base.isEmpty() ? write(first) : merge(base, first));
                }
                answer = RESULT_OK;
            } else if (type.endsWith("GET_MESSAGE") || CONTROL_GET.contains(code)) {
                String stored = mConfigs.get(configKey(channel, code));
                answer = stored != null ? stored : FACTORY.getOrDefault(code, "");
            } else if (code == 1031) {
                answer = mediaCapability(channel);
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

    /** The encoding capabilities (1031) of the streams the video config holds: their codec and size, the usual rate ranges. */
    private String mediaCapability(String channel) {
        String video = mConfigs.get(configKey(channel, 501));
        NetSDK_Media_Capability cap = new NetSDK_Media_Capability();
        for (NetSDK_Media_Video_Config.EncodeConfig e : NetSDK_Media_Video_Config.fromXML(video != null ? video : FACTORY.get(501)).encode.EncodeList) {
            NetSDK_Media_Capability.VideoCap c = new NetSDK_Media_Capability.VideoCap();
            c.stream_type = String.valueOf(Integer.parseInt(e.Stream) - 1);
            c.codec = e.EncodeFormat;
            c.resolution = e.Resolution;
            c.bit_rate = "1024";
            c.min_bit_rate = "64";
            c.max_bit_rate = "4096";
            c.min_frame_rate = "1";
            c.max_frame_rate = "30";
            cap.videoCaps.add(c);
        }
        cap.addHead(false);
        return cap.toXMLString();
    }

    private static final String RESULT_OK = "<RESPONSE_PARAM Result=\"0\"/>";
    private static final String RESULT_FAIL = "<RESPONSE_PARAM Result=\"1\"/>";

    /** Configs are kept per channel (an NVR's channels each have their own); no channel is channel 0. */
    private static String configKey(String channel, int getCode) {
        int ch;
        try {
            ch = Math.max(0, Integer.parseInt(channel.trim()));
        } catch (NumberFormatException e) {
            ch = 0;
        }
        return ch + ":" + getCode;
    }

    private static int getCodeOf(int setCode) {
        for (int[] pair : GET_SET) {
            for (int i = 1; i < pair.length; i++) {
                if (pair[i] == setCode) {
                    return pair[0];
                }
            }
        }
        return setCode;
    }

    /**
     * A SET body merged into the stored config: into the element of its name (the root, or the
     * part it names, as <Capture/> of the video config), its attributes replacing those there and
     * each of its child elements replacing the one of that name; a part the config lacks is added.
     */
    private static String merge(String stored, Element set) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(stored)));
        Element root = doc.getDocumentElement();
        Element target = root.getTagName().equals(set.getTagName()) ? root
                : (Element) doc.getElementsByTagName(set.getTagName()).item(0);
        if (target == null) {
            root.appendChild(doc.importNode(set, true));
            return write(root);
        }
        org.w3c.dom.NamedNodeMap attrs = set.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            target.setAttribute(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
        }
        NodeList kids = set.getChildNodes();
        for (int i = 0; i < kids.getLength(); i++) {
            if (kids.item(i).getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            Node copy = doc.importNode(kids.item(i), true);
            Node old = null;
            for (Node n = target.getFirstChild(); n != null && old == null; n = n.getNextSibling()) {
                old = n.getNodeName().equals(copy.getNodeName()) ? n : null;
            }
            if (old != null) {
                target.replaceChild(copy, old);
            } else {
                target.appendChild(copy);
            }
        }
        return write(root);
    }

    // ---------------------------------------------------------------- controls

    /** The time and zone (minutes from UTC-12) last set by a time sync (1005), "" before. */
    public volatile String clock = "";
    /** How often the device was rebooted (1007). */
    public volatile int reboots = 0;
    /** How often it scared intruders off with its light and siren (1112). */
    public volatile int scareOffs = 0;
    /** Its SD card (storage info 1014): size and space used in MB; a format (1015) empties it. */
    public volatile int sdTotalMb = 30000, sdUsedMb = 12000;
    /** The firmware version this device runs (an upgrade installs NEW_FIRMWARE). */
    volatile String firmware = FIRMWARE;

    /** The firmware version this device runs. */
    public String firmware() {
        return firmware;
    }
    /** The network MTU (controls 1120 read, 1121 set). */
    private volatile String mMtu = "1500";
    /** Whether the PTZ has been calibrated (1147) since its default calibration (1149). */
    private volatile boolean mPtzCalibrated = false;
    /** The PTZ move the data channel sent last (sendPTZCmd: 9 up, 10 down, 11 left, 12 right, 5/6 zoom, 7/8 focus), 0 once stopped. */
    public volatile int ptzMove = 0;
    /** The PTZActionControl service an LT request asked for last (ActionType: 0 left, 1 right, 2 up, 3 down, 100 stop), -1 before any. */
    public volatile int ptzAction = -1;
    /** Sound files on the device, by path: factory ones under /opt/ch/ and uploaded ones. */
    private final Map<String, SoundFile> mFiles = new java.util.LinkedHashMap<>();
    private SoundFile mUpload;

    private static final class SoundFile {
        final String path;
        final String desc;
        final long length;
        final java.io.ByteArrayOutputStream data = new java.io.ByteArrayOutputStream();

        SoundFile(String path, String desc, long length) {
            this.path = path;
            this.desc = desc;
            this.length = length;
        }
    }

    {
        mFiles.put("/opt/ch/attention.mp3", new SoundFile("/opt/ch/attention.mp3", unicode("attention"), 0));
    }

    private static String unicode(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            sb.append(String.format("%04x", (int) c));
        }
        return sb.toString();
    }

    /**
     * SYSTEM_CONTROL_MESSAGE: capabilities, record searches (the SD card's records are found by
     * the data channel's own search), the sound files (list, upload, delete, play), firmware
     * version, check and upgrade, PTZ calibration.
     */
    /** Whether the PTZ is calibrated (1147) rather than at its default calibration (1149). */
    public boolean ptzCalibrated() {
        return mPtzCalibrated;
    }

    private String control(int code, Element request) throws Exception {
        String file = request == null ? "" : request.getAttribute("FileName");
        switch (code) {
            case 1020: {
                NetSDK_SysControlString s = new NetSDK_SysControlString();
                s.SystemConfigString = capabilities();
                s.addHead(false);
                return s.toXMLString();
            }
            case 1005:
                clock = request.getAttribute("Time") + " " + request.getAttribute("TimeZone");
                return RESULT_OK;
            case 1007:
                reboots++;
                return RESULT_OK;
            case 1112:
                scareOffs++;
                return RESULT_OK;
            case 1008:
                synchronized (mConfigs) {
                    // a partial restore keeps the network settings (300, 301, 316)
                    boolean part = "1".equals(request == null ? "" : request.getAttribute("Part"));
                    mConfigs.keySet().removeIf(k -> !part || !k.matches("\\d+:(300|301|316)"));
                }
                return RESULT_OK;
            case 1014: {
                NetSDK_Storage_Info info = new NetSDK_Storage_Info();
                NetSDK_Storage_Info.DeviceInfo card = new NetSDK_Storage_Info.DeviceInfo();
                card.Total = String.valueOf(sdTotalMb);
                card.Used = String.valueOf(sdUsedMb);
                card.Free = String.valueOf(sdTotalMb - sdUsedMb);
                info.m_dev_list.add(card);
                info.addHead(false);
                return info.toXMLString();
            }
            case 1015:
                sdUsedMb = 0;
                return RESULT_OK;
            case 1037:
                return mobileStatus();
            case 1120:
                return "<Set_Mtu MtuValue=\"" + mMtu + "\"/>";
            case 1121:
                mMtu = request.getAttribute("MtuValue");
                return RESULT_OK;
            case 1016: {
                StringBuilder list = new StringBuilder("<WifiList>");
                for (String[] ap : mAccessPoints) {
                    list.append("<AP ESSID=\"").append(ap[0]).append("\" AuthMode=\"").append(ap[1])
                            .append("\" Quality=\"").append(ap[2]).append("\"/>");
                }
                return list.append("</WifiList>").toString();
            }
            case 1012:
                return "<RESPONSE_PARAM FileSystemVersion=\"IPC " + firmware + " build 20240101\"/>";
            case 1098:
                return "<RESPONSE_PARAM Result=\"2\" LatestVersion=\"" + (NEW_FIRMWARE.equals(firmware) ? "" : NEW_FIRMWARE) + "\"/>";
            case 1099:
                firmware = NEW_FIRMWARE;
                return RESULT_OK;
            case 1147:
            case 1149:
                mPtzCalibrated = code == 1147;
                return "<RESPONSE_PARAM Result=\"0\" Calibrated=\"" + (mPtzCalibrated ? 1 : 0) + "\"/>";
            case 1022:
                synchronized (mFiles) {
                    mUpload = new SoundFile(request.getAttribute("FilePath"), request.getAttribute("UnicodeDesc"),
                            Long.parseLong(request.getAttribute("FileLength").trim()));
                }
                return RESULT_OK;
            case 1023:
                return upload(request);
            case 1024:
                synchronized (mFiles) {
                    return mFiles.remove(file) != null ? RESULT_OK : RESULT_FAIL;
                }
            case 1083:
                synchronized (mFiles) {
                    return mFiles.containsKey(file) ? RESULT_OK : RESULT_FAIL;
                }
            default:
                break;
        }
        if (request != null && "OEMMP3".equals(request.getAttribute("MediaType"))) {
            return fileList();
        }
        if (request != null && request.hasAttribute("SearchMode")) {
            return recordSearch(request);
        }
        if (request != null && "RecordList".equals(request.getTagName())) {
            String mode = request.getAttribute("searchMode");
            return "<RecordList searchMode=\"" + (mode.isEmpty() ? "10" : mode) + "\" Page=\"0\" PageTotal=\"1\"/>";
        }
        return "<RESPONSE_PARAM Result=\"0\" FileCount=\"0\"/>";
    }

    /**
     * A record search (REQUEST_PARAM by SearchMode) over the SD card's records: 10 the days of the
     * month with records, 1 the day's records minute by minute (RECORD_DISTRIBUTE: 'C' none, else
     * the record type), 11 the day's alarm records (Item Time, Alarm, Du), all on the first page.
     */
    private String recordSearch(Element req) throws Exception {
        String mode = req.getAttribute("SearchMode");
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyyMMdd HH:mm:ss", java.util.Locale.US);
        f.setTimeZone(zone());
        java.util.Calendar day = java.util.Calendar.getInstance(zone());
        day.setTime(f.parse(req.getAttribute("StartTime")));
        if (mode.equals("10")) {
            NetSDK_RecordList list = new NetSDK_RecordList();
            for (int[] d : recordDays()) {
                if (d[0] == day.get(java.util.Calendar.YEAR) && d[1] == day.get(java.util.Calendar.MONTH) + 1) {
                    java.util.Calendar c = java.util.Calendar.getInstance(zone());
                    c.clear();
                    c.set(d[0], d[1] - 1, d[2]);
                    NetSDK_RecordList.RecDate rd = new NetSDK_RecordList.RecDate();
                    rd.UtcTime = c.getTimeInMillis() / 1000;
                    rd.DateStr = String.format(java.util.Locale.US, "%04d-%02d-%02d", d[0], d[1], d[2]);
                    list.DateList.add(rd);
                }
            }
            list.addHead(false);
            return list.toXMLString();
        }
        day.set(java.util.Calendar.HOUR_OF_DAY, 0);
        day.set(java.util.Calendar.MINUTE, 0);
        day.set(java.util.Calendar.SECOND, 0);
        long start = day.getTimeInMillis();
        List<Record> recs = records(start, start + 86400_000L - 1);
        if (mode.equals("1")) {
            char[] map = new char[1440];
            java.util.Arrays.fill(map, 'C');
            for (Record r : recs) {
                long from = Math.max(start, r.start.getTimeInMillis());
                long to = Math.min(start + 86400_000L - 1, r.end.getTimeInMillis());
                for (long t = from; t <= to; t += 60_000L) {
                    map[(int) ((t - start) / 60_000L)] = (char) ('0' + r.type);
                }
            }
            return "<RecordList searchMode=\"1\" SearchMode=\"1\"><RECORD_DISTRIBUTE Distribute=\"" + new String(map) + "\"/></RecordList>";
        }
        StringBuilder items = new StringBuilder();
        int n = 0;
        for (Record r : recs) {
            if (r.type != 0 && "0".equals(req.getAttribute("Page"))) {
                long du = (r.end.getTimeInMillis() - r.start.getTimeInMillis()) / 1000;
                items.append("<Item Time=\"").append(f.format(r.start.getTime())).append("\" Alarm=\"md\" Du=\"").append(du).append("\"/>");
                n++;
            }
        }
        return "<RecordList searchMode=\"11\" SearchMode=\"11\" Page=\"" + req.getAttribute("Page") + "\" AlarmCount=\"" + n
                + "\" SearchHandle=\"1\">" + items + "</RecordList>";
    }

    /** A data packet of the running upload, at its offset; the empty one at the end keeps the file. */
    private String upload(Element request) {
        synchronized (mFiles) {
            SoundFile f = mUpload;
            long offset = Long.parseLong(request.getAttribute("Offset").trim());
            if (f == null || offset != f.data.size()) {
                return RESULT_FAIL;
            }
            byte[] data = android.util.Base64.decode(request.getAttribute("Data"), android.util.Base64.DEFAULT);
            f.data.write(data, 0, data.length);
            if (data.length == 0) {
                mUpload = null;
                if (f.data.size() != f.length) {
                    return RESULT_FAIL;
                }
                mFiles.put(f.path, f);
            }
            return RESULT_OK;
        }
    }

    /**
     * The sound files, read both as RESPONSE_PARAM with RECORD_FILE entries (PrivateProtocolUtil2)
     * and as a record-file search answer (NetSDK_RecordList, search mode 0).
     */
    private String fileList() {
        StringBuilder records = new StringBuilder();
        StringBuilder infos = new StringBuilder();
        synchronized (mFiles) {
            for (SoundFile f : mFiles.values()) {
                String attrs = " FilePath=\"" + f.path + "\" FileLength=\"" + f.data.size() + "\" FileDuration=\""
                        + f.data.size() / 2000 + "\" UnicodeDesc=\"" + f.desc + "\"/>";
                records.append("<RECORD_FILE").append(attrs);
                infos.append("<FileInfo").append(attrs);
            }
            return "<RESPONSE_PARAM FileCount=\"" + mFiles.size() + "\" searchMode=\"0\" Page=\"0\" PageTotal=\"1\">"
                    + records + "<RecordFileList>" + infos + "</RecordFileList></RESPONSE_PARAM>";
        }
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
     * {"GetProperty":"Name"} answers that property ("" for all; ChannelList and AlarmFreq are [] until
     * set); {"SetProperty":{...}} stores the properties given and answers them back, flat and as the
     * request gave them (with its Channel). A {"services":{"PTZActionControl":{...}}} call moves the PTZ (ptzAction).
     */
    String answerJson(String request) {
        try {
            JSONObject req = new JSONObject(request);
            JSONObject ptz = req.has("services") ? req.getJSONObject("services").optJSONObject("PTZActionControl") : null;
            if (ptz != null) {
                ptzAction = ptz.getInt("ActionType");
            }
            JSONObject rsp = new JSONObject();
            JSONObject set = req.optJSONObject("SetProperty");
            if (set != null) {
                for (Iterator<String> it = set.keys(); it.hasNext(); ) {
                    String k = it.next();
                    mProperties.put(k, set.get(k));
                    rsp.put(k, set.get(k));
                }
                rsp.put("SetProperty", set);
                if (req.has("Channel")) {
                    rsp.put("Channel", req.get("Channel"));
                }
            } else {
                String name = req.optString("GetProperty");
                for (Map.Entry<String, Object> p : mProperties.entrySet()) {
                    if (name.isEmpty() || name.equals(p.getKey())) {
                        rsp.put(p.getKey(), p.getValue());
                    }
                }
                if ((name.equals("ChannelList") || name.equals("AlarmFreq")) && !rsp.has(name)) {
                    rsp.put(name, new org.json.JSONArray());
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
        entry.P2PNETCFGCODE = mPairingCode;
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
