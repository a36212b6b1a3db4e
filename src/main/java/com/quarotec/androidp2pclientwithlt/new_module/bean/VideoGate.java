package com.quarotec.androidp2pclientwithlt.new_module.bean;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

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
 * The line-crossing (video gate) alarm of a device as its XML carries it: the switch, the arming
 * mode and its weekly hour masks (timeSpanCfg, one 24-bit mask per day, index 0 Sunday), the
 * lines (coordinates in percent of the picture), and the alarm actions (frames, tracking, red-blue
 * light, push and voice, each with up to four time spans). The view size is kept here only so
 * that screens convert pixels back to percent with the numbers they used to draw.
 */
public class VideoGate {

    public static final int TIME_SPAN_COUNT = 4;

    public static class Line {
        public int enable = 1;
        public int fromx = 20;
        public int fromy = 50;
        public int tox = 80;
        public int toy = 50;
        public int direction = 0;
        public int enableDay = 1;
        public int enableNight = 1;
        public int sensitivity = 50;
        public int type = 16;
    }

    public static class Workday {
        public static class TimeSpan {
            public String StartTime = "00:00:00";
            public String EndTime = "23:59:59";
        }

        public String Day = "7";
        public List<TimeSpan> mTimespans = new ArrayList<>();
    }

    public static class AlarmAction {
        public static class TimeSpan {
            public String StartTime = "00:00:00";
            public String EndTime = "23:59:59";
        }

        public static class TimeSpanList {
            public TimeSpan[] timeSpans = newSpans();
        }

        public static class AudioPlayAction {
            public int enable = 0;
            public int enableNight = 0;
            public int enable_flag = 0;
            public int times = 1;
            public int intervel = 0;
            public String fileName = "";
            public TimeSpanList audioTimeSpan = new TimeSpanList();
        }

        public int drawrect = 0;
        public int draw_target = 0;
        public int track_human = 0;
        public int alarm_led = 0;
        public int alarm_push = 0;
        public TimeSpanList timeSpanAlarmLed = new TimeSpanList();
        public TimeSpanList timeSpanAlarmPush = new TimeSpanList();
        public AudioPlayAction audioPlayAction = new AudioPlayAction();

        private static TimeSpan[] newSpans() {
            TimeSpan[] spans = new TimeSpan[TIME_SPAN_COUNT];
            for (int i = 0; i < spans.length; i++) {
                spans[i] = new TimeSpan();
            }
            return spans;
        }
    }

    public int Enable = 1;
    public int arming_flag = 1;
    public int[] timeSpanCfg = {0xFFFFFF, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF};
    public Line[] lines = {new Line()};
    public AlarmAction alarmAction = new AlarmAction();

    private List<Workday> mWorkdays = new ArrayList<>();
    private int videoViewWidth;
    private int videoViewHeight;

    public void setWorkdays(List<Workday> workdays) {
        mWorkdays = new ArrayList<>(workdays);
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

    /**
     * The settings as a VideoGate element, without the XML declaration (it goes inside a message
     * body).
     */
    public String toXMLString() {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = doc.createElement("VideoGate");
            doc.appendChild(root);
            root.setAttribute("Enable", String.valueOf(Enable));
            root.setAttribute("arming_flag", String.valueOf(arming_flag));

            Element cfg = child(doc, root, "TimeSpanCfg");
            for (int i = 0; i < timeSpanCfg.length; i++) {
                cfg.setAttribute("day" + i, String.valueOf(timeSpanCfg[i]));
            }
            Element workdays = child(doc, root, "Workdays");
            for (Workday w : mWorkdays) {
                Element we = child(doc, workdays, "Workday");
                we.setAttribute("Day", w.Day);
                for (Workday.TimeSpan s : w.mTimespans) {
                    Element se = child(doc, we, "TimeSpan");
                    se.setAttribute("StartTime", s.StartTime);
                    se.setAttribute("EndTime", s.EndTime);
                }
            }
            Element linesElement = child(doc, root, "Lines");
            for (Line l : lines) {
                Element le = child(doc, linesElement, "Line");
                le.setAttribute("enable", String.valueOf(l.enable));
                le.setAttribute("fromx", String.valueOf(l.fromx));
                le.setAttribute("fromy", String.valueOf(l.fromy));
                le.setAttribute("tox", String.valueOf(l.tox));
                le.setAttribute("toy", String.valueOf(l.toy));
                le.setAttribute("direction", String.valueOf(l.direction));
                le.setAttribute("enableDay", String.valueOf(l.enableDay));
                le.setAttribute("enableNight", String.valueOf(l.enableNight));
                le.setAttribute("sensitivity", String.valueOf(l.sensitivity));
                le.setAttribute("type", String.valueOf(l.type));
            }
            AlarmAction a = alarmAction;
            Element action = child(doc, root, "AlarmAction");
            action.setAttribute("drawrect", String.valueOf(a.drawrect));
            action.setAttribute("draw_target", String.valueOf(a.draw_target));
            action.setAttribute("track_human", String.valueOf(a.track_human));
            action.setAttribute("alarm_led", String.valueOf(a.alarm_led));
            action.setAttribute("alarm_push", String.valueOf(a.alarm_push));
            writeSpans(doc, child(doc, action, "AlarmLed"), a.timeSpanAlarmLed);
            writeSpans(doc, child(doc, action, "AlarmPush"), a.timeSpanAlarmPush);
            AlarmAction.AudioPlayAction p = a.audioPlayAction;
            Element audio = child(doc, action, "AudioPlayAction");
            audio.setAttribute("Enable", String.valueOf(p.enable));
            audio.setAttribute("EnableNight", String.valueOf(p.enableNight));
            audio.setAttribute("enable_flag", String.valueOf(p.enable_flag));
            audio.setAttribute("Times", String.valueOf(p.times));
            audio.setAttribute("Intervel", String.valueOf(p.intervel));
            audio.setAttribute("FileName", p.fileName == null ? "" : p.fileName);
            writeSpans(doc, audio, p.audioTimeSpan);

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
     * Fills this bean from a VideoGate element and returns it; null when the text holds none.
     */
    public VideoGate fromXml(String xml) {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.trim().getBytes("UTF-8")));
            NodeList found = doc.getElementsByTagName("VideoGate");
            if (found.getLength() == 0) {
                return null;
            }
            Element root = (Element) found.item(0);
            Enable = num(root, "Enable", Enable);
            arming_flag = num(root, "arming_flag", arming_flag);

            Element cfg = first(root, "TimeSpanCfg");
            if (cfg != null) {
                for (int i = 0; i < timeSpanCfg.length; i++) {
                    timeSpanCfg[i] = num(cfg, "day" + i, timeSpanCfg[i]);
                }
            }
            Element workdays = first(root, "Workdays");
            if (workdays != null) {
                mWorkdays.clear();
                for (Element we : children(workdays, "Workday")) {
                    Workday w = new Workday();
                    w.Day = we.hasAttribute("Day") ? we.getAttribute("Day") : w.Day;
                    for (Element se : children(we, "TimeSpan")) {
                        Workday.TimeSpan s = new Workday.TimeSpan();
                        s.StartTime = se.getAttribute("StartTime");
                        s.EndTime = se.getAttribute("EndTime");
                        w.mTimespans.add(s);
                    }
                    mWorkdays.add(w);
                }
            }
            Element linesElement = first(root, "Lines");
            if (linesElement != null && !children(linesElement, "Line").isEmpty()) {
                List<Element> list = children(linesElement, "Line");
                lines = new Line[list.size()];
                for (int i = 0; i < lines.length; i++) {
                    Element le = list.get(i);
                    Line l = new Line();
                    l.enable = num(le, "enable", l.enable);
                    l.fromx = num(le, "fromx", l.fromx);
                    l.fromy = num(le, "fromy", l.fromy);
                    l.tox = num(le, "tox", l.tox);
                    l.toy = num(le, "toy", l.toy);
                    l.direction = num(le, "direction", l.direction);
                    l.enableDay = num(le, "enableDay", l.enableDay);
                    l.enableNight = num(le, "enableNight", l.enableNight);
                    l.sensitivity = num(le, "sensitivity", l.sensitivity);
                    l.type = num(le, "type", l.type);
                    lines[i] = l;
                }
            }
            Element action = first(root, "AlarmAction");
            if (action != null) {
                AlarmAction a = alarmAction;
                a.drawrect = num(action, "drawrect", a.drawrect);
                a.draw_target = num(action, "draw_target", a.draw_target);
                a.track_human = num(action, "track_human", a.track_human);
                a.alarm_led = num(action, "alarm_led", a.alarm_led);
                a.alarm_push = num(action, "alarm_push", a.alarm_push);
                readSpans(first(action, "AlarmLed"), a.timeSpanAlarmLed);
                readSpans(first(action, "AlarmPush"), a.timeSpanAlarmPush);
                Element audio = first(action, "AudioPlayAction");
                if (audio != null) {
                    AlarmAction.AudioPlayAction p = a.audioPlayAction;
                    p.enable = num(audio, "Enable", p.enable);
                    p.enableNight = num(audio, "EnableNight", p.enableNight);
                    p.enable_flag = num(audio, "enable_flag", p.enable_flag);
                    p.times = num(audio, "Times", p.times);
                    p.intervel = num(audio, "Intervel", p.intervel);
                    p.fileName = audio.getAttribute("FileName");
                    readSpans(audio, p.audioTimeSpan);
                }
            }
            return this;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void writeSpans(Document doc, Element parent, AlarmAction.TimeSpanList list) {
        for (AlarmAction.TimeSpan s : list.timeSpans) {
            Element se = child(doc, parent, "TimeSpan");
            se.setAttribute("StartTime", s.StartTime);
            se.setAttribute("EndTime", s.EndTime);
        }
    }

    private static void readSpans(Element parent, AlarmAction.TimeSpanList list) {
        if (parent == null) {
            return;
        }
        List<Element> spans = children(parent, "TimeSpan");
        for (int i = 0; i < spans.size() && i < list.timeSpans.length; i++) {
            list.timeSpans[i].StartTime = spans.get(i).getAttribute("StartTime");
            list.timeSpans[i].EndTime = spans.get(i).getAttribute("EndTime");
        }
    }

    private static Element child(Document doc, Element parent, String name) {
        Element e = doc.createElement(name);
        parent.appendChild(e);
        return e;
    }

    private static int num(Element e, String name, int def) {
        try {
            return e.hasAttribute(name) ? Integer.parseInt(e.getAttribute(name).trim()) : def;
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    private static Element first(Element parent, String name) {
        List<Element> list = children(parent, name);
        return list.isEmpty() ? null : list.get(0);
    }

    private static List<Element> children(Element parent, String name) {
        List<Element> list = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node n = nodes.item(i);
            if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(name)) {
                list.add((Element) n);
            }
        }
        return list;
    }
}
