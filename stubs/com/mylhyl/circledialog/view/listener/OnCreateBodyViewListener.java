// Stand-in for mylhyl CircleDialog's OnCreateBodyViewListener: called with the inflated body view.
package com.mylhyl.circledialog.view.listener;

import android.view.View;

public interface OnCreateBodyViewListener {
    void onCreateBodyView(View view);
}
