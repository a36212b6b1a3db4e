/*
 * Hosts the update dialog and closes itself once that dialog's view is destroyed.
 */
package com.quarotec.androidp2pclientwithlt.DownLoad.update;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Started by the Application's version-check receiver: shows UpdateDialogFragment for the
 * UpdateBean in "update_data_intent_key" and closes when the dialog goes.
 */
public class UpgradeNewActivity extends AppCompatActivity {

    private static final String TAG_UPDATE_DIALOG = "update_dialog";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The false flag watches only fragments directly in this manager, not their children.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                // During a rotation the dialog view is also destroyed, so the
                // isChangingConfigurations check keeps the activity alive to show it again.
                if (f instanceof UpdateDialogFragment && !isChangingConfigurations()) {
                    finish();
                }
            }
        }, false);
        // After recreation the FragmentManager restores the dialog by itself, so a new one is
        // added only on the first creation.
        if (savedInstanceState == null) {
            UpdateDialogFragment.newInstance(getIntent().getExtras())
                    .show(getSupportFragmentManager(), TAG_UPDATE_DIALOG);
        }
    }
}
