/*
 * Caches cloud recording search results in memory for one shared instance, keyed by device gid and
 * a calendar date. updateHistory stores or refreshes an entry and stamps it with the current time;
 * getHistory returns the first matching entry, optionally only if it is under five minutes old.
 */
package com.quarotec.androidp2pclientwithlt.play_back.pb_cloud;

import java.util.LinkedList;
import java.util.List;

class CloudSearchDateStore {
    /**
     * One cached search; addTime in epoch milliseconds drives expiry.
     */
    static class DataStore {
        public long addTime = 0;
        public String gid = "";
        public int year;
        public int month;
        public int day;
        public List<AliCloudPlaybackFragment.TimeFrag> mRecordList = new LinkedList<>();
    }

    List<DataStore> historyList = new LinkedList<>();

    private static long timeout_millis = 5*60*1000;  // 5分钟

    private static final CloudSearchDateStore ourInstance = new CloudSearchDateStore();

    static CloudSearchDateStore getInstance() {
        return ourInstance;
    }

    private CloudSearchDateStore() {
    }

    /**
     * 获取搜索记录
     * @param gid
     * @param year
     * @param month
     * @param day
     * @param checkNeedTimeout 判断是否需要检测超时
     * @return 搜索结果缓存对象；未找到则返回null
     */
    public DataStore getHistory(String gid, int year, int month, int day, boolean checkNeedTimeout) {
        long curTime = System.currentTimeMillis();

        synchronized (this) {
            for (DataStore history : historyList) {
                if (history.gid.equals(gid) && history.year == year
                        && history.month == month && history.day == day) {
                    // Example: stamped at 10:00:00.000, a check at 10:04:59.999 gives 299999 <
                    // 300000 and returns it; at 10:05:00.000 the difference equals the limit, so
                    // the loop continues and may end in null. Expired entries stay in the list.
                    if (!checkNeedTimeout || (curTime - history.addTime < timeout_millis)) {
                        return history;
                    }
                }
            }
        }

        return null;
    }

    void removeHistory(DataStore history) {
        historyList.remove(history);
    }

    /**
     * 更新历史搜索缓存
     * @param gid 设备gid
     * @param year 年月日为查询日期
     * @param month
     * @param day
     * @return 始终返回true
     */
    public boolean updateHistory(String gid, int year, int month, int day, List<AliCloudPlaybackFragment.TimeFrag> record_list) {
        // Age is ignored here so an expired entry is reused rather than duplicated; it moves to
        // the list end with a fresh stamp.
        DataStore history = getHistory(gid, year, month, day, false);

        synchronized (this) {
            if (null == history) {
                history = new DataStore();
                history.gid = gid;
            }
            else {
                removeHistory(history);
            }

            history.addTime = System.currentTimeMillis();

            history.year = year;
            history.month = month;
            history.day = day;

            // A null or empty list keeps whatever records the entry already holds, so a new entry
            // then has an empty list.
            if (null != record_list && record_list.size() > 0) {
                history.mRecordList.clear();
                history.mRecordList.addAll(record_list);
            }

            this.historyList.add(history);
        }

        return true;
    }
}
