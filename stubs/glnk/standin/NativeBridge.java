/*
 * Stand-in for the device's P2P stack (the native libraries glnk.* loads, which can't be had):
 * stubs/native/glnkav.c forwards every glnk native method, and JniZLib's, here. It keeps one
 * peer per native object (its mNativeContext), connects DataChannels to the stand-in devices
 * (StandInDevice) and calls back through the classes' own static callbacks as the device's
 * stack would: connecting, connected, authorized or refused, answers to the XML and JSON
 * commands, PTZ moves, an NVR's channel switch on one connection (data 431, answered by 432), SD-card record searches and playback, stream format and plain video frames for
 * players (and the moment SD-card and cloud players play), dev_status (with the device's abilities once online), alarm pushes and cloud alarm
 * searches, LAN search results. Calls it has
 * no device behaviour for return 0 (or "").
 */
package glnk.standin;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import glnk.client.GlnkStreamFormat;

public final class NativeBridge {

    private static final String TAG = "glnk-standin";
    /** onAuthorized results and onDisconnected codes as the app reads them (ErrorCodeToStr). */
    static final int AUTH_OK = 1, AUTH_USER_PWD_ERROR = 2, CONN_DEV_OFFLINE = -2, CONN_DISCONN = -9, CONN_AUTH_FAILED = -20;
    static final int FRAME_W = 640, FRAME_H = 360;

    private static final AtomicLong IDS = new AtomicLong(1);
    private static final Map<Object, Peer> BY_OBJECT = new WeakHashMap<>();
    private static final Map<Long, Peer> BY_ID = new ConcurrentHashMap<>();
    private static final ScheduledExecutorService DEVICE = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, TAG);
        t.setDaemon(true);
        return t;
    });

    /** One native object. */
    static final class Peer {
        final long id = IDS.getAndIncrement();
        final Class<?> cls;
        Object ref;
        // DataChannel
        String gid, user, password;
        StandInDevice device;
        // the device channel its video comes from (opened on, or last asked with 431), 0 first
        volatile int served;
        volatile boolean authorized, closed, useAvBuff, streaming;
        // players
        Peer channel, render, decData;
        int decType;
        ScheduledFuture<?> frames;
        int frameIndex;
        // DataChannel: the clip being recorded (the stream's frames are written to it)
        java.io.OutputStream recording;
        // GlnkAViewRender: the frame bitmap it prepared
        Bitmap bitmap;

        Peer(Class<?> cls) {
            this.cls = cls;
        }
    }

    private NativeBridge() {
    }

    /** Entry point of every forwarded native method. */
    public static Object call(Object thiz, String cls, String name, Object[] a) throws Exception {
        Class<?> c = Class.forName(cls.replace('/', '.'), false, NativeBridge.class.getClassLoader());
        String simple = c.getSimpleName();
        if (simple.equals("JniZLib")) {
            return name.equals("zLibCompress") ? deflate((byte[]) a[0], ((Number) a[1]).intValue()) : inflate((byte[]) a[0]);
        }
        if (name.equals("native_setup")) {
            Peer p = new Peer(c);
            p.ref = a[0];
            synchronized (BY_OBJECT) {
                BY_OBJECT.put(thiz, p);
            }
            BY_ID.put(p.id, p);
            setContext(thiz, p.id);
            return null;
        }
        Peer p;
        synchronized (BY_OBJECT) {
            p = BY_OBJECT.get(thiz);
        }
        if (p != null) {
            Object r = null;
            switch (simple) {
                case "GlnkService": r = service(p, name, a); break;
                case "DataChannel": r = channel(p, thiz, name, a); break;
                case "GlnkPlayer": r = player(p, name, a); break;
                case "GlnkAViewRender": r = render(p, name); break;
                case "LanSearcher": r = lanSearcher(p, thiz, name); break;
                case "GlnkCloudSearch": r = cloudSearch(p, name, a); break;
                case "GlnkCloudAVStream": r = cloudStream(p, name, a); break;
                case "GlnkCloudPlayer": r = cloudPlayer(p, name, a); break;
                default: break;
            }
            if (name.equals("native_release")) {
                release(p, thiz);
            }
            if (r != null) {
                return r;
            }
        }
        return defaultFor(c, name);
    }

    private static Object defaultFor(Class<?> c, String name) {
        for (Method m : c.getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                Class<?> rt = m.getReturnType();
                if (rt == String.class) return "";
                if (rt == long.class) return 0L;
                if (rt == boolean.class) return Boolean.FALSE;
                if (rt == double.class || rt == float.class) return 0d;
                if (rt == void.class) return null;
                return 0;
            }
        }
        return null;
    }

    private static void release(Peer p, Object thiz) throws Exception {
        p.closed = true;
        stopFrames(p);
        BY_ID.remove(p.id);
        synchronized (BY_OBJECT) {
            BY_OBJECT.remove(thiz);
        }
        setContext(thiz, 0);
    }

    // ------------------------------------------------------------------ GlnkService

    private static final Set<String> sGids = new HashSet<>();
    private static volatile Peer sService;

    private static Object service(Peer p, String name, Object[] a) {
        switch (name) {
            case "native_init":
                return 0;
            case "native_start":
                sService = p;
                StandInDevice.startLanResponder();
                synchronized (sGids) {
                    for (String gid : sGids) {
                        postStatus(gid);
                    }
                }
                return 0;
            case "native_addGID":
                synchronized (sGids) {
                    sGids.add((String) a[0]);
                }
                sService = p;
                postStatus((String) a[0]);
                return 0;
            case "native_delGID":
                synchronized (sGids) {
                    sGids.remove((String) a[0]);
                }
                return 0;
            case "native_getStateByDevId":
                return state(StandInDevice.find((String) a[0]));
            case "native_getGlnkBuildDate":
                return "stand-in";
            case "native_getSvrConnInfo": {
                int st = state(StandInDevice.find((String) a[0])) > 0 ? 2 : 3;
                return obj("nLbsState", st, "nGooSvrState", st, "szGoosvrIp", "").toString();
            }
            case "native_getDevExtInfo": {
                StandInDevice d = StandInDevice.find((String) a[0]);
                if (d == null || d.isOnline()) {
                    return -1;
                }
                postService(json("gooDevExtInfoCb", "gid", d.gid, "nOfflineSvrTs", d.offlineSince()));
                return 0;
            }
            default:
                return null;
        }
    }

    /** 3: online on the LAN, -2: offline (GlnkServiceListener.onChanged). */
    private static int state(StandInDevice d) {
        return d != null && d.isOnline() ? 3 : -2;
    }

    private static void postStatus(String gid) {
        DEVICE.execute(() -> {
            StandInDevice d = StandInDevice.find(gid);
            postService(json("dev_status", "gid", gid, "status", state(d)));
            if (state(d) > 0 && d.abilities != null) {
                postService(json("onDevAbilityCallBack", "pGid", gid, "pDevFuncList", d.capabilities()));
            }
        });
    }

    private static void postService(JSONObject event) {
        Peer s = sService;
        if (s != null && !s.closed) {
            callStatic(s.cls, "postEventFromNative", s.ref, event.toString());
        }
    }

    static void alarmRaised(StandInDevice d, StandInDevice.Alarm a) {
        DEVICE.execute(() -> postService(json("gooSvrAlarmPush", "pGid", d.gid,
                "pAlarm", obj("utcTime", a.utcMs, "nAlarmType", a.type, "nChannelNo", a.channel, "pAlarmPicName", a.picture).toString())));
    }

    // ------------------------------------------------------------------ GlnkCloudSearch

    private static Object cloudSearch(Peer p, String name, Object[] a) {
        if (name.equals("native_setMetaData")) {
            p.gid = str(a[0]);
            p.user = str(a[2]);
            return 0;
        }
        if (!name.equals("native_start")) {
            return null;
        }
        DEVICE.execute(() -> {
            StandInDevice d = StandInDevice.find(p.gid);
            if (d != null) {
                for (StandInDevice.Alarm al : d.alarmsOn(p.user)) {
                    cmd(p, json("onCloudPushInfo", "utcTime", al.utcMs, "nAlarmType", al.type, "nChannelNo", al.channel,
                            "nVirChannelNo", 0, "pAlarmPicName", al.picture));
                }
            }
            cmd(p, json("onSearchEnds", "result", 0));
        });
        return 0;
    }

    /**
     * GlnkCloudAVStream (cloud playback of one device's day, "yyyyMMdd"): the clips the device
     * uploaded that day (one of CLOUD_CLIP_S seconds from each alarm it raised), each period then
     * their count, then the search's end; seekTo(hour, minute, second) plays from that time;
     * cloudPicPathToUrl hands back the picture path (the cloud stand-in's pictures are URLs).
     */
    private static Object cloudStream(Peer p, String name, Object[] a) {
        switch (name) {
            case "native_setMetaData":
                p.gid = str(a[0]);
                p.user = str(a[2]);
                return 0;
            case "native_start":
                DEVICE.execute(() -> {
                    StandInDevice d = StandInDevice.find(p.gid);
                    List<StandInDevice.Alarm> clips = d == null ? new java.util.ArrayList<>() : d.alarmsOn(p.user);
                    for (StandInDevice.Alarm al : clips) {
                        Calendar b = Calendar.getInstance(d.zone());
                        b.setTimeInMillis(al.utcMs);
                        Calendar e = Calendar.getInstance(d.zone());
                        e.setTimeInMillis(al.utcMs + CLOUD_CLIP_S * 1000L);
                        cmd(p, json("onCloudPeriodTime", "nBegHour", b.get(Calendar.HOUR_OF_DAY), "nBegMin", b.get(Calendar.MINUTE),
                                "nBegSec", b.get(Calendar.SECOND), "nEndHour", e.get(Calendar.HOUR_OF_DAY), "nEndMin", e.get(Calendar.MINUTE),
                                "nEndSec", e.get(Calendar.SECOND)));
                    }
                    cmd(p, json("onCloudPeriodCount", "nCount", clips.size()));
                    cmd(p, json("onSearchEnds", "result", 0));
                });
                return 0;
            case "native_seekTo": {
                StandInDevice d = StandInDevice.find(p.gid);
                if (d == null || p.user == null || p.user.length() != 8) {
                    return -1;
                }
                Calendar c = Calendar.getInstance(d.zone());
                c.clear();
                c.set(Integer.parseInt(p.user.substring(0, 4)), Integer.parseInt(p.user.substring(4, 6)) - 1,
                        Integer.parseInt(p.user.substring(6)), ((Number) a[0]).intValue(), ((Number) a[1]).intValue(), ((Number) a[2]).intValue());
                d.cloudSeekWall = System.currentTimeMillis();
                d.cloudPlayingFrom = c.getTimeInMillis();
                return 0;
            }
            case "native_cloudPicPathToUrl":
                // (gid, picture path) as the app passes them: the cloud stand-in's pictures are URLs already
                return str(a[1]);
            default:
                return null;
        }
    }

    /** Length of the clip a device uploads to the cloud for an alarm. */
    static final int CLOUD_CLIP_S = 30;

    // ------------------------------------------------------------------ DataChannel

    private static Object channel(Peer p, Object thiz, String name, Object[] a) {
        switch (name) {
            case "native_setMetaData":
            case "native_setMetaData3":
                p.served = name.equals("native_setMetaData") ? ((Number) a[3]).intValue() : 0;
                p.gid = str(a[0]);
                p.user = str(a[1]);
                p.password = str(a[2]);
                return 0;
            case "native_setMetaData2":
                p.gid = str(a[0]);
                p.user = str(a[2]);
                p.password = str(a[3]);
                return 0;
            case "native_start":
                p.closed = false;
                DEVICE.execute(() -> connect(p));
                return 0;
            case "native_setUseAvBuff":
                p.useAvBuff = ((Number) a[0]).intValue() == 1;
                return null;
            case "native_sendManuData":
                return request(p, (byte[]) a[0]);
            case "native_sendData":
                return ((Number) a[0]).intValue() == 431 ? videoModeRequest(p, (byte[]) a[1]) : null;
            case "native_startStream":
                if (!p.authorized) {
                    return null;
                }
                DEVICE.execute(() -> {
                    cmd(p, json("onStartStreamRsp", "nResult", 1));
                    startStream(p);
                });
                return null;
            case "native_stopStream":
                p.streaming = false;
                DEVICE.execute(() -> cmd(p, json("onStopStreamRsp", "nResult", 1)));
                return null;
            case "native_pbSearch":
                return playbackSearch(p, a);
            case "native_pbSearchDate":
                if (!p.authorized) {
                    return -1;
                }
                DEVICE.execute(() -> {
                    List<int[]> days = p.device.recordDays();
                    cmd(p, json("onPbDateCountRsp", "nCount", days.size()));
                    for (int[] d : days) {
                        cmd(p, json("onPbDateItemRsp", "nYear", d[0], "nMonth", d[1], "nDay", d[2]));
                    }
                });
                return 0;
            case "native_pbPlay": {
                if (!p.authorized) {
                    return -1;
                }
                // plays the first recording at or after the asked moment of its day
                long at = millis(p.device, a, 2);
                StandInDevice.Record rec = p.device.firstRecord(at);
                long from = rec == null ? 0 : Math.max(at, rec.start.getTimeInMillis());
                p.device.playOn(from);
                p.device.playingFrom = from;
                p.device.playbackPaused = false;
                int duration = rec == null ? 0 : (int) ((rec.end.getTimeInMillis() - from) / 1000);
                DEVICE.execute(() -> {
                    cmd(p, json("onPBPlayRsp", "result", rec == null ? 0 : 1, "fileDuration", duration));
                    if (rec != null) {
                        startStream(p);
                    }
                });
                return 0;
            }
            case "native_pbSeekto": {
                // the app passes year, month, day, hour, minute, second
                if (!p.authorized || p.device == null) {
                    return -1;
                }
                long at = millis(p.device, a, 0);
                p.device.playOn(at);
                p.device.playingFrom = p.device.records(at, at).isEmpty() ? 0 : at;
                // the seek's answer (control command 7) ends the app's seeking
                DEVICE.execute(() -> cmd(p, json("onPBCtrlRsp", "result", p.device.playingFrom == 0 ? 0 : 1, "nCtrlCmd", 7)));
                return 0;
            }
            case "native_pbPause":
            case "native_pbResume":
                if (p.device != null) {
                    p.device.playOn(p.device.playingAt());
                    p.device.playbackPaused = name.equals("native_pbPause");
                }
                return p.authorized ? 0 : -1;
            case "native_pbPlus":
                if (p.device != null) {
                    p.device.playOn(p.device.playingAt());
                    p.device.playbackSpeed = ((Number) a[0]).intValue();
                }
                return p.authorized ? 0 : -1;
            case "native_startRecord":
                try {
                    java.io.File f = new java.io.File(new String((byte[]) a[2]));
                    f.getParentFile().mkdirs();
                    p.recording = new java.io.FileOutputStream(f);
                    return 0;
                } catch (java.io.IOException e) {
                    return -1;
                }
            case "native_stopRecord":
                try {
                    if (p.recording != null) {
                        p.recording.close();
                    }
                } catch (java.io.IOException ignored) {
                }
                p.recording = null;
                return null;
            case "native_getFirmwareVersion":
                if (!p.authorized) {
                    return -1;
                }
                DEVICE.execute(() -> cmd(p, json("onFirmwareVersionRsp", "data", obj("AppCom", p.device.firmware,
                        "SolCom", p.device.firmware, "ReleaseTime", "2024-01-01", "HDVersion", "1.0", "DevGID", p.gid).toString())));
                return 0;
            case "native_startFirmwareUpdate":
                if (!p.authorized) {
                    return -1;
                }
                DEVICE.execute(() -> {
                    // downloads the newest release in two halves, installs it, reports done
                    int size = 4 << 20;
                    cmd(p, json("onStartFirmwareUpdateRsp", "nType", 1, "nSize", size, "nCurrLen", size / 2, "nReverse", 30));
                    cmd(p, json("onStartFirmwareUpdateRsp", "nType", 1, "nSize", size, "nCurrLen", size, "nReverse", 0));
                    p.device.firmware = StandInDevice.NEW_FIRMWARE;
                    cmd(p, json("onStartFirmwareUpdateRsp", "nType", 3, "nSize", size, "nCurrLen", size, "nReverse", 0));
                });
                return 0;
            case "native_startTalking":
                if (!p.authorized) {
                    return -1;
                }
                p.device.talking = true;
                DEVICE.execute(() -> cmd(p, json("onTalkingResp", "result", 1)));
                return 0;
            case "native_sendPTZCmd":
                if (!p.authorized) {
                    return -1;
                }
                p.device.ptzMove = ((Number) a[0]).intValue();
                return 0;
            case "native_stopTalking":
                if (p.device != null) {
                    p.device.talking = false;
                }
                return null;
            case "native_release":
                p.authorized = false;
                p.streaming = false;
                return null;
            default:
                return null;
        }
    }

    /** The device's local time from year, month, day, hour, minute, second arguments starting at index i. */
    private static long millis(StandInDevice d, Object[] a, int i) {
        Calendar c = Calendar.getInstance(d.zone());
        c.clear();
        c.set(((Number) a[i]).intValue(), ((Number) a[i + 1]).intValue() - 1, ((Number) a[i + 2]).intValue(),
                ((Number) a[i + 3]).intValue(), ((Number) a[i + 4]).intValue(), ((Number) a[i + 5]).intValue());
        return c.getTimeInMillis();
    }

    /** pbSearch: the SD-card recordings in the time range, count first, then one item each. */
    private static int playbackSearch(Peer p, Object[] a) {
        if (!p.authorized) {
            return -1;
        }
        List<StandInDevice.Record> recs = p.device.records(millis(p.device, a, 2), millis(p.device, a, 8));
        DEVICE.execute(() -> {
            cmd(p, json("onPBSearchRsp", "result", 1, "count", recs.size()));
            for (StandInDevice.Record r : recs) {
                Calendar s = r.start, e = r.end;
                cmd(p, json("onPBSearchItem", "recordType", r.type,
                        "startYear", s.get(Calendar.YEAR), "startMonth", s.get(Calendar.MONTH) + 1, "startDay", s.get(Calendar.DAY_OF_MONTH), "startHour", s.get(Calendar.HOUR_OF_DAY),
                        "startMinute", s.get(Calendar.MINUTE), "startSecond", s.get(Calendar.SECOND), "startMs", s.get(Calendar.MILLISECOND),
                        "endYear", e.get(Calendar.YEAR), "endMonth", e.get(Calendar.MONTH) + 1, "endDay", e.get(Calendar.DAY_OF_MONTH), "endHour", e.get(Calendar.HOUR_OF_DAY),
                        "endMinute", e.get(Calendar.MINUTE), "endSecond", e.get(Calendar.SECOND), "endMs", e.get(Calendar.MILLISECOND)));
            }
        });
        return 0;
    }

    private static void connect(Peer p) {
        cmd(p, json("onConnecting"));
        StandInDevice d = StandInDevice.reach(p.gid, p.user, p.password);
        if (d == null || !d.isOnline()) {
            cmd(p, json("onDisconnected", "errcode", CONN_DEV_OFFLINE));
            return;
        }
        p.device = d;
        cmd(p, json("onConnected", "mode", 1, "ip", "", "port", 0));
        if (!d.accepts(p.user, p.password)) {
            cmd(p, json("onAuthorized", "result", AUTH_USER_PWD_ERROR));
            cmd(p, json("onDisconnected", "errcode", CONN_AUTH_FAILED));
            return;
        }
        p.authorized = true;
        cmd(p, json("onAuthorized", "result", AUTH_OK));
    }

    /** A manufacturer message (zlib-compressed XML_TOPSEE or JSON) from the app to its device. */
    private static int request(Peer p, byte[] data) {
        if (!p.authorized || p.device == null) {
            return -1;
        }
        DEVICE.execute(() -> {
            StandInDevice d = p.device;
            if (p.closed || d == null) {
                return;
            }
            if (!d.isOnline() || d.takeDrop()) {
                drop(p, CONN_DISCONN);
                return;
            }
            try {
                byte[] plain = inflate(data);
                String text = new String(plain, Charset.forName("GB2312")).trim();
                String answer = text.startsWith("{") ? d.answerJson(text) : d.answerXml(text);
                if (answer != null) {
                    callStatic(p.cls, "onIOCtrlManuCallBack", p.ref, deflate(answer.getBytes(Charset.forName("GB2312")), 1));
                }
            } catch (Exception e) {
                Log.e(TAG, "request: " + e);
            }
        });
        return 0;
    }

    /**
     * Data command 431 (_TLV_V_VideoModeRequest: channel as a little-endian short, mode, reserved
     * byte): the connection serves that channel of the NVR from now on, and answers with IO-control
     * 432 carrying the request's body (the channel and mode now served).
     */
    private static int videoModeRequest(Peer p, byte[] body) {
        if (!p.authorized || body == null || body.length < 4) {
            return -1;
        }
        p.served = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
        DEVICE.execute(() -> callStatic(p.cls, "onIOCtrlCallBack", p.ref, body.clone(), 432));
        return 0;
    }

    /** The channels a device's open connections stream now, one each (StandInDevice.channelsServed). */
    static List<Integer> served(StandInDevice d) {
        List<Integer> out = new java.util.ArrayList<>();
        for (Peer p : BY_ID.values()) {
            if (p.device == d && p.authorized && p.streaming) {
                out.add(p.served);
            }
        }
        return out;
    }

    private static void drop(Peer p, int code) {
        p.authorized = false;
        p.streaming = false;
        stopFrames(p);
        cmd(p, json("onDisconnected", "errcode", code));
    }

    /** Called when a device goes off: its open connections drop. */
    static void deviceGone(StandInDevice d) {
        for (Peer p : BY_ID.values()) {
            if (p.device == d && p.authorized) {
                DEVICE.execute(() -> drop(p, CONN_DISCONN));
            }
        }
        postStatus(d.gid);
    }

    private static void startStream(Peer p) {
        p.streaming = true;
        callStatic(p.cls, "onStreamInfoCallBack", p.ref, streamFormat());
    }

    /** GlnkStreamFormat block: H.264 640x360 at 10 fps, 8 kHz mono 16-bit audio. */
    static byte[] streamFormat() {
        ByteBuffer b = ByteBuffer.allocate(GlnkStreamFormat.LENGTH).order(ByteOrder.LITTLE_ENDIAN);
        b.put(0, (byte) 1).put(1, (byte) 1);
        b.putInt(4, 0x34363248).putShort(12, (short) FRAME_W).putShort(14, (short) FRAME_H).put(16, (byte) 10);
        b.putInt(20, 8000).putShort(30, (short) 1).putShort(34, (short) 16);
        return b.array();
    }

    // ------------------------------------------------------------------ players

    private static Object player(Peer p, String name, Object[] a) {
        switch (name) {
            case "native_setDataChannel":
                p.channel = BY_ID.get(((Number) a[0]).longValue());
                return null;
            case "native_setViewRender":
                p.render = BY_ID.get(((Number) a[0]).longValue());
                return null;
            case "native_setDecDataCallBack":
                p.decData = BY_ID.get(((Number) a[0]).longValue());
                p.decType = ((Number) a[1]).intValue();
                return null;
            case "native_start":
                stopFrames(p);
                p.closed = false;
                p.frames = DEVICE.scheduleWithFixedDelay(() -> {
                    try {
                        frame(p);
                    } catch (RuntimeException e) {
                        // a frame the app recycled meanwhile: the stream goes on with the next one
                        Log.e(TAG, "frame: " + e);
                    }
                }, 100, 100, TimeUnit.MILLISECONDS);
                return 0;
            case "native_stop":
                stopFrames(p);
                return 0;
            case "native_getCurTimestamp":
            case "native_getCurDate": {
                StandInDevice d = p.channel == null ? null : p.channel.device;
                return played(d, d == null ? 0 : d.playingAt(), name);
            }
            default:
                return null;
        }
    }

    /** GlnkCloudPlayer: the played moment of its cloud stream's device. */
    private static Object cloudPlayer(Peer p, String name, Object[] a) {
        if (name.equals("native_setCloudAVStream")) {
            p.channel = BY_ID.get(((Number) a[0]).longValue());
            return null;
        }
        if (!name.equals("native_getCurTimestamp")) {
            return null;
        }
        StandInDevice d = p.channel == null ? null : StandInDevice.find(p.channel.gid);
        return played(d, d == null ? 0 : d.cloudPlayingAt(), name);
    }

    /**
     * The played moment at as the players answer it, in the device's zone: getCurDate its day packed as
     * year << 16 | month << 8 | day, getCurTimestamp its milliseconds since that day's midnight; 0 when nothing plays.
     */
    private static int played(StandInDevice d, long at, String name) {
        if (d == null || at == 0) {
            return 0;
        }
        Calendar c = Calendar.getInstance(d.zone());
        c.setTimeInMillis(at);
        return name.equals("native_getCurDate") ? c.get(Calendar.YEAR) << 16 | (c.get(Calendar.MONTH) + 1) << 8 | c.get(Calendar.DAY_OF_MONTH)
                : ((c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE)) * 60 + c.get(Calendar.SECOND)) * 1000 + c.get(Calendar.MILLISECOND);
    }

    private static void stopFrames(Peer p) {
        if (p.frames != null) {
            p.frames.cancel(false);
            p.frames = null;
        }
    }

    /** Plays one plain frame once the player's channel is authorized: a grey picture with a moving bar. */
    private static void frame(Peer p) {
        Peer ch = p.channel;
        if (p.closed || ch == null || !ch.authorized) {
            return;
        }
        if (!ch.streaming) {
            startStream(ch);
        }
        int n = p.frameIndex++;
        boolean iframe = n % 10 == 0;
        java.io.OutputStream rec = ch.recording;
        if (rec != null) {
            try {
                rec.write(new byte[]{0, 0, 0, 1, (byte) (iframe ? 0x65 : 0x41), (byte) n});
            } catch (java.io.IOException ignored) {
            }
        }
        if (ch.useAvBuff) {
            byte[] nal = {0, 0, 0, 1, (byte) (iframe ? 0x65 : 0x41), (byte) n};
            callStatic(ch.cls, "onAVStreamCallBack", ch.ref, nal, 2, n, n * 100, iframe ? 1 : 0);
        }
        Peer r = p.render;
        if (r != null && !r.closed) {
            if (r.bitmap == null || r.bitmap.isRecycled()) {
                Object bmp = callStatic(r.cls, "prepareBitmap", r.ref, FRAME_W, FRAME_H);
                r.bitmap = bmp instanceof Bitmap ? (Bitmap) bmp : null;
            }
            if (r.bitmap != null) {
                Bitmap b = r.bitmap;
                b.eraseColor(Color.GRAY);
                int x = (n * 16) % FRAME_W;
                for (int y = 0; y < FRAME_H; y++) {
                    for (int i = x; i < Math.min(x + 16, FRAME_W); i++) {
                        b.setPixel(i, y, Color.WHITE);
                    }
                }
                if (n == 0) {
                    callStatic(r.cls, "postEventFromNative", r.ref, 1, FRAME_W, FRAME_H, null);
                }
                callStatic(r.cls, "postRender", r.ref, b);
            }
        }
        Peer dec = p.decData;
        if (dec != null && !dec.closed) {
            if (n == 0) {
                callStatic(dec.cls, "onVideoSizeCallBack", dec.ref, FRAME_W, FRAME_H);
            }
            int size = FRAME_W * FRAME_H;
            if (p.decType == 2) {
                callStatic(dec.cls, "onRgbDataCallBack", dec.ref, new byte[size * 2]);
            } else {
                byte[] y = new byte[size];
                java.util.Arrays.fill(y, (byte) 128);
                callStatic(dec.cls, "onYuvDataCallBack", dec.ref, y, new byte[size / 4], new byte[size / 4]);
            }
        }
    }

    private static Object render(Peer p, String name) {
        switch (name) {
            case "nativeLockRender":
            case "native_getVideoWidth":
                return name.equals("nativeLockRender") ? 0 : FRAME_W;
            case "native_getVideoHeight":
                return FRAME_H;
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ LAN search (LanSearcher)

    private static Object lanSearcher(Peer p, Object thiz, String name) {
        if (!name.equals("native_start")) {
            return null;
        }
        WeakReference<?> self = new WeakReference<>(thiz);
        Thread t = new Thread(() -> search(self), TAG + "-search");
        t.setDaemon(true);
        t.start();
        return 0;
    }

    private static void search(WeakReference<?> self) {
        Set<String> found = new HashSet<>();
        try (DatagramSocket s = new DatagramSocket()) {
            s.setBroadcast(true);
            s.setSoTimeout(300);
            byte[] req = "<SEARCH_IPC/>".getBytes(StandardCharsets.UTF_8);
            InetAddress target = InetAddress.getByName(System.getProperty("ipc.search.address", "255.255.255.255"));
            s.send(new DatagramPacket(req, req.length, target, Integer.getInteger("ipc.search.port", 9013)));
            long end = System.currentTimeMillis() + 1500;
            byte[] buf = new byte[4096];
            while (System.currentTimeMillis() < end) {
                DatagramPacket pk = new DatagramPacket(buf, buf.length);
                try {
                    s.receive(pk);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                ipc.android.sdk.com.NetSDK_IPC_ENTRY entry = ipc.android.sdk.com.NetSDK_IPC_ENTRY.fromXML(
                        new String(pk.getData(), 0, pk.getLength(), StandardCharsets.UTF_8));
                Object o = self.get();
                if (entry != null && o != null && found.add(entry.getP2PID())) {
                    callInstance(o, "onLanSearchResult", entry.getP2PID(), pk.getAddress().getHostAddress(), pk.getPort(), 0);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "LAN search: " + e);
        }
        Object o = self.get();
        if (o != null) {
            callInstance(o, "onLanSearchFinish");
        }
    }

    // ------------------------------------------------------------------ helpers

    private static JSONObject json(String name, Object... keyValues) {
        try {
            return obj(keyValues).put("name", name);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject obj(Object... keyValues) {
        try {
            JSONObject j = new JSONObject();
            for (int i = 0; i < keyValues.length; i += 2) {
                j.put((String) keyValues[i], keyValues[i + 1]);
            }
            return j;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void cmd(Peer p, JSONObject j) {
        if (!p.closed) {
            callStatic(p.cls, "onCmdMsgCallBack", p.ref, j.toString());
        }
    }

    private static String str(Object o) {
        return o instanceof byte[] ? new String((byte[]) o) : (String) o;
    }

    private static void setContext(Object thiz, long id) throws IllegalAccessException {
        for (Class<?> k = thiz.getClass(); k != null; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField("mNativeContext");
                f.setAccessible(true);
                f.setLong(thiz, id);
                return;
            } catch (NoSuchFieldException ignored) {
            }
        }
    }

    private static Object callStatic(Class<?> c, String name, Object... args) {
        return invoke(c, null, name, args);
    }

    private static Object callInstance(Object o, String name, Object... args) {
        return invoke(o.getClass(), o, name, args);
    }

    private static Object invoke(Class<?> c, Object target, String name, Object... args) {
        for (Method m : c.getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                try {
                    m.setAccessible(true);
                    return m.invoke(target, args);
                } catch (Exception e) {
                    Log.e(TAG, name + ": " + e);
                    return null;
                }
            }
        }
        return null;
    }

    static byte[] deflate(byte[] data, int level) {
        Deflater d = new Deflater(level);
        d.setInput(data);
        d.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) {
            out.write(buf, 0, d.deflate(buf));
        }
        d.end();
        return out.toByteArray();
    }

    static byte[] inflate(byte[] data) throws DataFormatException {
        Inflater inf = new Inflater();
        inf.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!inf.finished()) {
            int n = inf.inflate(buf);
            if (n == 0 && (inf.needsInput() || inf.needsDictionary())) {
                break;
            }
            out.write(buf, 0, n);
        }
        inf.end();
        return out.toByteArray();
    }
}
