/*
 * Pages a device list in a RecyclerView: every page inflates the same player-container layout
 * through data binding. The page count depends on the split flag, which groups devices four to a
 * page. setData and setSplit replace that state and force a full rebuild.
 */
package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.databinding.ItemLayoutPlayerContainerHolderViewBinding;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;

import java.util.List;

public class LivePlayerViewPagerAdapter extends RecyclerView.Adapter<LivePlayerViewPagerAdapter.MyViewHolder> {
    public static final String TAG = "LivePlayerViewPagerAdapter";

    private List<DeviceManager.Device> mDevices;
    /**
     * When true, getItemCount groups devices four per page; when false, each device gets its own
     * page.
     */
    private boolean isSplit;
    private final Context context;
    private final LinearLayoutManager layoutManager;

    public LivePlayerViewPagerAdapter(Context context,
                                      boolean is_split,
                                      List<DeviceManager.Device> devices,
                                      LinearLayoutManager layoutManager
    ) {
        this.context = context;
        isSplit = is_split;
        mDevices = devices;
        this.layoutManager = layoutManager;
    }

    public void setData(boolean is_split, List<DeviceManager.Device> devices) {
        this.isSplit = is_split;
        this.mDevices = devices;
        // A full notifyDataSetChanged is used because swapping the list or the split flag can
        // change both the page count and every page's content.
        notifyDataSetChanged();
    }

    public void setSplit(boolean is_split) {
        this.isSplit = is_split;
        notifyDataSetChanged();
    }

    @Override

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        ItemLayoutPlayerContainerHolderViewBinding holder =
                DataBindingUtil.inflate(layoutInflater, R.layout.item_layout_player_container_holder_view, parent, false);
        return new MyViewHolder(holder);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives no pages in either mode.
        if (mDevices == null || mDevices.isEmpty()) {
            return 0;
        }
        if (isSplit) {
            // 四分屏：每页最多4个设备
            int size = mDevices.size();
            // One to four devices fit on a single page.
            if (size <= 4) {
                return 1;
            }
            // Ceiling division by four: 8 devices give exactly 2 pages, while 9 give 9 / 4 + 1 =
            // 3, the last page holding one device.
            if (size % 4 == 0) {
                return size / 4;
            }
            return size / 4 + 1;
        }
        return mDevices.size();
    }

    /**
     * Keeps the inflated binding so code holding the holder can reach the page's views.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final ItemLayoutPlayerContainerHolderViewBinding binding;

        /**
         * Constructor that retains a reference to the entire View instance that is created
         *
         * @param binding The ItemLayoutPlayerContainerHolderViewBinding instance
         */
        public MyViewHolder(ItemLayoutPlayerContainerHolderViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
