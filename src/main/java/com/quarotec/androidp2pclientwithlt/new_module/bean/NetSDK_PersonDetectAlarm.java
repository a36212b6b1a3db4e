/*
 * Adds the person-detection settings to the shared smart-alarm XML handling. The base class calls
 * writeExtra while building the root element, and calls readExtra while parsing, right after the
 * common root attributes. Booleans are written as "1" or "0" and are read back as true only for
 * the exact text "1". The sensitivity list becomes a Sensitivitys child that holds one Item per
 * entry, in list order.
 */
package com.quarotec.androidp2pclientwithlt.new_module.bean;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * The person (and vehicle) detection alarm of a device: day/night switches, the target types as a
 * bit mask (Type), one sensitivity per target type and the tracking options.
 */
public class NetSDK_PersonDetectAlarm extends NetSDK_SmartAlarmBase {

    /**
     * Sensitivity v of target type t.
     */
    public static class SensitivityItem {
        public String t = "0";
        public String v = "50";
    }

    public String EnableDay = "1";
    public String EnableNight = "1";
    public String Type = "16";
    public String nonMotionFilter = "0";
    public boolean draw_human_enable = false;
    public boolean track_human_enable = false;
    public boolean change_time_track_enable = false;
    /**
     * readExtra fills this by appending, so it matches the document only on a fresh bean, such as
     * the one fromXML creates.
     */
    public List<SensitivityItem> mSensitivitys = new ArrayList<>();

    public static NetSDK_PersonDetectAlarm fromXML(String xml) {
        return parse(xml, new NetSDK_PersonDetectAlarm());
    }

    @Override
    protected String tag() {
        return "PersonDetectAlarm";
    }

    @Override
    protected void writeExtra(Element root, Document doc) {
        root.setAttribute("EnableDay", EnableDay);
        root.setAttribute("EnableNight", EnableNight);
        root.setAttribute("Type", Type);
        root.setAttribute("nonMotionFilter", nonMotionFilter);
        root.setAttribute("draw_human_enable", flag(draw_human_enable));
        root.setAttribute("track_human_enable", flag(track_human_enable));
        root.setAttribute("change_time_track_enable", flag(change_time_track_enable));
        // Written even when mSensitivitys is empty, which gives an empty Sensitivitys element.
        // Because writeExtra runs first, it comes ahead of the base class's TimeSpanCfg and other
        // children.
        Element list = child(doc, root, "Sensitivitys");
        for (SensitivityItem item : mSensitivitys) {
            Element e = child(doc, list, "Item");
            e.setAttribute("t", item.t);
            e.setAttribute("v", item.v);
        }
    }

    @Override
    protected void readExtra(Element root) {
        EnableDay = attr(root, "EnableDay", EnableDay);
        EnableNight = attr(root, "EnableNight", EnableNight);
        Type = attr(root, "Type", Type);
        nonMotionFilter = attr(root, "nonMotionFilter", nonMotionFilter);
        // Any value other than "1", including "true" or an empty string, reads as false.
        draw_human_enable = "1".equals(attr(root, "draw_human_enable", "0"));
        track_human_enable = "1".equals(attr(root, "track_human_enable", "0"));
        change_time_track_enable = "1".equals(attr(root, "change_time_track_enable", "0"));
        Element list = first(root, "Sensitivitys");
        if (list != null) {
            // An Item missing t or v keeps the default "0" or "50" for that field.
            for (Element e : children(list, "Item")) {
                SensitivityItem item = new SensitivityItem();
                item.t = attr(e, "t", item.t);
                item.v = attr(e, "v", item.v);
                mSensitivitys.add(item);
            }
        }
    }
}
