/*
 * Wraps one call to ProfileManager.changeProfileIds so it can run later: the owner, profile id and
 * callback given at construction are passed with operation code 1 after a log line.
 */
package com.vivo.push.profile;

import com.vivo.push.restructure.request.IPushRequestCallback;
import com.vivo.push.util.u;

final class AddProfileIdTask implements Runnable {

    @Override
    public final void run() {
        u.b("add profileId");
        ProfileManager.changeProfileIds(this.owner, this.profileId, this.callback, 1);
    }

    final ProfileManager owner;

    final IPushRequestCallback callback;

    final String profileId;

    AddProfileIdTask(ProfileManager manager, String profileId, IPushRequestCallback callback) {
        this.owner = manager;
        this.profileId = profileId;
        this.callback = callback;
    }
}
