// Stand-in for kongzue DialogV3's OnMenuItemClickListener (BottomMenu item picked).
package com.kongzue.dialog.interfaces;

public interface OnMenuItemClickListener {
    void onClick(String text, int index);
}
