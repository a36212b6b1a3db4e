// Stand-in for mylhyl CircleDialog's CircleDimen: the dialog corner radius (px) the app reuses.
package com.mylhyl.circledialog.res.values;

public class CircleDimen {
    public static final int DIALOG_RADIUS = 30;
}
