/*
 * Turns each raw manufacturer payload into a call of the six-argument onIOCtrlByManu, which
 * subclasses override to receive it. The byte overload works in a fixed order: uncompress with the
 * shared JniZLib, decode as GB2312, parse with the builder from NetSDK_SmartAlarmBase, read the
 * header attributes, apply the refusal rule, then extract the body. Failures along the way end in
 * a failed callback instead of an exception.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.utils.adapter;

import android.util.Log;

import com.fenveto.zlib.JniZLib;
import com.quarotec.androidp2pclientwithlt.new_module.bean.NetSDK_SmartAlarmBase;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import glnk.client.DataChannelListener;

import org.xml.sax.InputSource;

/**
 * DataChannel listener for the private XML protocol. A manufacturer message from the device is a
 * zlib-compressed XML_TOPSEE document; it is uncompressed and parsed here, and handed on as its
 * MESSAGE_HEADER, the whole document and the MESSAGE_BODY content (its first element, or its text
 * when it has none). A message that can't be read arrives with success false and the reason, as
 * does a config write (SYSTEM_CONFIG_SET_MESSAGE) that the device refuses: its RESPONSE_PARAM Result
 * is not 0.
 */
public class AdapterDataChannelListener extends DataChannelListener {

    private static final String TAG = "AdapterDataChannel";
    private static final JniZLib sZLib = new JniZLib();

    /**
     * Header attributes of one message, set only in onIOCtrlByManu; a missing attribute gives an
     * empty type or flag and -1 for code or channel.
     */
    public static class XmlHeader {
        private String msg_type;
        private int msg_code;
        private String msg_flag;
        private int msg_channel;

        public String getMsg_type() {
            return msg_type;
        }

        public int getMsg_code() {
            return msg_code;
        }

        public String getMsg_flag() {
            return msg_flag;
        }

        public int getMsg_channel() {
            return msg_channel;
        }

        @Override
        public String toString() {
            return "XmlHeader{type=" + msg_type + ", code=" + msg_code + ", flag=" + msg_flag + ", channel=" + msg_channel + "}";
        }
    }

    @Override
    protected void onIOCtrlByManu(byte[] pdata) {
        // Declared before the try so the catch can still pass the decoded text when a later step
        // fails.
        String xml = null;
        try {
            byte[] plain = sZLib.zLibUncompress(pdata);
            if (plain == null) {
                onIOCtrlByManu(false, null, null, null, null, "uncompress failed");
                return;
            }
            // trim drops characters at or below U+0020, such as NUL padding or whitespace at
            // either end, which the XML parser would reject.
            xml = new String(plain, "GB2312").trim();
            Document doc = NetSDK_SmartAlarmBase.parserFactory().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml)));
            Element headerNode = (Element) doc.getElementsByTagName("MESSAGE_HEADER").item(0);
            if (headerNode == null) {
                onIOCtrlByManu(false, xml, null, doc, null, "no MESSAGE_HEADER");
                return;
            }
            XmlHeader header = new XmlHeader();
            header.msg_type = headerNode.getAttribute("Msg_type");
            header.msg_code = parseInt(headerNode.getAttribute("Msg_code"));
            header.msg_flag = headerNode.getAttribute("Msg_flag");
            header.msg_channel = parseInt(headerNode.getAttribute("Msg_channel"));
            Element param = (Element) doc.getElementsByTagName("RESPONSE_PARAM").item(0);
            // Result is read only for SYSTEM_CONFIG_SET_MESSAGE with a RESPONSE_PARAM; every other
            // message is never refused. Example: Result="3" gives success false and the reason
            // "Result 3", while Result="0" or no Result attribute counts as success.
            String result = param == null || !"SYSTEM_CONFIG_SET_MESSAGE".equals(header.msg_type) ? "" : param.getAttribute("Result");
            boolean refused = !result.isEmpty() && !result.equals("0");
            onIOCtrlByManu(!refused, xml, header, doc, bodyOf(doc), refused ? "Result " + result : null);
        } catch (Exception | UnsatisfiedLinkError e) {
            Log.e(TAG, "onIOCtrlByManu: " + e);
            // String.valueOf keeps the reason non-null even for an exception without a message;
            // the parsed header and document are not passed on.
            onIOCtrlByManu(false, xml, null, null, null, String.valueOf(e.getMessage()));
        }
    }

    /**
     * Empty hook, so a listener that doesn't override it ignores every message. errorMsg is null
     * only on success; on failure any of xml, header, document and body may be null.
     */
    public void onIOCtrlByManu(boolean isSuccess, String xml, XmlHeader xmlHeader, Document document, String msgBody, String errorMsg) {
    }

    /**
     * Gives an empty string without MESSAGE_BODY, else the first child element serialized without
     * an XML declaration, else the body's trimmed text. Example: a body holding <A x="1"/><B/>
     * gives <A x="1"/>.
     */
    private static String bodyOf(Document doc) throws Exception {
        NodeList bodies = doc.getElementsByTagName("MESSAGE_BODY");
        if (bodies.getLength() == 0) {
            return "";
        }
        Element body = (Element) bodies.item(0);
        NodeList children = body.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node node = children.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                StringWriter sw = new StringWriter();
                Transformer t = TransformerFactory.newInstance().newTransformer();
                t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
                t.transform(new DOMSource(node), new StreamResult(sw));
                return sw.toString();
            }
        }
        return body.getTextContent().trim();
    }

    /**
     * Trims first, so " 7 " gives 7; empty, non-numeric or out-of-range text gives -1, which
     * callers cannot tell from a real -1.
     */
    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
