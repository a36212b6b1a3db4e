/*
 * Deferred call to ProfileManager.changeProfileIds that passes an empty id and operation code 3
 * instead of a specific profile id, along with the owner and callback given at construction.
 */
package com.vivo.push.profile;

import com.vivo.push.restructure.request.IPushRequestCallback;
import com.vivo.push.util.u;

final class DeleteAllProfileIdsTask implements Runnable {

    @Override
    public final void run() {
        u.b("delete all profileIds");
        ProfileManager.changeProfileIds(this.owner, "", this.callback, 3);
    }

    final ProfileManager owner;

    final IPushRequestCallback callback;

    DeleteAllProfileIdsTask(ProfileManager manager, IPushRequestCallback callback) {
        this.owner = manager;
        this.callback = callback;
    }
}
