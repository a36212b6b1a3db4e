// Stand-in for developer.filepicker's FilePickerDialog: browses folders from DialogProperties.offset (not above root),
// lists matching files, and hands the picked paths to the DialogSelectionListener.
package com.developer.filepicker.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.developer.filepicker.controller.DialogSelectionListener;
import com.developer.filepicker.model.DialogProperties;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class FilePickerDialog extends Dialog {
    private final DialogProperties properties;
    private DialogSelectionListener listener;
    private final Set<String> picked = new LinkedHashSet<>();
    private final List<File> entries = new ArrayList<>();
    private File current;
    private TextView pathView;
    private ArrayAdapter<String> adapter;
    private ListView list;

    public FilePickerDialog(Context context, DialogProperties properties) {
        super(context);
        this.properties = properties;
    }

    public FilePickerDialog(Context context, DialogProperties properties, int themeResId) {
        super(context, themeResId);
        this.properties = properties;
    }

    public void setDialogSelectionListener(DialogSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        pathView = new TextView(getContext());
        root.addView(pathView);
        list = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_multiple_choice, new ArrayList<>());
        list.setAdapter(adapter);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setOnItemClickListener((parent, view, position, id) -> onPick(position));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout buttons = new LinearLayout(getContext());
        Button cancel = new Button(getContext());
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> cancel());
        Button ok = new Button(getContext());
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onSelectedFilePaths(picked.toArray(new String[0]));
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons);
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onStart() {
        super.onStart();
        picked.clear();
        // Unlike the library's dialog, which checks storage permission on start and asks for it at
        // runtime on Android 6 and later, this stub lists the starting folder without any
        // permission check.
        File start = properties.offset != null && properties.offset.isDirectory() ? properties.offset : properties.root;
        if (start == null || !start.isDirectory()) start = properties.error_dir;
        open(start);
    }

    private void open(File dir) {
        current = dir;
        entries.clear();
        File parent = dir == null ? null : dir.getParentFile();
        boolean canGoUp = parent != null && properties.root != null
                && !dir.getAbsolutePath().equals(properties.root.getAbsolutePath());
        if (canGoUp) entries.add(parent);
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
                    : a.getName().compareToIgnoreCase(b.getName()));
            for (File f : files) {
                if (!properties.show_hidden_files && f.isHidden()) continue;
                if (f.isDirectory() || matches(f)) entries.add(f);
            }
        }
        List<String> names = new ArrayList<>();
        for (File f : entries) {
            names.add(f == parent && canGoUp ? ".." : f.getName() + (f.isDirectory() ? "/" : ""));
        }
        adapter.clear();
        adapter.addAll(names);
        list.clearChoices();
        for (int i = 0; i < entries.size(); i++) {
            if (picked.contains(entries.get(i).getAbsolutePath())) list.setItemChecked(i, true);
        }
        pathView.setText(dir == null ? "" : dir.getAbsolutePath());
    }

    private boolean matches(File f) {
        if (properties.extensions == null || properties.extensions.length == 0) return true;
        String name = f.getName().toLowerCase(Locale.US);
        for (String e : properties.extensions) {
            if (name.endsWith("." + e.toLowerCase(Locale.US))) return true;
        }
        return false;
    }

    private void onPick(int position) {
        File f = entries.get(position);
        boolean pickable = properties.selection_type == 2
                || (properties.selection_type == 1) == f.isDirectory();
        // Folders open on tap unless folders are what is being picked; ".." always goes up.
        if (f.isDirectory() && (!pickable || "..".equals(adapter.getItem(position)))) {
            open(f);
            return;
        }
        if (!pickable) {
            list.setItemChecked(position, false);
            return;
        }
        String path = f.getAbsolutePath();
        if (picked.remove(path)) {
            list.setItemChecked(position, false);
            return;
        }
        if (properties.selection_mode == 0) {
            picked.clear();
            list.clearChoices();
        }
        picked.add(path);
        list.setItemChecked(position, true);
    }
}
