/*
 * Deferred call to ProfileManager.changeProfileIds with the stored owner, profile id and callback
 * and operation code 2, the same shape as the add task but with a different code.
 */
package com.vivo.push.profile;

import com.vivo.push.restructure.request.IPushRequestCallback;
import com.vivo.push.util.u;

final class DeleteProfileIdTask implements Runnable {

    @Override
    public final void run() {
        u.b("delete profileId");
        ProfileManager.changeProfileIds(this.owner, this.profileId, this.callback, 2);
    }

    final ProfileManager owner;

    final IPushRequestCallback callback;

    final String profileId;

    DeleteProfileIdTask(ProfileManager manager, String profileId, IPushRequestCallback callback) {
        this.owner = manager;
        this.profileId = profileId;
        this.callback = callback;
    }
}
