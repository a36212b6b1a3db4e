/*
 * Holds the device's reply as a chain of nested holders: xmlTopsee, then messageBody, then
 * responseParam, then the recordFile list, with each file as one RECORDFILEDTO. A caller reaches a
 * file by walking the getters down that chain. Every level stays null until its setter runs, so
 * each step needs a null check. All values are kept as the text the device sent, with no parsing
 * or checking here.
 */
package com.quarotec.androidp2pclientwithlt.new_module.bean;

import java.util.List;

/**
 * The device's list of alarm sound files (reply to the audio file query): path, size, length and
 * description (UnicodeDesc) of each.
 */
public class AudioFileResponse {
    private XMLTOPSEEDTO xmlTopsee;

    public XMLTOPSEEDTO getXmlTopsee() {
        return xmlTopsee;
    }

    public void setXmlTopsee(XMLTOPSEEDTO xmlTopsee) {
        this.xmlTopsee = xmlTopsee;
    }

    public static class XMLTOPSEEDTO {
        private MESSAGEBODYDTO messageBody;

        public MESSAGEBODYDTO getMessageBody() {
            return messageBody;
        }

        public void setMessageBody(MESSAGEBODYDTO messageBody) {
            this.messageBody = messageBody;
        }

        public static class MESSAGEBODYDTO {
            private RESPONSEPARAMDTO responseParam;

            public RESPONSEPARAMDTO getResponseParam() {
                return responseParam;
            }

            public void setResponseParam(RESPONSEPARAMDTO responseParam) {
                this.responseParam = responseParam;
            }

            public static class RESPONSEPARAMDTO {
                /**
                 * The count exactly as sent; nothing here checks it against the size of
                 * recordFile, so the list is what to iterate over.
                 */
                private String fileCount;
                /**
                 * Null, not an empty list, until setRecordFile is called.
                 */
                private List<RECORDFILEDTO> recordFile;

                public void setFileCount(String fileCount) {
                    this.fileCount = fileCount;
                }

                public List<RECORDFILEDTO> getRecordFile() {
                    return recordFile;
                }

                public void setRecordFile(List<RECORDFILEDTO> recordFile) {
                    this.recordFile = recordFile;
                }

                public static class RECORDFILEDTO {
                    /**
                     * All four values stay as strings, and fileLength and fileDuration have
                     * setters only here, so only the path and the description can be read back
                     * from this class.
                     */
                    private String filePath;
                    private String fileLength;
                    private String fileDuration;
                    private String unicodeDesc;

                    public String getFilePath() {
                        return filePath;
                    }

                    public void setFilePath(String filePath) {
                        this.filePath = filePath;
                    }

                    public void setFileLength(String fileLength) {
                        this.fileLength = fileLength;
                    }

                    public void setFileDuration(String fileDuration) {
                        this.fileDuration = fileDuration;
                    }

                    public String getUnicodeDesc() {
                        return unicodeDesc;
                    }

                    public void setUnicodeDesc(String unicodeDesc) {
                        this.unicodeDesc = unicodeDesc;
                    }
                }
            }
        }
    }
}
