package com.quarotec.androidp2pclientwithlt.user_login;

import android.app.Dialog;
import android.content.Context;

/**
 * The user-agreement dialog. Its one user, P2pIPCRealplayDfourZeroActivity, only declares a field
 * of this type, so it holds nothing beyond a plain dialog.
 */
public class AgreementDialog extends Dialog {

    public AgreementDialog(Context context) {
        super(context);
    }
}
