/*
 * Splits parallel GID and storage-type lists into matching chunks of at most MAX_BATCH_SIZE and
 * renders each chunk as comma-joined strings for a request.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.ct_cloud;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量查询辅助类
 * 处理大数据量的分批查询
 */
public class BatchQueryHelper {

    private static final int MAX_BATCH_SIZE = 50; // 每批最大数量

    /**
     * 将GID列表分批处理
     */
    public static List<QueryBatch> splitIntoBatches(List<String> gidList, List<String> storagetypeList) {
        List<QueryBatch> batches = new ArrayList<>();

        if (gidList == null || storagetypeList == null) {
            return batches;
        }

        if (gidList.size() != storagetypeList.size()) {
            throw new IllegalArgumentException("GID list and storage type list must have the same size");
        }

        // For 120 entries this yields ranges [0,50), [50,100) and [100,120).
        for (int i = 0; i < gidList.size(); i += MAX_BATCH_SIZE) {
            int endIndex = Math.min(i + MAX_BATCH_SIZE, gidList.size());

            // subList returns views backed by the caller's lists, so those lists must not be
            // structurally changed while the batches are still in use.
            List<String> batchGids = gidList.subList(i, endIndex);
            List<String> batchStorageTypes = storagetypeList.subList(i, endIndex);

            batches.add(new QueryBatch(batchGids, batchStorageTypes));
        }

        return batches;
    }

    /**
     * 查询批次类
     */
    public static class QueryBatch {
        public final List<String> gids;
        public final List<String> storageTypes;

        public QueryBatch(List<String> gids, List<String> storageTypes) {
            this.gids = gids;
            this.storageTypes = storageTypes;
        }

        public String getGidListString() {
            // For example, ["a","b"] becomes "a,b", and an empty chunk would give an empty string.
            return String.join(",", gids);
        }

        public String getStorageTypeListString() {
            return String.join(",", storageTypes);
        }
    }
}
