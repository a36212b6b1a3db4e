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
 * A device's network settings (get 300, set 320): the wired (LAN) and the Wi-Fi interface, each
 * with DHCP ("1" automatic, "0" fixed), address, mask, gateway, DNS and MTU.
 */
public class NetworkConfig {

    public static class InterfaceConfig {
        public String DHCP = "1";
        public String IPAddress = "";
        public String Netmask = "";
        public String Gateway = "";
        public String DNS1 = "";
        public String DNS2 = "";
        public String MTU = "1500";
    }

    public InterfaceConfig lanConfig = new InterfaceConfig();
    public InterfaceConfig wifiConfig = new InterfaceConfig();

    /**
     * The settings read from a NetworkConfig element; null when the text holds none.
     */
    public static NetworkConfig fromXml(String xml) {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.trim().getBytes("UTF-8")));
            NodeList found = doc.getElementsByTagName("NetworkConfig");
            if (found.getLength() == 0) {
                return null;
            }
            Element root = (Element) found.item(0);
            NetworkConfig config = new NetworkConfig();
            read(root, "LanConfig", config.lanConfig);
            read(root, "WifiConfig", config.wifiConfig);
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
            write(doc, root, "LanConfig", lanConfig);
            write(doc, root, "WifiConfig", wifiConfig);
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

    private static void write(Document doc, Element root, String name, InterfaceConfig c) {
        Element e = doc.createElement(name);
        root.appendChild(e);
        e.setAttribute("DHCP", c.DHCP);
        e.setAttribute("IPAddress", c.IPAddress);
        e.setAttribute("Netmask", c.Netmask);
        e.setAttribute("Gateway", c.Gateway);
        e.setAttribute("DNS1", c.DNS1);
        e.setAttribute("DNS2", c.DNS2);
        e.setAttribute("MTU", c.MTU);
    }

    private static void read(Element root, String name, InterfaceConfig c) {
        NodeList list = root.getElementsByTagName(name);
        if (list.getLength() == 0) {
            return;
        }
        Element e = (Element) list.item(0);
        c.DHCP = attr(e, "DHCP", c.DHCP);
        c.IPAddress = attr(e, "IPAddress", c.IPAddress);
        c.Netmask = attr(e, "Netmask", c.Netmask);
        c.Gateway = attr(e, "Gateway", c.Gateway);
        c.DNS1 = attr(e, "DNS1", c.DNS1);
        c.DNS2 = attr(e, "DNS2", c.DNS2);
        c.MTU = attr(e, "MTU", c.MTU);
    }

    private static String attr(Element e, String name, String def) {
        return e.hasAttribute(name) ? e.getAttribute(name) : def;
    }
}
