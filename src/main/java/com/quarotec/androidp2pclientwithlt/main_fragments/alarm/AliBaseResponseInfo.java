package com.quarotec.androidp2pclientwithlt.main_fragments.alarm;

/**
 * The paging part shared by the cloud's alarm answers.
 */
public class AliBaseResponseInfo {
    public int nextToken = -1;

    public int getNextToken() {
        return nextToken;
    }
}
