/* Stand-in for the IPC device SDK (ipc.android.sdk, not served): one record file of a record search, read from and written to the device XML through XmlBean. */
package ipc.android.sdk.com;

public class NetSDK_Record_File_List extends XmlBean {

    public static class FileInfo {
        public String FilePath = "";
        public String UnicodeDesc = "";
        public String FileLength = "0";
        public String FileDuration = "0";
    }

    public static NetSDK_Record_File_List fromXML(String xml) {
        return parse(xml, new NetSDK_Record_File_List());
    }
}
