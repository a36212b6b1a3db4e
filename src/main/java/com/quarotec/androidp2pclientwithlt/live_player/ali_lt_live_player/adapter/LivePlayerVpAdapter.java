/*
 * Drives a ViewPager2 of live players in one of two modes: mode 1 shows one device per page, and
 * mode 4 shows four devices per page. The mode is also the view type, so changeMode rebuilds every
 * page with the other layout. A holder's bind builds a new CommonPlayerView for each device,
 * places it in its container and links it to the Device. It also installs a click listener that
 * publishes the device's index in the full list to the shared focus LiveData. Detaching a page
 * from the window stops its players and recycling releases them. bind and the start methods are
 * public and not called from this adapter, so a caller must invoke them to show and start players.
 */
package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.databinding.ItemVp1LivePlayerLayoutBinding;
import com.quarotec.androidp2pclientwithlt.databinding.ItemVp4LivePlayerLayoutBinding;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.live_player_view.LivePlayerView;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.CommonPlayerView;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager.Device;
import com.blankj.utilcode.util.LogUtils;

import java.util.List;

public class LivePlayerVpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "LivePlayerVpAdapter";

    /**
     * Used both to inflate page layouts and to construct each CommonPlayerView.
     */
    private Context context;
    //1 : 单屏 ；4 : 四分屏  -> 同时也是ViewHolder类型
    private int mode;
    /**
     * Full device list, which getItemCount reads without a null check. In mode 1 page p shows
     * device p; in mode 4 it shows devices 4p to 4p+3.
     */
    private List<Device> mDevices;
    /**
     * Handed to every player through setDevice.
     */
    private ViewPager2 viewPager2;
    /**
     * Receives the full-list index of the tapped device through setValue, so clicks must arrive on
     * the main thread.
     */
    private final MutableLiveData<Integer> focusDeviceIndexLiveData;

    private int vpItemViewType = 1;

    public LivePlayerVpAdapter(Context context, List<Device> devices, int mode, ViewPager2 viewPager2, MutableLiveData<Integer> focusDeviceIndexLiveData) {
        this.context = context;
        this.mDevices = devices;
        this.mode = mode;
        this.viewPager2 = viewPager2;
        this.focusDeviceIndexLiveData = focusDeviceIndexLiveData;
    }

    /**
     * 用来监听播放模式的改变
     *
     * @param mode
     */
    public void changeMode(int mode) {
        // Only the field changes here; notifyDataSetChanged then recreates holders with the new
        // layout.
        this.mode = mode;

        // A full refresh is required: every page's view type and the page count both change. For
        // example, 9 devices make 9 pages in mode 1 but 3 in mode 4.
        notifyDataSetChanged();

    }

    @Override
    public int getItemViewType(int position /*页面下标*/) {
        // All pages share one view type, the current mode, whatever their position.
        return mode;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType /*ViewHolder类型*/) {
        Log.d(TAG, "onCreateViewHolder: parent->" + parent + ",viewType->" + viewType);
        LayoutInflater from = LayoutInflater.from(context);
        // Mode 1 inflates the single-player page and mode 4 the four-slot page.
        switch (viewType) {
            case 1: {
                ItemVp1LivePlayerLayoutBinding binding = DataBindingUtil.inflate(from, R.layout.item_vp_1_live_player_layout, parent, false);
                return new SinglePlayerViewHolder(binding);
            }
            case 4: {
                ItemVp4LivePlayerLayoutBinding binding = DataBindingUtil.inflate(from, R.layout.item_vp_4_live_player_layout, parent, false);
                return new QuadPlayerViewHolder(binding);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position/*itemCount下标*/) {
        // No player is created here; pages stay empty until a holder's bind is called.
        Log.d(TAG, "onBindViewHolder: holder->" + holder + ",position->" + position);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // NO_POSITION means the holder is not currently tied to an item, for example while a
        // notifyDataSetChanged is pending, and then its players are not stopped here.
        if (-1 == holder.getBindingAdapterPosition()) return; // holder has no adapter position
        handlePageDetach(holder, holder.getBindingAdapterPosition());
    }

    /**
     * Stops every player on the page without releasing it, so the same views can be started again.
     * A null holder is logged and ignored, so a caller may pass a lookup result directly; position
     * is used only for logging.
     */
    public void handlePageDetach(RecyclerView.ViewHolder holder, int position) {
        LogUtils.dTag(TAG, "handlePageDetach: " + position + ",isSplit=" + mode);

        if (null == holder) {
            Log.w(TAG, "handlePageDetach: findViewHolderForAdapterPosition returned null for position: " + position);
            return;
        }
        // Dispatches on the holder type, which follows the mode that was active when the holder
        // was created.
        if (holder instanceof SinglePlayerViewHolder) {
            Log.d("myplayer", "handlePageDetach:单屏停止播放 " + position);
            ((SinglePlayerViewHolder) holder).stopPlayback();
        } else if (holder instanceof QuadPlayerViewHolder) {
            Log.d("myplayer", "handlePageDetach:四分屏停止播放 " + position);
            ((QuadPlayerViewHolder) holder).stopAllSubPlaybacks();
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        LogUtils.d(TAG, "onViewRecycled: " + holder.getBindingAdapterPosition());

        // Recycling releases players, going further than the stop done on detach. The holder keeps
        // its references until a later bind replaces them with new players.
        if (holder instanceof SinglePlayerViewHolder) {
            ((SinglePlayerViewHolder) holder).releasePlayer();
        } else if (holder instanceof QuadPlayerViewHolder) {
            ((QuadPlayerViewHolder) holder).releaseAllSubPlaybacks();
        }
    }


    /**
     * Clears the whole parent rather than removing only this view, so any siblings in that parent
     * go too. A null view or one without a parent is left untouched.
     */
    private void removeParentView(CommonPlayerView subPlayerView) {
        if (null != subPlayerView && null != subPlayerView.getParent()) {
            ((ViewGroup) subPlayerView.getParent()).removeAllViews();
        }
    }

    @Override
    public int getItemCount() {
        // Mode 1 gives one page per device. Any other mode uses ceiling division by four, so 9
        // devices give ceil(2.25) = 3 pages.
        if (mDevices.isEmpty()) {
            return 0;
        }
        if (mode == 1) {
            return mDevices.size();
        } else {
            return (int) Math.ceil(mDevices.size() / 4.0);
        }
    }

    /**
     * Compares by reference, not equals, so an equal but distinct Device object is not matched. A
     * device that is not found, or a null list, falls back to index 0, the first device.
     */
    private int findIndexFromAllDevices(Device device) {
        if (null != mDevices) {
            for (int i = 0; i < mDevices.size(); i++) {
                if (device == mDevices.get(i)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Single-player page; device and playerView hold whatever the last bind call set.
     */
    public class SinglePlayerViewHolder extends RecyclerView.ViewHolder {

        public Device device;
        public CommonPlayerView playerView;
        public ItemVp1LivePlayerLayoutBinding itemBinding;

        public SinglePlayerViewHolder(ItemVp1LivePlayerLayoutBinding binding) {
            super(binding.getRoot());
            itemBinding = binding;
        }

        /**
         * release is for recycling, while stop below is for detaching; both do nothing before the
         * first bind.
         */
        public void releasePlayer() {
            if (null != playerView) {
                playerView.release();
            }
        }

        public void stopPlayback() {
            if (null != playerView) {
                playerView.stop();
            }
        }

        public void bind(int position) {

            // In mode 1 the page position is the device's index in the full list.
            device = mDevices.get(position);

            // Each bind builds a new player. The previous one leaves the layout only through the
            // removeAllViews call below.
            playerView = new CommonPlayerView(context, position);

            removeParentView(playerView);

            itemBinding.clRootView.removeAllViews();
            // A size of 0 by 0 with all four edges constrained to clRootView gives
            // match-constraints, so the player fills the whole page.
            ConstraintLayout.LayoutParams constraintParams = new ConstraintLayout.LayoutParams(0, 0);
            constraintParams.topToTop = itemBinding.clRootView.getId();
            constraintParams.bottomToBottom = itemBinding.clRootView.getId();
            constraintParams.leftToLeft = itemBinding.clRootView.getId();
            constraintParams.rightToRight = itemBinding.clRootView.getId();

            itemBinding.clRootView.addView(playerView, constraintParams);
            // Links the Device to the player now showing it, overwriting any earlier link.
            device.playerView = playerView;
            playerView.setDevice(device, viewPager2);

            playerView.setGestureDetectListener(new LivePlayerView.IGestureDetectListener() {
                @Override
                public void click(int index) {
                    // The listener's index argument is ignored. The device is looked up in the
                    // full list, so the focus value is always a global device index.
                    int xIndex = findIndexFromAllDevices(device);
                    focusDeviceIndexLiveData.setValue(xIndex);
                }

                @Override
                public void doubleClick(int index, float rotate) {

                }
            });
        }

        /**
         * Starts the player created by the last bind; it does nothing before the first bind.
         */
        public void startPlayback() {
            if (null != playerView) {
                playerView.start();
            }
        }
    }

    /**
     * Four-slot page: containers viewPlayer1 to viewPlayer4 hold playerView0 to playerView3 for
     * devices 4p to 4p+3. lastPlayerView remembers which slot currently shows the selection
     * border.
     */
    public class QuadPlayerViewHolder extends RecyclerView.ViewHolder {

        public Device device0, device1, device2, device3;
        public CommonPlayerView playerView0, playerView1, playerView2, playerView3;
        CommonPlayerView lastPlayerView;
        public ItemVp4LivePlayerLayoutBinding itemBinding;

        public QuadPlayerViewHolder(ItemVp4LivePlayerLayoutBinding binding) {
            super(binding.getRoot());
            this.itemBinding = binding;
        }

        /**
         * Empty slots hold null players and are skipped.
         */
        public void releaseAllSubPlaybacks() {
            if (null != playerView0) {
                playerView0.release();
            }
            if (null != playerView1) {
                playerView1.release();
            }
            if (null != playerView2) {
                playerView2.release();
            }
            if (null != playerView3) {
                playerView3.release();
            }
        }

        public void stopAllSubPlaybacks() {
            // 暂停四屏播放
            if (null != playerView0) {
                playerView0.stop();
            }
            if (null != playerView1) {
                playerView1.stop();
            }
            if (null != playerView2) {
                playerView2.stop();
            }
            if (null != playerView3) {
                playerView3.stop();
            }
        }

        /**
         * Page p covers devices p*4 to p*4+3, e.g. page 2 holds indices 8 to 11. Slots past the
         * end of the list are cleared, so the last page may show fewer than four players.
         */
        public void bind(int position) {

            Log.d(TAG, "bindDataVpViewHolder4: " + position);

            // Slot 0 has no clearing branch. Any page index below getItemCount in mode 4 gives 4p
            // < size; for example, 9 devices on page 2 give 8 < 9.
            int item0 = position * 4;
            int item1 = item0 + 1;
            int item2 = item0 + 2;
            int item3 = item0 + 3;

            if (item0 < mDevices.size()) {
                device0 = mDevices.get(item0);
                playerView0 = new CommonPlayerView(context, item0);

                removeParentView(playerView0);

                // Remove all existing views to ensure the view is empty before adding new content.
                // 移除所有现有视图，确保添加新内容前视图是空的

                itemBinding.viewPlayer1.removeAllViews();
                // Create layout parameters for the player view to be added.
                // 为即将添加的播放控件创建布局参数

                ConstraintLayout.LayoutParams constraintParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);

                // Add the new player view with the created layout parameters to the container.
                // 将新的播放控件连同创建的布局参数一起添加到容器中

                itemBinding.viewPlayer1.addView(playerView0, constraintParams);
                // Slot 0 is added to its container before setDevice, while slots 1 to 3 call
                // setDevice first.
                playerView0.setDevice(device0, viewPager2);
                device0.playerView = playerView0;

                playerView0.setGestureDetectListener(new LivePlayerView.IGestureDetectListener() {
                    @Override
                    public void click(int index) {
                        // Besides publishing focus, the tap moves this page's selection border to
                        // the tapped slot.
                        int xIndex = findIndexFromAllDevices(device0);
                        focusDeviceIndexLiveData.setValue(xIndex);
                        showBoundLine(xIndex);
                    }

                    @Override
                    public void doubleClick(int index, float rotate) {

                    }
                });
            }

            if (item1 < mDevices.size()) {
                device1 = mDevices.get(item1);
                playerView1 = new CommonPlayerView(context, item1);

                removeParentView(playerView1);

                playerView1.setDevice(device1, viewPager2);
                // Remove all existing views to ensure the view is empty before adding new content.
                // 移除所有现有视图，确保添加新内容前视图是空的

                itemBinding.viewPlayer2.removeAllViews();
                // Create layout parameters for the player view to be added.
                // 为即将添加的播放控件创建布局参数

                ConstraintLayout.LayoutParams constraintParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);

                // Add the new player view with the created layout parameters to the container.
                // 将新的播放控件连同创建的布局参数一起添加到容器中
                itemBinding.viewPlayer2.addView(playerView1, constraintParams);
                device1.playerView = playerView1;

                playerView1.setGestureDetectListener(new LivePlayerView.IGestureDetectListener() {
                    @Override
                    public void click(int index) {
                        int xIndex = findIndexFromAllDevices(device1);
                        focusDeviceIndexLiveData.setValue(xIndex);
                        showBoundLine(xIndex);
                    }

                    @Override
                    public void doubleClick(int index, float rotate) {

                    }
                });
            } else {
                // Clearing the fields matters because start, stop and release all skip null slots,
                // so a reused holder won't drive players from an earlier page. For example, with 9
                // devices page 2 has item1 = 9, which is not below 9, so the slot is cleared.
                device1 = null;
                playerView1 = null;
                itemBinding.viewPlayer2.removeAllViews();
            }

            if (item2 < mDevices.size()) {
                device2 = mDevices.get(item2);
                playerView2 = new CommonPlayerView(context, item2);

                removeParentView(playerView2);

                playerView2.setDevice(device2, viewPager2);
                // Remove all existing views to ensure the view is empty before adding new content.
                // 移除所有现有视图，确保添加新内容前视图是空的

                itemBinding.viewPlayer3.removeAllViews();
                // Create layout parameters for the player view to be added.
                // 为即将添加的播放控件创建布局参数

                ConstraintLayout.LayoutParams constraintParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);

                // Add the new player view with the created layout parameters to the container.
                // 将新的播放控件连同创建的布局参数一起添加到容器中
                itemBinding.viewPlayer3.addView(playerView2, constraintParams);
                device2.playerView = playerView2;

                playerView2.setGestureDetectListener(new LivePlayerView.IGestureDetectListener() {
                    @Override
                    public void click(int index) {
                        int xIndex = findIndexFromAllDevices(device2);
                        focusDeviceIndexLiveData.setValue(xIndex);
                        showBoundLine(xIndex);
                    }

                    @Override
                    public void doubleClick(int index, float rotate) {

                    }
                });

            } else {
                device2 = null;
                playerView2 = null;
                itemBinding.viewPlayer3.removeAllViews();
            }

            if (item3 < mDevices.size()) {
                device3 = mDevices.get(item3);
                playerView3 = new CommonPlayerView(context, item3);

                removeParentView(playerView3);

                playerView3.setDevice(device3, viewPager2);
                // Remove all existing views to ensure the view is empty before adding new content.
                // 移除所有现有视图，确保添加新内容前视图是空的

                itemBinding.viewPlayer4.removeAllViews();
                // Create layout parameters for the player view to be added.
                // 为即将添加的播放控件创建布局参数

                ConstraintLayout.LayoutParams constraintParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);

                // Add the new player view with the created layout parameters to the container.
                // 将新的播放控件连同创建的布局参数一起添加到容器中
                itemBinding.viewPlayer4.addView(playerView3, constraintParams);

                device3.playerView = playerView3;

                playerView3.setGestureDetectListener(new LivePlayerView.IGestureDetectListener() {
                    @Override
                    public void click(int index) {
                        int xIndex = findIndexFromAllDevices(device3);
                        focusDeviceIndexLiveData.setValue(xIndex);
                        showBoundLine(xIndex);
                    }

                    @Override
                    public void doubleClick(int index, float rotate) {

                    }
                });
            } else {
                device3 = null;
                playerView3 = null;
                itemBinding.viewPlayer4.removeAllViews();
            }
        }

        /**
         * position is not used; every filled slot is started and then told to refresh its size.
         */
        public void startAllSubPlaybacks(int position) {

            // Both the player and its device must be set, which holds only for slots filled by the
            // last bind.
            if (null != playerView0 && null != device0) {
                playerView0.start();
                playerView0.onPlayerOnSizeChange();
            }
            if (null != playerView1 && null != device1) {
                playerView1.start();
                playerView1.onPlayerOnSizeChange();
            }
            if (null != playerView2 && null != device2) {
                playerView2.start();
                playerView2.onPlayerOnSizeChange();
            }
            if (null != playerView3 && null != device3) {
                playerView3.start();
                playerView3.onPlayerOnSizeChange();
            }
        }

        public void showBoundLine(int focusIndex) {
            // focusIndex is a global device index, and modulo 4 maps it to a slot: device 6 lands
            // in slot 2 of page 1. The click listeners here pass only devices on this page.
            int itemIndex = focusIndex % 4;
            // The previous border is hidden first, so within this holder at most one slot shows
            // it.
            if (null != lastPlayerView) {
                lastPlayerView.hidePlayerSelectBoundView(true);
            }

            if (itemIndex == 0) {
                if (null != playerView0) {
                    playerView0.hidePlayerSelectBoundView(false);
                }
                // For an empty slot lastPlayerView becomes null, and nothing is hidden on the next
                // call.
                lastPlayerView = playerView0;
            } else if (itemIndex == 1) {
                if (null != playerView1) {
                    playerView1.hidePlayerSelectBoundView(false);
                }
                lastPlayerView = playerView1;
            } else if (itemIndex == 2) {
                if (null != playerView2) {
                    playerView2.hidePlayerSelectBoundView(false);
                }
                lastPlayerView = playerView2;
            } else if (itemIndex == 3) {
                if (null != playerView3) {
                    playerView3.hidePlayerSelectBoundView(false);
                }
                lastPlayerView = playerView3;
            }
        }
    }
}
