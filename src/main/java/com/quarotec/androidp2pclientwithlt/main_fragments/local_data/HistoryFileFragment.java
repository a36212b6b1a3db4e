/*
 * onCreateView builds the screen in code: a FrameLayout holding a ListView and a centred TextView.
 * onResume refills the list's ArrayAdapter from listFiles, which reads the directory, keeps only
 * regular files and returns their bare names rather than full paths.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.local_data;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Local-files tab: lists the snapshots and recordings the app saved under ExtraFunc.DCIM_VIDEO,
 * newest first, and shows an empty note when there are none. The list is read again on resume.
 */
public class HistoryFileFragment extends Fragment {
    private ArrayAdapter<String> mAdapter;
    private TextView mEmptyView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        android.widget.FrameLayout root = new android.widget.FrameLayout(requireContext());
        ListView listView = new ListView(requireContext());
        mAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(mAdapter);
        mEmptyView = new TextView(requireContext());
        mEmptyView.setGravity(Gravity.CENTER);
        mEmptyView.setText(com.quarotec.androidp2pclientwithlt.R.string.no_record);
        root.addView(listView);
        root.addView(mEmptyView);
        // With the TextView registered as the list's empty view, ListView shows it only while the
        // adapter has no items, so both views can share the same FrameLayout.
        listView.setEmptyView(mEmptyView);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first keeps each resume from appending a second copy of the names.
        mAdapter.clear();
        mAdapter.addAll(listFiles());
    }

    static List<String> listFiles() {
        List<String> names = new ArrayList<>();
        File[] files = new File(ExtraFunc.DCIM_VIDEO).listFiles(File::isFile);
        // File.listFiles returns null when the directory is missing or cannot be read; that case
        // gives an empty list, and so the empty note.
        if (files == null) return names;
        // Comparing b to a sorts by lastModified descending: times 100, 300, 200 come out as 300,
        // 200, 100.
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File f : files) names.add(f.getName());
        return names;
    }
}
