/*
 * Sends one raw command to a device over a new glnk DataChannel and passes the device's XML reply
 * to a caller-supplied callback. sendCmd configures the channel with the device's uid, user,
 * password and channel number, and sends the command once the channel reports authorization. The
 * reply is parsed while holding the singleton's lock, then the channel is stopped. Parsing turns
 * the bytes into text, requires an XML declaration, reads the MESSAGE_HEADER attributes and passes
 * on the first element inside MESSAGE_BODY as a string. The callback field and dataXml are shared
 * by all calls, so each reply restores its own callback before it is parsed. Every failure reaches
 * the callback with success false and an error text.
 */
package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils;

import android.text.TextUtils;
import android.util.Log;

import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;

import glnk.client.DataChannel;
import glnk.client.DataChannelListener;

import java.io.ByteArrayInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LtDeviceUtil {
    public static final  String LT_TAG = "LtDeviceUtil";
    public static final String TAG = "LtDeviceUtil";

    /**
     * Holds the text of the reply being parsed; parseIOCtrlByManu resets it first, under the
     * instance lock.
     */
    String dataXml = "";
    /**
     * Shared by all in-flight commands; sendCmd sets it, and each reply sets it again to its own
     * value before parsing.
     */
    ILtChanelDataCallBack iLtChanelDataCallBack;
    public interface ILtChanelDataCallBack{
        /**
         * isChannelClose is true for every parse outcome, after which the channel is stopped, and
         * false for a disconnect.
         */
        void onLtChanelDataCallBack(String data, boolean zSuccess, String error, boolean isChannelClose, DataChannel channel);
    }
    private static  LtDeviceUtil ltDeviceUtil;
    /**
     * Created on first use; every later call returns the same instance, so its fields are shared
     * by all callers.
     */
    public static LtDeviceUtil getInstance() {
        if (null == ltDeviceUtil) {
            ltDeviceUtil = new LtDeviceUtil();
        }
        return ltDeviceUtil;
    }

    private LtDeviceUtil(){

    }

    /**
     * 发送指令
     * @param device
     * @param dataChannelCmd
     * @param iLtChanelDataCallBack
     */
    public void sendCmd(DeviceManager.Device device, byte[] dataChannelCmd, ILtChanelDataCallBack iLtChanelDataCallBack) {
        synchronized (this) {
            this.iLtChanelDataCallBack = iLtChanelDataCallBack;
        }

        // A fresh channel is made for each command and stopped after its first reply, so channels
        // are never reused.
        DataChannel mDataChannel = new DataChannel();
        // The channel argument is the device's channelNumber plus one, so 0 becomes 1.
        mDataChannel.setMetaData(device.uid, device.duser, device.dpwd, device.channelNumber+1, 3, 2);
        mDataChannel.setDataChannelListener(new DataChannelListener() {
            @Override
            protected void onIOCtrlByManu(byte[] bytes) {
                synchronized (LtDeviceUtil.this) {
                    // Another sendCmd may have replaced the shared callback since this command was
                    // sent, so this command's own callback is put back before the parse reports
                    // through the field.
                    LtDeviceUtil.this.iLtChanelDataCallBack = iLtChanelDataCallBack;
                    parseIOCtrlByManu(device, bytes, mDataChannel);
                }

                if (null != mDataChannel) {
                    mDataChannel.stop();
                }
            }

            @Override
            public void onAuthorized(int result) {
                super.onAuthorized(result);
                // The command is sent only from onAuthorized, so nothing goes out before the
                // channel reports authorization.
                mDataChannel.sendManuData(dataChannelCmd);
            }

            @Override
            public void onDisconnected(int reason) {
                // This uses the callback captured for this command, not the shared field, and
                // leaves the channel running.
                if (null != iLtChanelDataCallBack) {
                    iLtChanelDataCallBack.onLtChanelDataCallBack(null, false, "onDisconnected", false, mDataChannel);
                }

            }
        });

        mDataChannel.start();
    }

    private void parseIOCtrlByManu(DeviceManager.Device device, byte[] bytes, DataChannel dataChannel) {
        // Cleared first so that text from an earlier reply cannot be reported for this one.
        dataXml = "";
        if (null != bytes) {
            // Decoded with the platform default charset, which is UTF-8 on Android.
            dataXml = new String(bytes);
        }

        // Null or empty bytes are reported as a failure without any parsing.
        if (TextUtils.isEmpty(dataXml)) {
            Log.d(LT_TAG, device.titleName+"==》"+device.uid+"==>parseIOCtrlByManu: dataXml is null");
            if (null != iLtChanelDataCallBack) {
                iLtChanelDataCallBack.onLtChanelDataCallBack(null, false, "dataXml is null!", true, dataChannel);
            }
            return;
        }

        // Trimming lets a reply with leading whitespace still pass the declaration check below.
        dataXml = dataXml.trim();
        if (dataXml.startsWith("<?xml")) {
            try {
                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                Document document = dBuilder.parse(new ByteArrayInputStream(dataXml.getBytes()));
                // Only the first MESSAGE_HEADER element is read.
                NodeList header = document.getElementsByTagName("MESSAGE_HEADER");
                org.w3c.dom.Node headerNode = header.item(0);
                if (headerNode == null) {
                    Log.i(TAG, "not find msg header in xml!!");
                }
                Element headerElement = (Element) headerNode;
                headerElement.getAttribute("Msg_type");
                // getAttribute returns "" when the attribute is missing, and Integer.parseInt("")
                // then throws into the inner catch, which reports a failure.
                String msgCode = headerElement.getAttribute("Msg_code");
                String flag = headerElement.getAttribute("Msg_flag");

                boolean foundBody = false;
                try {
                    NodeList msg = document.getElementsByTagName("MESSAGE_BODY");
                    if (msg.getLength() > 0) {
                        Element bodyElement = (Element) msg.item(0);
                        // Child nodes include whitespace text nodes, so only element nodes are
                        // taken as the body payload.
                        NodeList nodes = bodyElement.getChildNodes();
                        for (int i = 0; i < nodes.getLength(); i++) {
                            org.w3c.dom.Node node = nodes.item(i);
                            if (node.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
                                // Convert the Node to string
                                Element element = (Element) node;
                                StringWriter writer = new StringWriter();
                                Transformer transformer = TransformerFactory.newInstance().newTransformer();
                                // Leaving out the declaration makes the response the bare element,
                                // for example <Item a="1"/>.
                                transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
                                transformer.transform(new DOMSource(element), new StreamResult(new PrintWriter(writer)));

                                foundBody = true;
                                EventMsg.LanSettingExchangeResult result = new EventMsg.LanSettingExchangeResult();
                                result.lUser = 0;
                                // Keeps the low 24 bits: 0x01000123 (16777507) becomes 0x123
                                // (291). A Msg_code or Msg_flag that is not a number throws here,
                                // and the reply is reported as a failure.
                                result.cmd = Integer.parseInt(msgCode) & 0xFFFFFF;
                                result.flag = Integer.parseInt(flag);
                                result.response = writer.toString();

                                if (null != iLtChanelDataCallBack) {
                                    iLtChanelDataCallBack.onLtChanelDataCallBack(result.response, true, "", true, dataChannel);
                                }
                                // Only the first element child is reported; any later siblings are
                                // ignored.
                                break;
                            }
                        }

                        // A body that holds only text or is empty still counts as success, with an
                        // empty response string.
                        if (!foundBody) {
                            Log.d(TAG, "解析后的数据---1---msg body not found!");

                            EventMsg.LanSettingExchangeResult result = new EventMsg.LanSettingExchangeResult();
                            result.lUser = 0;
                            result.cmd = Integer.parseInt(msgCode) & 0xFFFFFF;
                            result.response = "";

                            if (null != iLtChanelDataCallBack) {
                                iLtChanelDataCallBack.onLtChanelDataCallBack(result.response, true, "", true, dataChannel);
                            }
                        }
                    } else {
                        // A reply with no MESSAGE_BODY is reported as a failure.
                        Log.d(TAG, "解析后的数据--2----msg body not found!");
                        if (null != iLtChanelDataCallBack) {
                            iLtChanelDataCallBack.onLtChanelDataCallBack(null, false, "msg body not found!", true, dataChannel);
                        }
                    }
                } catch (Exception e) {
                    // Catches errors while reading the header fields and the body: a missing
                    // attribute, a non-numeric code and transformer errors.
                    e.printStackTrace();
                    if (null != iLtChanelDataCallBack) {
                        iLtChanelDataCallBack.onLtChanelDataCallBack(null, false, e.getLocalizedMessage()+"", true, dataChannel);
                    }
                }

            } catch (Exception e) {
                // Catches errors from creating or running the parser on malformed XML.
                e.printStackTrace();
                if (null != iLtChanelDataCallBack) {
                    iLtChanelDataCallBack.onLtChanelDataCallBack(null, false, e.getLocalizedMessage()+"", true, dataChannel);
                }
            }
        } else {
            // Text that does not begin with an XML declaration is rejected without parsing.
            if (null != iLtChanelDataCallBack) {
                iLtChanelDataCallBack.onLtChanelDataCallBack(null, false, "dataXml is not xml!", true, dataChannel);
            }
        }
    }
}
