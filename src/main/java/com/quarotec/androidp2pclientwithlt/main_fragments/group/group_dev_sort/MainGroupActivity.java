/*
 * Shows a demo list of ten text rows that can be reordered by dragging vertically. onCreate builds
 * the list, wraps it in DragAdapter and attaches an ItemTouchHelper driven by
 * DragItemTouchHelperCallback, so each drag calls moveItem and reorders dataList itself.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.group.group_dev_sort;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarotec.androidp2pclientwithlt.R;

import java.util.ArrayList;
import java.util.List;

public class MainGroupActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private DragAdapter adapter;
    private List<String> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_group);

        // initData must run first. DragAdapter keeps the list reference it is given and
        // getItemCount calls size() on it, so a null list would throw.
        initData();
        initViews();
    }

    private void initData() {
        dataList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            dataList.add("Item " + i);
        }
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new DragAdapter(dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        ItemTouchHelper.Callback callback = new DragItemTouchHelperCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }
}
