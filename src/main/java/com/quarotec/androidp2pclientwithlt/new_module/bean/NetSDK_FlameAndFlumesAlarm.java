package com.quarotec.androidp2pclientwithlt.new_module.bean;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The flame and smoke alarm of a device: flame and smoke sensitivities and whether targets are
 * framed in the picture. channelNum is the channel the config was read from.
 */
public class NetSDK_FlameAndFlumesAlarm extends NetSDK_SmartAlarmBase {

    public String Sensitivity_smog = "50";
    public boolean drawtarget = false;
    public String channelNum;

    public static NetSDK_FlameAndFlumesAlarm fromXML(String xml) {
        return parse(xml, new NetSDK_FlameAndFlumesAlarm());
    }

    @Override
    protected String tag() {
        return "FlameAndFlumesAlarm";
    }

    @Override
    protected void writeExtra(Element root, Document doc) {
        root.setAttribute("Sensitivity_smog", Sensitivity_smog);
        root.setAttribute("drawtarget", flag(drawtarget));
    }

    @Override
    protected void readExtra(Element root) {
        Sensitivity_smog = attr(root, "Sensitivity_smog", Sensitivity_smog);
        drawtarget = "1".equals(attr(root, "drawtarget", "0"));
    }
}
