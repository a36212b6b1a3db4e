// Stand-in for developer.filepicker's DialogProperties: what the file picker lists and lets the user pick.
package com.developer.filepicker.model;

import java.io.File;

public class DialogProperties {
    /** 0: one file, 1: several. */
    public int selection_mode = 0;
    /** 0: files, 1: directories, 2: both. */
    public int selection_type = 0;
    public File root = new File("/mnt");
    public File error_dir = new File("/mnt");
    public File offset = new File("/mnt");
    /** Extensions without the dot; null lists every file. */
    public String[] extensions = null;
    public boolean show_hidden_files = false;
}
