/* Stand-in for the IPC device SDK (ipc.android.sdk, not served): a record search answer (dates with records, record files; page by page), read from and written to the device XML through XmlBean. */
package ipc.android.sdk.com;

import java.util.ArrayList;
import java.util.List;

public class NetSDK_RecordList extends XmlBean {

    public static class RecDate {
        public long UtcTime;
        public String DateStr = "";
    }

    /** 10: dates with records, 11: alarm records, 1: record distribution, 0: record files. */
    public int searchMode = 10;
    public int Page = 0;
    public int PageTotal = 1;
    public List<RecDate> DateList = new ArrayList<>();
    public List<NetSDK_Record_File_List.FileInfo> RecordFileList = new ArrayList<>();

    public List<RecDate> getDateList() {
        return DateList;
    }

    public List<NetSDK_Record_File_List.FileInfo> getRecordFileList() {
        return RecordFileList;
    }

    /** Request for the dates that hold records, first page. */
    public String makeDateReqXml() {
        return makeDateReqXml(0);
    }

    public String makeDateReqXml(int page) {
        return "<RecordList searchMode=\"10\" Page=\"" + page + "\"/>";
    }

    public static NetSDK_RecordList fromXML(String xml) {
        return parse(xml, new NetSDK_RecordList());
    }
}
