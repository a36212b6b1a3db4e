// Stand-in for Aliyun push's AndroidPopupActivity (com.alibaba.sdk.android.push): the activity a
// notification opens. It hands the notification's title, summary and the other string extras of the
// starting intent to onSysNoticeOpened; no Aliyun push channel exists here to send one.
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {
    public static final String KEY_TITLE = "title";
    public static final String KEY_SUMMARY = "summary";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        if (extras == null) {
            return;
        }
        Map<String, String> extMap = new HashMap<>();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String && !KEY_TITLE.equals(key) && !KEY_SUMMARY.equals(key)) {
                extMap.put(key, (String) value);
            }
        }
        onSysNoticeOpened(extras.getString(KEY_TITLE), extras.getString(KEY_SUMMARY), extMap);
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extMap);
}
