// Stand-in for developer.filepicker's DialogSelectionListener.
package com.developer.filepicker.controller;

public interface DialogSelectionListener {
    void onSelectedFilePaths(String[] files);
}
