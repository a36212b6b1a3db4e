/*
 * Holds the line-crossing alarm as typed fields and converts it to and from the device's VideoGate
 * XML, using the element helpers and parser factory of NetSDK_SmartAlarmBase. Unlike in the
 * smart-alarm beans, numbers here are ints and the line and span counts are fixed arrays.
 * toXMLString therefore always writes seven day masks, four lines and four spans per action list,
 * whatever was set. fromXml updates this same instance in place and returns it, so anything the
 * XML leaves out keeps what the object held before. Parsing failures give null; writing failures
 * give an empty string.
 */
package com.quarotec.androidp2pclientwithlt.new_module.bean;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * The line-crossing alarm of a device (config get 807, set 828): up to four lines drawn in percent
 * of the picture, the arming schedule (one 24-bit hour mask per day in timeSpanCfg, day 0 Sunday)
 * and the alarm actions with their time spans.
 */
public class VideoGate {
    /**
     * Sizes of the fixed line and span arrays: reading never fills more than these, and writing
     * always emits exactly this many.
     */
    private static final int LINES = 4;
    private static final int SPANS = 4;

    public static class Line {
        public int enable;
        public int type;
        /**
         * A new line starts disabled, with sensitivity 50, day and night both on, and every
         * coordinate at 0.
         */
        public int sensitivity = 50;
        public int direction;
        public int enableDay = 1;
        public int enableNight = 1;
        public int fromx;
        public int fromy;
        public int tox;
        public int toy;
    }

    public static class AlarmAction {
        public static class TimeSpan {
            public String StartTime = "00:00:00";
            public String EndTime = "23:59:59";
        }

        public static class TimeSpans {
            /**
             * Each TimeSpans gets its own four whole-day spans, so separate lists never share
             * TimeSpan objects.
             */
            public TimeSpan[] timeSpans = newSpans();
        }

        public static class AudioPlayAction {
            public int enable;
            public int enableNight;
            public int enable_flag;
            public int times = 1;
            public int intervel;
            public String fileName = "";
            public TimeSpans audioTimeSpan = new TimeSpans();
        }

        public int alarm_push;
        public int alarm_led;
        public int track_human;
        public int drawrect;
        public int draw_target;
        public AudioPlayAction audioPlayAction = new AudioPlayAction();
        public TimeSpans timeSpanAlarmPush = new TimeSpans();
        public TimeSpans timeSpanAlarmLed = new TimeSpans();
    }

    /**
     * A separate type from NetSDK_SmartAlarmBase.Workday with the same shape, so a list of one
     * cannot be passed as a list of the other.
     */
    public static class Workday {
        public static class TimeSpan {
            public String StartTime = "00:00:00";
            public String EndTime = "23:59:59";
        }

        public String Day = "7";
        public List<TimeSpan> mTimespans = new ArrayList<>();
    }

    public int Enable;
    public int arming_flag = 1;
    /**
     * Index i is written and read as the attribute "day" + i, from day0 to day6.
     */
    public int[] timeSpanCfg = new int[7];
    public Line[] lines = newLines();
    public AlarmAction alarmAction = new AlarmAction();
    /**
     * Private and never null: setWorkdays swaps null for an empty list, so the write loop can
     * always iterate it.
     */
    private List<Workday> workdays = new ArrayList<>();
    /**
     * Written out and read back as attributes of the root element, next to Enable.
     */
    private int videoViewWidth;
    private int videoViewHeight;

    private static Line[] newLines() {
        Line[] lines = new Line[LINES];
        for (int i = 0; i < LINES; i++) {
            lines[i] = new Line();
        }
        return lines;
    }

    private static AlarmAction.TimeSpan[] newSpans() {
        AlarmAction.TimeSpan[] spans = new AlarmAction.TimeSpan[SPANS];
        for (int i = 0; i < SPANS; i++) {
            spans[i] = new AlarmAction.TimeSpan();
        }
        return spans;
    }

    public void setWorkdays(List<Workday> workdays) {
        // The list passed in is stored by reference, so later changes to it show up in the next
        // toXMLString.
        this.workdays = workdays == null ? new ArrayList<>() : workdays;
    }

    public int getVideoViewWidth() {
        return videoViewWidth;
    }

    public void setVideoViewWidth(int videoViewWidth) {
        this.videoViewWidth = videoViewWidth;
    }

    public int getVideoViewHeight() {
        return videoViewHeight;
    }

    public void setVideoViewHeight(int videoViewHeight) {
        this.videoViewHeight = videoViewHeight;
    }

    public String toXMLString() {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = doc.createElement("VideoGate");
            doc.appendChild(root);
            root.setAttribute("Enable", String.valueOf(Enable));
            root.setAttribute("arming_flag", String.valueOf(arming_flag));
            root.setAttribute("videoViewWidth", String.valueOf(videoViewWidth));
            root.setAttribute("videoViewHeight", String.valueOf(videoViewHeight));
            Element cfg = NetSDK_SmartAlarmBase.child(doc, root, "TimeSpanCfg");
            // All seven entries are written, zeros included, so an unset day still appears, for
            // example as day4="0".
            for (int i = 0; i < timeSpanCfg.length; i++) {
                cfg.setAttribute("day" + i, String.valueOf(timeSpanCfg[i]));
            }
            Element linesE = NetSDK_SmartAlarmBase.child(doc, root, "Lines");
            for (Line l : lines) {
                Element e = NetSDK_SmartAlarmBase.child(doc, linesE, "Line");
                // v[i] is written under LINE_ATTRS[i], so these values must stay in the same order
                // as LINE_ATTRS. Reordering either one swaps attributes, for example putting fromx
                // under type.
                int[] v = {l.enable, l.type, l.sensitivity, l.direction, l.enableDay, l.enableNight, l.fromx, l.fromy, l.tox, l.toy};
                for (int i = 0; i < LINE_ATTRS.length; i++) {
                    e.setAttribute(LINE_ATTRS[i], String.valueOf(v[i]));
                }
            }
            AlarmAction a = alarmAction;
            Element action = NetSDK_SmartAlarmBase.child(doc, root, "AlarmAction");
            action.setAttribute("alarm_push", String.valueOf(a.alarm_push));
            action.setAttribute("alarm_led", String.valueOf(a.alarm_led));
            action.setAttribute("track_human", String.valueOf(a.track_human));
            action.setAttribute("drawrect", String.valueOf(a.drawrect));
            action.setAttribute("draw_target", String.valueOf(a.draw_target));
            Element audio = NetSDK_SmartAlarmBase.child(doc, action, "AudioPlayAction");
            audio.setAttribute("enable", String.valueOf(a.audioPlayAction.enable));
            audio.setAttribute("enableNight", String.valueOf(a.audioPlayAction.enableNight));
            audio.setAttribute("enable_flag", String.valueOf(a.audioPlayAction.enable_flag));
            audio.setAttribute("times", String.valueOf(a.audioPlayAction.times));
            audio.setAttribute("intervel", String.valueOf(a.audioPlayAction.intervel));
            audio.setAttribute("fileName", a.audioPlayAction.fileName);
            // Voice spans go inside AudioPlayAction, while push and light spans get their own
            // AlarmPush and AlarmLed children of AlarmAction, in that order.
            writeSpans(doc, audio, a.audioPlayAction.audioTimeSpan);
            writeSpans(doc, NetSDK_SmartAlarmBase.child(doc, action, "AlarmPush"), a.timeSpanAlarmPush);
            writeSpans(doc, NetSDK_SmartAlarmBase.child(doc, action, "AlarmLed"), a.timeSpanAlarmLed);
            Element days = NetSDK_SmartAlarmBase.child(doc, root, "Workdays");
            // Workday spans are a growable list, so their count follows the data, unlike the fixed
            // four-span arrays above.
            for (Workday w : workdays) {
                Element we = NetSDK_SmartAlarmBase.child(doc, days, "Workday");
                we.setAttribute("Day", w.Day);
                for (Workday.TimeSpan s : w.mTimespans) {
                    Element se = NetSDK_SmartAlarmBase.child(doc, we, "TimeSpan");
                    se.setAttribute("StartTime", s.StartTime);
                    se.setAttribute("EndTime", s.EndTime);
                }
            }
            StringWriter sw = new StringWriter();
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            t.transform(new DOMSource(doc), new StreamResult(sw));
            return sw.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Attribute names that match, position by position, the value array built in toXMLString;
     * fromXml reads the same names one at a time instead.
     */
    private static final String[] LINE_ATTRS = {"enable", "type", "sensitivity", "direction", "enableDay", "enableNight",
            "fromx", "fromy", "tox", "toy"};

    /**
     * Fills this gate from the device XML and returns it, or null when the XML cannot be read.
     */
    public VideoGate fromXml(String xml) {
        try {
            // The trimmed string is parsed as UTF-8 bytes; a null string fails here and the method
            // returns null.
            Document doc = NetSDK_SmartAlarmBase.parserFactory().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.trim().getBytes("UTF-8")));
            Element root = doc.getDocumentElement();
            // Each num call falls back to the current field value, so a missing or non-numeric
            // attribute leaves the earlier value untouched.
            Enable = num(root, "Enable", Enable);
            arming_flag = num(root, "arming_flag", arming_flag);
            videoViewWidth = num(root, "videoViewWidth", videoViewWidth);
            videoViewHeight = num(root, "videoViewHeight", videoViewHeight);
            Element cfg = NetSDK_SmartAlarmBase.first(root, "TimeSpanCfg");
            if (cfg != null) {
                for (int i = 0; i < timeSpanCfg.length; i++) {
                    timeSpanCfg[i] = num(cfg, "day" + i, timeSpanCfg[i]);
                }
            }
            Element linesE = NetSDK_SmartAlarmBase.first(root, "Lines");
            if (linesE != null) {
                List<Element> list = NetSDK_SmartAlarmBase.children(linesE, "Line");
                // Only the first four Line elements are used, and with fewer, the remaining
                // entries keep their previous values rather than being reset. For example, two
                // Line elements update only lines[0] and lines[1].
                for (int i = 0; i < list.size() && i < LINES; i++) {
                    Element e = list.get(i);
                    Line l = lines[i];
                    l.enable = num(e, "enable", l.enable);
                    l.type = num(e, "type", l.type);
                    l.sensitivity = num(e, "sensitivity", l.sensitivity);
                    l.direction = num(e, "direction", l.direction);
                    l.enableDay = num(e, "enableDay", l.enableDay);
                    l.enableNight = num(e, "enableNight", l.enableNight);
                    l.fromx = num(e, "fromx", l.fromx);
                    l.fromy = num(e, "fromy", l.fromy);
                    l.tox = num(e, "tox", l.tox);
                    l.toy = num(e, "toy", l.toy);
                }
            }
            Element action = NetSDK_SmartAlarmBase.first(root, "AlarmAction");
            if (action != null) {
                AlarmAction a = alarmAction;
                a.alarm_push = num(action, "alarm_push", a.alarm_push);
                a.alarm_led = num(action, "alarm_led", a.alarm_led);
                a.track_human = num(action, "track_human", a.track_human);
                a.drawrect = num(action, "drawrect", a.drawrect);
                a.draw_target = num(action, "draw_target", a.draw_target);
                Element audio = NetSDK_SmartAlarmBase.first(action, "AudioPlayAction");
                if (audio != null) {
                    AlarmAction.AudioPlayAction p = a.audioPlayAction;
                    p.enable = num(audio, "enable", p.enable);
                    p.enableNight = num(audio, "enableNight", p.enableNight);
                    p.enable_flag = num(audio, "enable_flag", p.enable_flag);
                    p.times = num(audio, "times", p.times);
                    p.intervel = num(audio, "intervel", p.intervel);
                    p.fileName = NetSDK_SmartAlarmBase.attr(audio, "fileName", p.fileName);
                    readSpans(audio, p.audioTimeSpan);
                }
                // readSpans accepts a null element, so a missing AlarmPush or AlarmLed child
                // leaves those spans as they were.
                readSpans(NetSDK_SmartAlarmBase.first(action, "AlarmPush"), a.timeSpanAlarmPush);
                readSpans(NetSDK_SmartAlarmBase.first(action, "AlarmLed"), a.timeSpanAlarmLed);
            }
            Element days = NetSDK_SmartAlarmBase.first(root, "Workdays");
            if (days != null) {
                // Replaced with a new list only when a Workdays element exists; without one, the
                // earlier workdays are kept.
                workdays = new ArrayList<>();
                for (Element we : NetSDK_SmartAlarmBase.children(days, "Workday")) {
                    Workday w = new Workday();
                    w.Day = NetSDK_SmartAlarmBase.attr(we, "Day", w.Day);
                    for (Element se : NetSDK_SmartAlarmBase.children(we, "TimeSpan")) {
                        Workday.TimeSpan s = new Workday.TimeSpan();
                        s.StartTime = NetSDK_SmartAlarmBase.attr(se, "StartTime", s.StartTime);
                        s.EndTime = NetSDK_SmartAlarmBase.attr(se, "EndTime", s.EndTime);
                        w.mTimespans.add(s);
                    }
                    workdays.add(w);
                }
            }
            // The same instance comes back already updated, so the return value matters mainly for
            // detecting null.
            return this;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns def when the attribute is missing or is not a plain integer. For example,
     * enable="1.0" or enable="" yields def, while enable="-3" parses to -3.
     */
    private static int num(Element e, String name, int def) {
        try {
            return e.hasAttribute(name) ? Integer.parseInt(e.getAttribute(name)) : def;
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    /**
     * Writes every entry of the fixed array, which is four TimeSpan children for a default
     * TimeSpans.
     */
    private static void writeSpans(Document doc, Element parent, AlarmAction.TimeSpans spans) {
        for (AlarmAction.TimeSpan s : spans.timeSpans) {
            Element se = NetSDK_SmartAlarmBase.child(doc, parent, "TimeSpan");
            se.setAttribute("StartTime", s.StartTime);
            se.setAttribute("EndTime", s.EndTime);
        }
    }

    /**
     * Updates the existing span objects in place, changing only as many spans as there are
     * TimeSpan children, up to the array length. For example, two children change spans 0 and 1
     * and leave spans 2 and 3 as they were.
     */
    private static void readSpans(Element parent, AlarmAction.TimeSpans spans) {
        if (parent == null) {
            return;
        }
        List<Element> list = NetSDK_SmartAlarmBase.children(parent, "TimeSpan");
        for (int i = 0; i < list.size() && i < spans.timeSpans.length; i++) {
            spans.timeSpans[i].StartTime = NetSDK_SmartAlarmBase.attr(list.get(i), "StartTime", spans.timeSpans[i].StartTime);
            spans.timeSpans[i].EndTime = NetSDK_SmartAlarmBase.attr(list.get(i), "EndTime", spans.timeSpans[i].EndTime);
        }
    }
}
