/*
 * Reads and writes the wired and Wi-Fi address settings as one NetworkConfig XML element with a
 * LanConfig child and a WifiConfig child. Both directions use reflection over ATTRS, copying each
 * named attribute into or out of the public Interface field of the same name. The array and the
 * field names therefore have to stay in step. On any failure, reading returns null and writing
 * returns an empty string.
 */
package com.quarotec.androidp2pclientwithlt.new_module.bean;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * The wired (LanConfig) and Wi-Fi (WifiConfig) address settings of a device, as the device
 * sends them (config 300) and takes them (config 320): DHCP "1" on, or a fixed address.
 */
public class NetworkConfig {

    public static class Interface {
        /**
         * All values stay as the text that was sent, and these defaults remain wherever the device
         * omits an attribute.
         */
        public String DHCP = "1";
        public String IPAddress = "";
        public String Netmask = "";
        public String Gateway = "";
        public String DNS1 = "";
        public String DNS2 = "";
        public String MTU = "1500";
    }

    public Interface lanConfig = new Interface();
    public Interface wifiConfig = new Interface();

    /**
     * Each entry must match an Interface field name exactly. After a rename, getField throws,
     * which turns every read into null and every write into an empty string.
     */
    private static final String[] ATTRS = {"DHCP", "IPAddress", "Netmask", "Gateway", "DNS1", "DNS2", "MTU"};

    /**
     * The config in the device's NetworkConfig element, or null when it cannot be read.
     */
    public static NetworkConfig fromXml(String xml) {
        try {
            Document doc = NetSDK_SmartAlarmBase.parserFactory().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.trim().getBytes("UTF-8")));
            NetworkConfig config = new NetworkConfig();
            // An absent LanConfig or WifiConfig leaves that interface at its defaults; the root
            // element's name is not checked.
            read(doc, "LanConfig", config.lanConfig);
            read(doc, "WifiConfig", config.wifiConfig);
            return config;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String toXMLString() {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = doc.createElement("NetworkConfig");
            doc.appendChild(root);
            root.appendChild(write(doc, "LanConfig", lanConfig));
            root.appendChild(write(doc, "WifiConfig", wifiConfig));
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

    private static void read(Document doc, String tag, Interface target) throws Exception {
        // getElementsByTagName searches the whole document, so the first element with this tag in
        // document order is used, wherever it sits.
        NodeList list = doc.getElementsByTagName(tag);
        if (list.getLength() == 0) {
            return;
        }
        Element e = (Element) list.item(0);
        for (String name : ATTRS) {
            if (e.hasAttribute(name)) {
                Interface.class.getField(name).set(target, e.getAttribute(name));
            }
        }
    }

    private static Element write(Document doc, String tag, Interface source) throws Exception {
        Element e = doc.createElement(tag);
        for (String name : ATTRS) {
            Object value = Interface.class.getField(name).get(source);
            // A null field is written as an empty attribute instead of failing.
            e.setAttribute(name, value == null ? "" : value.toString());
        }
        return e;
    }
}
