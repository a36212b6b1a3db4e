/*
 * Turns a smart-alarm bean into device XML and back; subclasses supply only the root tag and their
 * own extra settings. toXMLString writes the common root attributes, calls writeExtra, then
 * appends the schedule, workday, light, push, voice and polygon children in a fixed order. parse
 * fills the bean the subclass factory passes in, reading the same pieces with readExtra called
 * between the attributes and the children. VideoGate reuses the element helpers here, and both
 * VideoGate and NetworkConfig take their parser from parserFactory.
 */
package com.quarotec.androidp2pclientwithlt.new_module.bean;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * What the smart alarms (person detection, flame and smoke) share in the device XML: arming
 * schedule, alarm area, push, red-blue light and voice actions. The root element carries the
 * plain settings as attributes; TimeSpanCfg (one 24-bit hour mask per day, "day0" Sunday), the
 * workdays, the light, push and voice time spans and the polygon are child elements.
 */
public abstract class NetSDK_SmartAlarmBase {

    /**
     * A day entry with its time spans; a TimeSpan whose times are never set covers the whole day,
     * from 00:00:00 to 23:59:59.
     */
    public static class Workday {
        public static class TimeSpan {
            public String StartTime = "00:00:00";
            public String EndTime = "23:59:59";
        }

        public String Day = "7";
        public List<TimeSpan> mTimespans = new ArrayList<>();
    }

    public static class Point {
        public String x = "0";
        public String y = "0";
    }

    public static class AudioPlayAction {
        public String Enable = "0";
        public String EnableNight = "0";
        public String enable_flag = "0";
        public String Times = "1";
        public String Intervel = "0";
        public String FileName = "";
        public List<Workday.TimeSpan> audioTimespan = new ArrayList<>();
    }

    public String Enable = "0";
    public String Sensitivity = "50";
    public String arming_flag = "1";
    public String alarm_push = "0";
    public String alarm_led_enable = "0";
    public boolean drawrect = false;
    /**
     * Keyed by attribute name, so the keys are whatever names the device sent. When writing,
     * HashMap iteration decides the attribute order, not the day order.
     */
    public HashMap<String, Integer> TimeSpanCfg = new HashMap<>();
    public List<Workday> mWorkdays = new ArrayList<>();
    public List<Workday.TimeSpan> timespanAlarmLed = new ArrayList<>();
    public List<Workday.TimeSpan> timespanAlarmPush = new ArrayList<>();
    public AudioPlayAction audioPlayAction = new AudioPlayAction();
    public List<Point> mPolygonPoints = new ArrayList<>();

    /**
     * Defaults to true, so toXMLString includes the declaration unless addHead(false) was called
     * before it.
     */
    private boolean mHead = true;

    /**
     * Whether toXMLString starts with the XML declaration.
     */
    public void addHead(boolean head) {
        mHead = head;
    }

    protected abstract String tag();

    /**
     * Writes the settings only this alarm has.
     */
    protected abstract void writeExtra(Element root, Document doc);

    /**
     * Reads the settings only this alarm has.
     */
    protected abstract void readExtra(Element root);

    public String toXMLString() {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = doc.createElement(tag());
            doc.appendChild(root);
            root.setAttribute("Enable", Enable);
            root.setAttribute("Sensitivity", Sensitivity);
            root.setAttribute("arming_flag", arming_flag);
            root.setAttribute("alarm_push", alarm_push);
            root.setAttribute("alarm_led_enable", alarm_led_enable);
            root.setAttribute("drawrect", flag(drawrect));
            // Runs before any child is appended, so subclass children such as Sensitivitys come
            // ahead of TimeSpanCfg in the output.
            writeExtra(root, doc);

            Element cfg = child(doc, root, "TimeSpanCfg");
            // Each value is written as a decimal integer; an empty map still produces an empty
            // TimeSpanCfg element.
            for (Map.Entry<String, Integer> e : TimeSpanCfg.entrySet()) {
                cfg.setAttribute(e.getKey(), String.valueOf(e.getValue()));
            }
            Element workdays = child(doc, root, "Workdays");
            for (Workday w : mWorkdays) {
                Element we = child(doc, workdays, "Workday");
                we.setAttribute("Day", w.Day);
                writeSpans(doc, we, w.mTimespans);
            }
            writeSpans(doc, child(doc, root, "AlarmLed"), timespanAlarmLed);
            writeSpans(doc, child(doc, root, "AlarmPush"), timespanAlarmPush);
            Element audio = child(doc, root, "AudioPlayAction");
            audio.setAttribute("Enable", audioPlayAction.Enable);
            audio.setAttribute("EnableNight", audioPlayAction.EnableNight);
            audio.setAttribute("enable_flag", audioPlayAction.enable_flag);
            audio.setAttribute("Times", audioPlayAction.Times);
            audio.setAttribute("Intervel", audioPlayAction.Intervel);
            audio.setAttribute("FileName", audioPlayAction.FileName);
            writeSpans(doc, audio, audioPlayAction.audioTimespan);
            Element polygon = child(doc, root, "PolygonPoints");
            for (Point p : mPolygonPoints) {
                Element pe = child(doc, polygon, "Point");
                pe.setAttribute("x", p.x);
                pe.setAttribute("y", p.y);
            }

            StringWriter sw = new StringWriter();
            Transformer t = TransformerFactory.newInstance().newTransformer();
            // OMIT_XML_DECLARATION takes "yes" to drop the declaration, so mHead is inverted here.
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, mHead ? "no" : "yes");
            t.transform(new DOMSource(doc), new StreamResult(sw));
            return sw.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Fills the bean from the device XML; null when it cannot be read.
     */
    protected static <T extends NetSDK_SmartAlarmBase> T parse(String xml, T bean) {
        try {
            // trim removes whitespace in front of an XML declaration, which the parser would
            // otherwise reject. The string is encoded as UTF-8, the XML default when no
            // declaration says otherwise. A null string throws here and ends in the catch below.
            Document doc = parserFactory().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.trim().getBytes("UTF-8")));
            Element root = doc.getDocumentElement();
            // Each attr call keeps the bean's current value when the attribute is absent, so a
            // fresh bean keeps the field defaults for anything the device left out.
            bean.Enable = attr(root, "Enable", bean.Enable);
            bean.Sensitivity = attr(root, "Sensitivity", bean.Sensitivity);
            bean.arming_flag = attr(root, "arming_flag", bean.arming_flag);
            bean.alarm_push = attr(root, "alarm_push", bean.alarm_push);
            bean.alarm_led_enable = attr(root, "alarm_led_enable", bean.alarm_led_enable);
            bean.drawrect = "1".equals(attr(root, "drawrect", "0"));
            bean.readExtra(root);

            Element cfg = first(root, "TimeSpanCfg");
            if (cfg != null) {
                // Every attribute becomes a map entry. One whose value is not an integer, such as
                // day3="", is skipped, and the other attributes are still read.
                for (int i = 0; i < cfg.getAttributes().getLength(); i++) {
                    Node a = cfg.getAttributes().item(i);
                    try {
                        bean.TimeSpanCfg.put(a.getNodeName(), Integer.parseInt(a.getNodeValue()));
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
            Element workdays = first(root, "Workdays");
            if (workdays != null) {
                // Workdays and polygon points are appended to the bean's lists, so parse needs a
                // bean whose lists are still empty; the span lists below are replaced instead.
                for (Element we : children(workdays, "Workday")) {
                    Workday w = new Workday();
                    w.Day = attr(we, "Day", w.Day);
                    w.mTimespans = readSpans(we);
                    bean.mWorkdays.add(w);
                }
            }
            Element led = first(root, "AlarmLed");
            // A missing AlarmLed or AlarmPush element leaves that list as it was, which is empty
            // on a new bean.
            if (led != null) bean.timespanAlarmLed = readSpans(led);
            Element push = first(root, "AlarmPush");
            if (push != null) bean.timespanAlarmPush = readSpans(push);
            Element audio = first(root, "AudioPlayAction");
            if (audio != null) {
                AudioPlayAction a = bean.audioPlayAction;
                a.Enable = attr(audio, "Enable", a.Enable);
                a.EnableNight = attr(audio, "EnableNight", a.EnableNight);
                a.enable_flag = attr(audio, "enable_flag", a.enable_flag);
                a.Times = attr(audio, "Times", a.Times);
                a.Intervel = attr(audio, "Intervel", a.Intervel);
                a.FileName = attr(audio, "FileName", a.FileName);
                a.audioTimespan = readSpans(audio);
            }
            Element polygon = first(root, "PolygonPoints");
            if (polygon != null) {
                for (Element pe : children(polygon, "Point")) {
                    Point p = new Point();
                    p.x = attr(pe, "x", p.x);
                    p.y = attr(pe, "y", p.y);
                    bean.mPolygonPoints.add(p);
                }
            }
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Pairs with the readers' "1".equals test, so true round-trips as "1" and false as "0".
     */
    protected static String flag(boolean b) {
        return b ? "1" : "0";
    }

    /**
     * A parser factory that refuses a DOCTYPE, or expands no entities where the parser can't.
     */
    public static DocumentBuilderFactory parserFactory() {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // setFeature throws when the parser does not know this feature; the catch then falls
            // back to not expanding entity references.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (Exception e) {
            factory.setExpandEntityReferences(false);
        }
        return factory;
    }

    protected static Element child(Document doc, Element parent, String name) {
        Element e = doc.createElement(name);
        parent.appendChild(e);
        return e;
    }

    /**
     * hasAttribute is checked first because DOM getAttribute returns an empty string for a missing
     * attribute. A present but empty attribute still yields the empty string, not def.
     */
    protected static String attr(Element e, String name, String def) {
        return e.hasAttribute(name) ? e.getAttribute(name) : def;
    }

    /**
     * Null when there is no such direct child, so callers test for null before reading.
     */
    protected static Element first(Element parent, String name) {
        List<Element> list = children(parent, name);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Looks only at direct children and skips text and comment nodes, so a same-named element
     * deeper in the tree is not matched, unlike with getElementsByTagName.
     */
    protected static List<Element> children(Element parent, String name) {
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

    /**
     * Writes one TimeSpan child per entry, in list order; an empty list leaves the parent without
     * spans.
     */
    private static void writeSpans(Document doc, Element parent, List<Workday.TimeSpan> spans) {
        for (Workday.TimeSpan s : spans) {
            Element se = child(doc, parent, "TimeSpan");
            se.setAttribute("StartTime", s.StartTime);
            se.setAttribute("EndTime", s.EndTime);
        }
    }

    /**
     * Always returns a new list, which is empty when there are no TimeSpan children. A TimeSpan
     * missing an attribute takes the whole-day default for it.
     */
    private static List<Workday.TimeSpan> readSpans(Element parent) {
        List<Workday.TimeSpan> spans = new ArrayList<>();
        for (Element se : children(parent, "TimeSpan")) {
            Workday.TimeSpan s = new Workday.TimeSpan();
            s.StartTime = attr(se, "StartTime", s.StartTime);
            s.EndTime = attr(se, "EndTime", s.EndTime);
            spans.add(s);
        }
        return spans;
    }
}
