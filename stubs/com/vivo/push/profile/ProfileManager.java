// Stand-in for the vivo push SDK's ProfileManager (com.vivo.push.profile): the routine that the
// SDK's profile-id tasks in src/main/java share. No vivo push server is reachable, so the ids are kept
// on this device and each change is reported to the callback at once.
package com.vivo.push.profile;

import com.vivo.push.restructure.request.IPushRequestCallback;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ProfileManager {
    private static final int CODE_ADD = 1;
    private static final int CODE_DELETE = 2;
    private static final int CODE_DELETE_ALL = 3;
    private static final int ERROR_INVALID_ID = 1001;

    private final Set<String> profileIds = new LinkedHashSet<>();

    @SuppressWarnings({"rawtypes", "unchecked"})
    static void changeProfileIds(ProfileManager manager, String profileId, IPushRequestCallback callback, int code) {
        List<String> ids;
        synchronized (manager.profileIds) {
            if (code != CODE_DELETE_ALL && (profileId == null || profileId.isEmpty())) {
                ids = null;
            } else {
                if (code == CODE_ADD) {
                    manager.profileIds.add(profileId);
                } else if (code == CODE_DELETE) {
                    manager.profileIds.remove(profileId);
                } else {
                    manager.profileIds.clear();
                }
                ids = new ArrayList<>(manager.profileIds);
            }
        }
        if (callback == null) {
            return;
        }
        if (ids == null) {
            callback.onError(ERROR_INVALID_ID);
        } else {
            callback.onSuccess(ids);
        }
    }
}
