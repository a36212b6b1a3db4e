/*
 * Sends a private-protocol request to a device through an ALink service call and hands the parsed
 * reply to a callback. The request bytes are split into up to four Base64 chunks inside a
 * MSG_EXCHANGE JSON payload. The reply chunks are joined and decoded as GBK text, then read as XML
 * with a MESSAGE_HEADER and a MESSAGE_BODY. The shared static flag isSeetoonDev marks a body that
 * is bare text with no element children; such a reply is reported as unsupported. Any other XML
 * reply goes to parseXmlDocument, which picks a parser by message type or command code.
 * generateAJNormalConfigString builds the matching request XML.
 */
package com.quarotec.androidp2pclientwithlt.new_module.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tools.AError;
import com.quarotec.androidp2pclientwithlt.deviceSettings.firmware_update.CheckHardWareUpdate;
import com.quarotec.androidp2pclientwithlt.deviceSettings.firmware_update.SystemInfoResponse;
import com.quarotec.androidp2pclientwithlt.new_module.bean.AudioFileResponse;
import com.quarotec.androidp2pclientwithlt.new_module.bean.NetSDK_FlameAndFlumesAlarm;
import com.quarotec.androidp2pclientwithlt.new_module.bean.NetSDK_PersonDetectAlarm;
import com.quarotec.androidp2pclientwithlt.new_module.bean.NetworkConfig;
import com.quarotec.androidp2pclientwithlt.new_module.bean.VideoGate;
import com.framework.common_lib.util.LogUtils;
import com.google.gson.Gson;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class PrivateProtocolUtil2 {

    /**
     * Log tag shared by this class's LogUtils calls; other log lines here use the literal tag
     * "ONVIF".
     */
    public static final  String TAG = PrivateProtocolUtil2.class.getSimpleName();
    /**
     * Static, so one value is shared by every reply being handled. p2PSendXml resets it to false
     * before each reply is examined and only reads it after setting it for that reply.
     */
    private static boolean isSeetoonDev = false;//是否云桥透传设备

    /**
     * Receives the outcome of a request: success plus a parsed object, a raw body string, the
     * UN_SUPPORT marker, an error object, or null.
     */
    public interface PrivateProtocolCallBack {
        void callBack(boolean success, Object result);
    }

    /**
     * Lets callers implement result instead of callBack. The default callBack forwards both
     * arguments unchanged, so each instance stays a single-method type that a lambda can
     * implement.
     */
    public interface ResultCallBack extends PrivateProtocolCallBack {
        void result(boolean success, Object response);

        @Override
        default void callBack(boolean success, Object result) {
            result(success, result);
        }
    }

    /**
     * Convenience overload that passes -1 as the channel number and otherwise delegates unchanged.
     */
    public static void p2PSendXml(final Context context, final String msgType, final PanelDevice mDevice,final byte[] content, final int msgCode, final PrivateProtocolCallBack p2PUtilInterFace) {
        p2PSendXml(context, msgType, mDevice, -1, content, msgCode, p2PUtilInterFace);
    }

    /**
     * content holds the raw request bytes, and msgType and msgCode choose the reply parser. Every
     * failure path calls p2PUtilInterFace with false when it is non-null. An unsupported or
     * pass-through reply passes UN_SUPPORT plus the iotId as its result.
     */
    public static void p2PSendXml(final Context context, final String msgType, final PanelDevice mDevice, int channelNum, final byte[] content, final int msgCode, final PrivateProtocolCallBack p2PUtilInterFace) {
        try {

            //发送送xml
            StringBuilder stringBuilder = new StringBuilder();
            // The request JSON is built by hand. args holds fields msg0 to msg3, followed by the
            // fixed identifier MSG_EXCHANGE and the device's iotId.
            stringBuilder.append("{\n" +
                    "    \"args\":{\n");
            // Per-chunk limit. Four chunks of 1500 bytes carry at most 6000 bytes of content, and
            // no bytes after that point go into the payload.
            int sendSize = 1500;
            byte[] bytes = new byte[sendSize];
            int readIndex = 0;
            // Four chunks are always written, even for short content. For example, with 2000
            // bytes, msg0 carries bytes 0 to 1499 and msg1 carries the last 500 bytes. msg2 and
            // msg3 get remain = 0 and encode as empty strings.
            for (int i = 0; i < 4; i++) {
                int remain = content.length - readIndex;
                if (remain > sendSize) {
                    remain = sendSize;
                }
                System.arraycopy(content, readIndex, bytes, 0, remain);
                // Only the first remain bytes of the reused buffer are encoded. Leftover bytes
                // from a longer earlier chunk therefore never get into a shorter later one.
                String infoBase64 = Base64.encodeToString(bytes, 0, remain, Base64.DEFAULT);
                stringBuilder.append("\"msg").append(i).append("\":\"").append(infoBase64).append("\",\n");

                //更新索引
                readIndex += remain;
            }
            stringBuilder.append("    },\n" +
                    "    \"identifier\":\"MSG_EXCHANGE\",\n" +
                    "    \"iotId\":\"" + mDevice.getIotId() + "\"\n" +
                    "}");
            //alink接口
            PanelUtil aLinkUtil = new PanelUtil(context, mDevice.getIotId(),mDevice);
            // The lambda runs when PanelUtil reports the service result. On success, result is
            // read as a JSON string.
            aLinkUtil.invokeService(stringBuilder.toString(), (success, result) -> {
                    if (success) {
                        StringBuilder sb = new StringBuilder();
                        //返回结果
                        try {
                            // The reply mirrors the request: its data object holds msg0 to msg3.
                            // They are decoded and appended in that order to rebuild one byte
                            // stream. A missing or undecodable chunk throws into the catch below
                            // and is reported as failure.
                            JSONObject jsonObject = JSON.parseObject((String) result);
                            ByteArrayOutputStream reply = new ByteArrayOutputStream();
                            String msg0 = JSON.parseObject(jsonObject.getString("data")).getString("msg0");
                            reply.write(Base64.decode(msg0, 0));
                            String msg1 = JSON.parseObject(jsonObject.getString("data")).getString("msg1");
                            reply.write(Base64.decode(msg1, 0));
                            String msg2 = JSON.parseObject(jsonObject.getString("data")).getString("msg2");
                            reply.write(Base64.decode(msg2, 0));
                            String msg3 = JSON.parseObject(jsonObject.getString("data")).getString("msg3");
                            reply.write(Base64.decode(msg3, 0));
                            // The joined reply bytes are read as GBK text before any XML checks.
                            sb.append(new String(reply.toByteArray(), "GBK"));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            if (p2PUtilInterFace != null)
                                p2PUtilInterFace.callBack(false, null);
                            return;
                        }
                        String xmlString = sb.toString();

                        // Reset first so the flag from an earlier reply never affects this one.
                        isSeetoonDev = false;
                        // Anything that does not parse as XML skips the header handling and goes
                        // to the UN_SUPPORT branches below. Both of those branches report failure
                        // with the same marker.
                        if (isXmlDocument(xmlString)) {
                            //看看是不是云桥透传设备
                            String msgBody = "";
                            try {
                                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                        .parse(new InputSource(new StringReader(xmlString)));

                                // Only the first MESSAGE_HEADER is read. If there is none, the log
                                // line runs and the getAttribute calls below throw on the null
                                // element. The outer catch then reports failure.
                                Node msgHeaderNode = doc.getElementsByTagName("MESSAGE_HEADER").item(0);
                                if (msgHeaderNode == null) {
                                    Log.i("ONVIF", "not find msg header in xml!!");
                                }
                                Element elemHeader = (Element) msgHeaderNode;
                                String msgHeader_type = elemHeader.getAttribute("Msg_type");
                                String msgHeader_code = elemHeader.getAttribute("Msg_code");
                                String msgHeader_flag = elemHeader.getAttribute("Msg_flag");
                                LogUtils.dTag("ONVIF","查询通道Msg_channel："+elemHeader.getAttribute("Msg_channel")+
                                ",Msg_type="+msgHeader_type+",Msg_code="+msgHeader_code+",Msg_flag="+msgHeader_flag);
                                // Errors in body handling are caught here and only logged.
                                // Processing still continues to dispatch, with whatever msgBody
                                // held when the error occurred.
                                try {
                                    NodeList b = doc.getElementsByTagName("MESSAGE_BODY");
                                    if (b.getLength() > 0) {
                                        Element e = (Element) b.item(0);
                                        // A non-numeric Msg_code makes parseInt throw into the
                                        // inner catch, which leaves msgBody empty. The
                                        // channel-list reply always takes its body as plain text
                                        // and is never flagged as pass-through.
                                        if (!TextUtils.isEmpty(msgHeader_code) && Integer.parseInt(msgHeader_code) == Define.CMD_GET_CHANNEL_LIST) {
                                            //解析
                                            msgBody = e.getTextContent();
                                            isSeetoonDev = false;
                                        } else {

                                            // When a code is present and the body has only text
                                            // (no child elements), the reply counts as
                                            // pass-through. It is flagged here and reported as
                                            // unsupported at the dispatch step.
                                            if (!TextUtils.isEmpty(msgHeader_code) && !hasElementChildNodes(e)) {
                                                msgBody = e.getTextContent();
                                                isSeetoonDev = true;
                                            } else {
                                                // For a structured body, only the first element
                                                // child is serialized back to XML without a
                                                // declaration. That XML string becomes msgBody, and
                                                // any later sibling elements are ignored.
                                                NodeList ls = e.getChildNodes();
                                                for (int ii = 0; ii < ls.getLength(); ii++) {
                                                    final Node node = ls.item(ii);
                                                    if (node.getNodeType() == Node.ELEMENT_NODE) {
                                                        Element el = (Element) node;
                                                        StringWriter sw = new StringWriter();
                                                        Transformer t = TransformerFactory.newInstance().newTransformer();
                                                        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
                                                        t.transform(new DOMSource(el), new StreamResult(new PrintWriter(sw)));
                                                        msgBody = sw.toString();
                                                        Log.d("ONVIF", "msgBody:" + msgBody);
                                                        break;
                                                    }
                                                }

                                                isSeetoonDev = false;
                                            }
                                        }

                                    } else {
                                        Log.w("ONVIF", "msg body not found!");
                                    }

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                                if (p2PUtilInterFace != null)
                                    p2PUtilInterFace.callBack(false, null);
                                return;
                            }
                            // Only non-pass-through replies are parsed. A pass-through reply
                            // produces the same failure result as a non-XML reply.
                            if (!isSeetoonDev)
                                parseXmlDocument(msgType, xmlString, msgBody, msgCode, p2PUtilInterFace);
                            else if (p2PUtilInterFace != null) {
                                p2PUtilInterFace.callBack(false, UN_SUPPORT + mDevice.getIotId());
                            }

                        } else if (xmlString.startsWith(UN_SUPPORT)) {
                            if (p2PUtilInterFace != null) {
                                Log.d("ONVIF", "p2PSendXml:callback1  UN_SUPPORT1");
                                p2PUtilInterFace.callBack(false, UN_SUPPORT + mDevice.getIotId());
                            }

                        } else {
                            if (p2PUtilInterFace != null) {
                                Log.d("ONVIF", "p2PSendXml:callback1  UN_SUPPORT2");
                                p2PUtilInterFace.callBack(false, UN_SUPPORT + mDevice.getIotId());
                            }

                        }
                    } else {
                        // The service failed. AError details are logged, and the original result
                        // object goes to the callback with success false.
                        if (result instanceof AError) {
                            AError aError = (AError) result;
                            LogUtils.iTag("ONVIF", "callService(), request complete," + success + " resp:" + result
                                    + ",deviceName:" + mDevice.getIotId() + ",error:" + aError.getMsg() + "," + aError.getCode() + "," + aError.getOriginResponseObject());
                        }
                        if (p2PUtilInterFace != null)
                            p2PUtilInterFace.callBack(false, result);
                    }
            });

        } catch (Exception e) {
            // Exceptions thrown while building or sending the request, before any reply arrives,
            // are reported as failure with a null result.
            e.printStackTrace();
            if (p2PUtilInterFace != null)
                p2PUtilInterFace.callBack(false, null);
        }

    }


    /**
     * The whole reply XML, header included, is converted to JSON and passed to every parser. Some
     * parsers use that JSON, some use msgBody, and some use the raw XML. A command code that none
     * of the cases handles invokes no callback at all.
     */
    private static void parseXmlDocument(String msgType, String xmlString, String msgBody,
                                         int msgCode, final PrivateProtocolCallBack p2PUtilInterFace) {
        //Convert xml to json
        String jsonStr = new XmlToJson.Builder(xmlString).build().toString();
        LogUtils.dTag(TAG,jsonStr);
        // The NVR alarm message type is checked before the code, so it wins over any msgCode.
        if (NVR_ALARM_TYPE.equals(msgType)) {
            parseNvrAlarmMsg(xmlString, msgBody, jsonStr, p2PUtilInterFace);
            return;
        }
        switch (msgCode) {
            case Define.CMD_SET_ALARM_PD:
                // msgType is passed in the channelNum parameter. Because the callback is this
                // class's interface, the overload below this class's other parseSetAlarmPd is the
                // one chosen.
                parseSetAlarmPd(msgType, xmlString, jsonStr, p2PUtilInterFace);
                break;
            case Define.CMD_GET_ALARM_PD: {
                parseGetAlarmPd(msgType, xmlString, msgBody, jsonStr, p2PUtilInterFace);
                break;
            }

            case Define.CMD_GET_DEVICE_ICCID: {
                // Exceptions from the ICCID parser are swallowed, and no failure callback is sent
                // for them.
                try {
                    parseGetG4Iccid(xmlString, msgBody, jsonStr, p2PUtilInterFace);
                } catch (Exception e) {
                }
            }

            break;
            case Define.CMD_GET_CHANNEL_LIST:
                parseGetChannelList(xmlString, msgBody, jsonStr, p2PUtilInterFace);
                break;

            case 1021://记录列表JSON
                parseRecordFileListJson(msgType, xmlString, msgBody, jsonStr, p2PUtilInterFace);
                break;
            case 1020:
                Log.d("ONVIF", "parseXmlDocument: =" + msgBody);
                parseGetCaps(xmlString, msgBody, jsonStr, p2PUtilInterFace);
                break;
            case 1027://配置网络参数
                parseConfigNetwork(xmlString, msgBody, jsonStr, p2PUtilInterFace);
                break;
            case 300://获取网络参数
                parseGetNetWorkConfigBase(xmlString, msgBody, jsonStr, p2PUtilInterFace);
                break;
            case 320://设置网络参数
                parseSetNetWorkConfigBase(xmlString, msgBody, jsonStr, p2PUtilInterFace);
                break;
            case 828://设置门禁
                parseSetVideoGate(xmlString, msgBody, jsonStr, p2PUtilInterFace);
                break;
            case 807://获取门禁
                parseGetVideoGate(xmlString, msgBody, jsonStr, p2PUtilInterFace);
                break;
            case 816:
                parseGetAlarmFlameandFlumes(msgType, xmlString, msgBody, jsonStr, p2PUtilInterFace);
                break;
            case 838:
                parseSetAlarmFlameandFlumes(msgType, xmlString, msgBody, jsonStr, p2PUtilInterFace);
                break;
            case 1012://获取系统版本信息
                parseGetSystemVersionInfo(msgType, xmlString, jsonStr, p2PUtilInterFace);
                break;
            case 1098:
                parseOtaCheckUpdate(xmlString, jsonStr, p2PUtilInterFace);
                break;
            default:
                break;
        }
    }

    /**
     * Handles only the "audio_query" message type; other types return without a callback. Both
     * branches build the result from the full XML, so the FileCount value in the JSON does not
     * change the outcome.
     */
    private static void parseRecordFileListJson(String msgType, String xmlString, String msgBody, String jsonStr, PrivateProtocolCallBack p2PUtilInterFace) {
        if (TextUtils.isEmpty(msgType) || !"audio_query".equals(msgType)) {
            return;
        }
        if (jsonStr.contains("\"FileCount\":\"1\"")) {
            AudioFileResponse mAudioFileResponse = parseAudioFileResponse(xmlString);
            if (p2PUtilInterFace != null)
                p2PUtilInterFace.callBack(true, mAudioFileResponse);
        } else {
            AudioFileResponse mAudioFileResponse = parseAudioFileResponse(xmlString);
            if (p2PUtilInterFace != null)
                p2PUtilInterFace.callBack(true, mAudioFileResponse);
        }
    }

    /**
     * Gson maps the XML-derived JSON onto CheckHardWareUpdate, and a mapping error is reported as
     * failure.
     */
    private static void parseOtaCheckUpdate(String xmlString, String jsonStr, PrivateProtocolCallBack p2PUtilInterFace) {
        Gson mGson = new Gson();
        try {
            CheckHardWareUpdate checkHardWareUpdate = mGson.fromJson(jsonStr, CheckHardWareUpdate.class);
            if (p2PUtilInterFace != null) {
                p2PUtilInterFace.callBack(true, checkHardWareUpdate);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (p2PUtilInterFace != null) {
                p2PUtilInterFace.callBack(false, null);
            }
        }
    }

    /**
     * 解析录音文件结果
     */
    public static AudioFileResponse parseAudioFileResponse(String data) {
        // Reads the first RESPONSE_PARAM element and its direct RECORD_FILE children. Other
        // elements and text nodes are skipped, and attributes that are absent keep their default
        // values. With no RESPONSE_PARAM, an empty AudioFileResponse is returned; an XML parse
        // error returns null. For example, FileCount="2" with two RECORD_FILE children gives a
        // list of two entries. That list is wrapped as XmlTopsee, then MessageBody, then
        // ResponseParam.
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(data)));
            AudioFileResponse audioFileResponse = new AudioFileResponse();

            NodeList RESPONSE_PARAM = doc.getElementsByTagName("RESPONSE_PARAM");
            Element element = (Element) RESPONSE_PARAM.item(0);
            if (element != null) {
                AudioFileResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.RESPONSEPARAMDTO responseParamNode = new AudioFileResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.RESPONSEPARAMDTO();
                if (element.hasAttribute("FileCount")) {
                    responseParamNode.setFileCount(element.getAttribute("FileCount"));
                }

                //下面解析 RECORD_FILE
                NodeList record_files = element.getChildNodes();
                List<AudioFileResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.RESPONSEPARAMDTO.RECORDFILEDTO> record_fileList = new ArrayList<>();
                for (int i = 0; i < record_files.getLength(); i++) {
                    Node n = record_files.item(i);
                    if (n.getNodeType() != Node.ELEMENT_NODE) {
                        continue;
                    }
                    if (n.getNodeName().equals("RECORD_FILE")) {
                        AudioFileResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.RESPONSEPARAMDTO.RECORDFILEDTO record_fileNode = new AudioFileResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.RESPONSEPARAMDTO.RECORDFILEDTO();
                        Element eof = (Element) n;
                        if (eof.hasAttribute("FilePath")) {
                            record_fileNode.setFilePath(eof.getAttribute("FilePath"));
                        }
                        if (eof.hasAttribute("FileLength")) {
                            record_fileNode.setFileLength(eof.getAttribute("FileLength"));
                        }
                        if (eof.hasAttribute("FileDuration")) {
                            record_fileNode.setFileDuration(eof.getAttribute("FileDuration"));
                        }
                        if (eof.hasAttribute("UnicodeDesc")) {
                            record_fileNode.setUnicodeDesc(eof.getAttribute("UnicodeDesc"));
                        }
                        record_fileList.add(record_fileNode);
                    }
                }
                responseParamNode.setRecordFile(record_fileList);
                AudioFileResponse.XMLTOPSEEDTO.MESSAGEBODYDTO mMESSAGEBODYDTO = new AudioFileResponse.XMLTOPSEEDTO.MESSAGEBODYDTO();
                mMESSAGEBODYDTO.setResponseParam(responseParamNode);

                AudioFileResponse.XMLTOPSEEDTO mXMLTOPSEEDTO = new AudioFileResponse.XMLTOPSEEDTO();
                mXMLTOPSEEDTO.setMessageBody(mMESSAGEBODYDTO);

                audioFileResponse.setXmlTopsee(mXMLTOPSEEDTO);
            }
            return audioFileResponse;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }


    /**
     * Gson fills SystemInfoResponse from the JSON form of the reply. The message type string is
     * then stored through setChanelNum, and errors are reported as failure.
     */
    private static void parseGetSystemVersionInfo(String msgType, String xmlString, String jsonStr, PrivateProtocolCallBack p2PUtilInterFace) {
        Gson mGson = new Gson();
        try {
            SystemInfoResponse systemInfoResponse = mGson.fromJson(jsonStr, SystemInfoResponse.class);
            systemInfoResponse.setChanelNum(msgType);
            if (p2PUtilInterFace != null)
                p2PUtilInterFace.callBack(true, systemInfoResponse);
        } catch (Exception ex) {
            ex.printStackTrace();
            if (p2PUtilInterFace != null) {
                p2PUtilInterFace.callBack(false, null);
            }
        }
    }

    /**
     * Returns the raw MESSAGE_BODY text or serialized element as the result, without further
     * parsing.
     */
    private static void parseGetG4Iccid(String xmlString, String msgBody, String jsonStr, PrivateProtocolCallBack p2PUtilInterFace) {

        if (p2PUtilInterFace != null)
            p2PUtilInterFace.callBack(true, msgBody);
    }


    /**
     * 获取能力集
     */
    private static void parseGetCaps(String xmlString, String msgBody, String jsonStr, PrivateProtocolCallBack p2PUtilInterFace) {
        // The body is passed on as a string and left to the caller to interpret.
        if (p2PUtilInterFace != null)
            p2PUtilInterFace.callBack(true, msgBody);
    }

    /**
     * Reaches here with the body's plain text content, because of the channel-list special case in
     * p2PSendXml.
     */
    private static void parseGetChannelList(String xmlString, String msgBody, String jsonStr, PrivateProtocolCallBack p2PUtilInterFace) {
        if (p2PUtilInterFace != null)
            p2PUtilInterFace.callBack(true, msgBody);
    }


    /**
     * Reaching this point means the device replied with XML. The result object is null because
     * nothing is read from the reply.
     */
    private static void parseConfigNetwork(String xmlString, String msgBody, String jsonStr, PrivateProtocolCallBack p2PUtilInterFace) {
        if (p2PUtilInterFace != null)
            p2PUtilInterFace.callBack(true, null);
    }

    private static void parseSetVideoGate(String xmlString, String msgBody, String jsonStr, PrivateProtocolCallBack p2PUtilInterFace) {
        if (p2PUtilInterFace != null)
            p2PUtilInterFace.callBack(true, null);
    }

    private static void parseSetNetWorkConfigBase(String xmlString, String msgBody, String jsonStr, PrivateProtocolCallBack p2PUtilInterFace) {
        if (p2PUtilInterFace != null)
            p2PUtilInterFace.callBack(true, null);
    }

    /**
     * An empty body, or one that NetworkConfig.fromXml cannot turn into an object, is reported as
     * failure.
     */
    private static void parseGetNetWorkConfigBase(String xmlString, String msgBody, String jsonStr, PrivateProtocolCallBack p2PUtilInterFace) {
        if (p2PUtilInterFace != null) {
            if (!TextUtils.isEmpty(msgBody)) {
                NetworkConfig info = NetworkConfig.fromXml(msgBody);
                if (info != null)
                    p2PUtilInterFace.callBack(true, info);
                else
                    p2PUtilInterFace.callBack(false, null);
            } else {
                p2PUtilInterFace.callBack(false, null);
            }
        }
    }

    private static void parseSetAlarmFlameandFlumes(String msgType, String xmlString, String msgBody, String jsonStr, PrivateProtocolCallBack p2PUtilInterFace) {

        if (p2PUtilInterFace != null)
            p2PUtilInterFace.callBack(true, null);
    }

    /**
     * channelNum receives the message type string from the dispatcher and is copied onto the
     * parsed alarm config.
     */
    private static void parseGetAlarmFlameandFlumes(String channelNum, String xmlString, String msgBody, String jsonStr, PrivateProtocolCallBack p2PUtilInterFace) {

        if (p2PUtilInterFace != null) {
            if (!TextUtils.isEmpty(msgBody)) {
                NetSDK_FlameAndFlumesAlarm info = NetSDK_FlameAndFlumesAlarm.fromXML(msgBody);
                if (info != null) {
                    info.channelNum = channelNum;
                    p2PUtilInterFace.callBack(true, info);
                } else
                    p2PUtilInterFace.callBack(false, null);
            } else {
                p2PUtilInterFace.callBack(false, null);
            }
        }
    }

    /**
     * msgBody is not checked for emptiness here. Any exception from VideoGate.fromXml is logged
     * and reported as failure.
     */
    private static void parseGetVideoGate(String xmlString, String msgBody, String jsonStr,
                                          PrivateProtocolCallBack p2PUtilInterFace) {
        try {
            VideoGate videoGate = new VideoGate().fromXml(msgBody);
            LogUtils.eTag(TAG,"====>videoGate:"+videoGate);
            if (p2PUtilInterFace != null) {
                p2PUtilInterFace.callBack(true, videoGate);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.eTag(TAG,"====>videoGate:Exception---"+ex.getLocalizedMessage());
            if (p2PUtilInterFace != null) {
                p2PUtilInterFace.callBack(false, null);
            }
        }
    }

    /**
     * Overload whose callback type is declared in PrivateProtocolUtil. It reports success, with
     * channelNum as the result when non-empty and null otherwise.
     */
    private static void parseSetAlarmPd(String channelNum, String xmlString, String jsonStr,
                                        PrivateProtocolUtil.PrivateProtocolCallBack p2PUtilInterFace) {
        if (p2PUtilInterFace != null) {
            if (!TextUtils.isEmpty(channelNum)) {
                p2PUtilInterFace.callBack(true, channelNum);
            } else {
                p2PUtilInterFace.callBack(true, null);
            }
        }
    }

    /**
     * Reports failure only when the body is empty. A non-empty body yields success with whatever
     * NetSDK_PersonDetectAlarm.fromXML returns.
     */
    private static void parseGetAlarmPd(String msgType, String xmlString, String msgBody, String jsonStr, PrivateProtocolCallBack p2PUtilInterFace) {
        if (!TextUtils.isEmpty(msgBody)) {
            NetSDK_PersonDetectAlarm alarmPdConfig = NetSDK_PersonDetectAlarm.fromXML(msgBody);
            if (p2PUtilInterFace != null)
                p2PUtilInterFace.callBack(true, alarmPdConfig);
        } else {
            if (p2PUtilInterFace != null)
                p2PUtilInterFace.callBack(false, null);
        }
    }

    /**
     * Reports success, with the channel string as the result when it is non-empty and null
     * otherwise.
     */
    private static void parseSetAlarmMotionDetectConfig(String channelNum, String xmlString, String msgBody, String jsonStr, PrivateProtocolCallBack p2PUtilInterFace) {
        if (p2PUtilInterFace != null) {
            if (!TextUtils.isEmpty(channelNum)) {
                p2PUtilInterFace.callBack(true, channelNum);
            } else {
                p2PUtilInterFace.callBack(true, null);
            }
        }
    }

    /**
     * Alarm messages are forwarded as the raw body string and are not decoded further.
     */
    private static void parseNvrAlarmMsg(String xmlString, String msgBody, String jsonStr,
                                         PrivateProtocolCallBack p2PUtilInterFace) {
        if (p2PUtilInterFace != null)
            p2PUtilInterFace.callBack(true, msgBody);
    }

    /**
     * The overload selected by parseXmlDocument for CMD_SET_ALARM_PD, because its callback type
     * matches. Success is reported with the message type string, or with null when that string is
     * empty.
     */
    private static void parseSetAlarmPd(String channelNum, String xmlString, String jsonStr,
                                        PrivateProtocolCallBack p2PUtilInterFace) {
        if (p2PUtilInterFace != null) {
            if (!TextUtils.isEmpty(channelNum)) {
                p2PUtilInterFace.callBack(true, channelNum);
            } else {
                p2PUtilInterFace.callBack(true, null);
            }
        }
    }


    /**
     * Command codes compared against Msg_code and against the msgCode passed to the dispatcher.
     * Other codes are written as literals in parseXmlDocument.
     */
    public final static class Define {

        /**
         * 获取设备iccid
         */
        public static final int CMD_GET_DEVICE_ICCID = 1037;
        /**
         * 查询通道
         */
        public static final int CMD_GET_CHANNEL_LIST = 1196;

        public static final int CMD_GET_ALARM_PD = 808;

        public static final int CMD_SET_ALARM_PD = 829;

    }

    /**
     * Prefix for unsupported results; callers receive it followed by the device iotId.
     */
    public static final String UN_SUPPORT = "unsupport";
    /**
     * nvr 通道的报警信息类型
     */
    public static final String NVR_ALARM_TYPE = "nvr_alarm_type";


    /**
     * 生成常规的配置信息xml，CMD的配置信息在这个基础上添加
     */
    public static String generateAJNormalConfigString(int channel, String msgType, int msgCode, String msgBody) {
        // Header attributes are written one per line: type, code, a Msg_flag fixed at 0, and the
        // channel. For example, channel 1, type "x" and code 808 give Msg_type="x" Msg_code="808"
        // Msg_flag="0" Msg_channel="1". msgBody and msgType are inserted without escaping, so a
        // non-null msgBody must already be valid XML content. A null body becomes an empty
        // MESSAGE_BODY element.
        LogUtils.dTag(TAG, "私有协议查询，通道号：" + channel);
        StringBuilder sBuffer = new StringBuilder();
        sBuffer.append("<?xml version=\"1.0\" encoding=\"GB2312\" ?><XML_TOPSEE>\n");
        sBuffer.append("<MESSAGE_HEADER\n");
        sBuffer.append("Msg_type=\""+msgType+"\"\n");
        sBuffer.append("Msg_code=\"" + msgCode + "\"\n");
        sBuffer.append("Msg_flag=\"0\"\n");
        sBuffer.append("Msg_channel=\"" + channel + "\"/>\n");
        if (msgBody == null) {
            sBuffer.append("<MESSAGE_BODY/>");
        } else {
            sBuffer.append("<MESSAGE_BODY> " + msgBody + " </MESSAGE_BODY>\n");
        }
        sBuffer.append("</XML_TOPSEE>");
        return sBuffer.toString();
    }


    /**
     * Returns true only if the whole string parses as an XML document. Any exception, including
     * from an empty string, gives false, and the reply is parsed again afterwards.
     */
    private static boolean isXmlDocument(String string) {
        boolean flag = true;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.newDocumentBuilder().parse(new InputSource(new StringReader(string)));
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

    /**
     * Checks only direct children. Text, CDATA and comment nodes do not count, so a body with only
     * text returns false.
     */
    private static boolean hasElementChildNodes(Element element) {
        NodeList nodeList = element.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            if (nodeList.item(i).getNodeType() == Node.ELEMENT_NODE) {
                return true;
            }
        }
        return false;
    }
}
