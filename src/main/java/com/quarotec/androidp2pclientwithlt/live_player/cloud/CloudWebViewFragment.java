/*
 * Shows a device's cloud-storage web page as a fragment inside playback. It reuses the activity's
 * layout with the toolbar and bottom button hidden, and the activity's WebView setup. The URL
 * comes from the fragment arguments. Its back handling closes the host activity once the page has
 * no history left.
 */
package com.quarotec.androidp2pclientwithlt.live_player.cloud;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quarotec.androidp2pclientwithlt.R;

/**
 * The cloud-storage page as a tab of playback (VideoPlayBackActivity): the mall's web page of the device.
 */
public class CloudWebViewFragment extends Fragment {
    /**
     * Argument key; newInstance is the way to set it.
     */
    private static final String ARG_URL = "ARG_URL";
    private WebView web_view;

    public static CloudWebViewFragment newInstance(String url) {
        CloudWebViewFragment fragment = new CloudWebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_cloud_web_view, container, false);
        // The host screen supplies its own toolbar, so these parts of the shared layout are
        // hidden.
        view.findViewById(R.id.id_toolbar_normal).setVisibility(View.GONE);
        view.findViewById(R.id.main_toolbar_iv_left).setVisibility(View.GONE);
        view.findViewById(R.id.main_toolbar_iv_right).setVisibility(View.GONE);
        view.findViewById(R.id.toolbar_title).setVisibility(View.GONE);
        view.findViewById(R.id.bottom_btn).setVisibility(View.GONE);
        web_view = view.findViewById(R.id.web_view);
        // The same setup as CloudStorageActivity, so payment and phone links behave the same here.
        CloudStorageActivity.setUpWebView(web_view, (ProgressBar) view.findViewById(R.id.web_progress_bar));
        // With no arguments or no URL, nothing is loaded.
        String url = getArguments() == null ? null : getArguments().getString(ARG_URL);
        if (url != null) {
            web_view.loadUrl(url);
        }
        return view;
    }

    /** Goes back in the page; on its first page it hands back to the activity. */
    public void onBackPressed() {
        // Not an override, so the host activity must call it from its own back handling.
        if (web_view != null && web_view.canGoBack()) {
            web_view.goBack();
        } else if (getActivity() != null) {
            // Closes the whole host activity, not just this fragment.
            getActivity().finish();
        }
    }
}
