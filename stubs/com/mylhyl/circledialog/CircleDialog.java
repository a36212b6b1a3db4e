// Stand-in for mylhyl CircleDialog: a builder that makes a DialogFragment around a body layout.
package com.mylhyl.circledialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;

public class CircleDialog {

    public static class Builder {
        private boolean dimEnable = true;
        private float width = 0.9f;
        private int bodyLayout;
        private OnCreateBodyViewListener bodyListener;

        public Builder setDimEnable(boolean dimEnable) {
            this.dimEnable = dimEnable;
            return this;
        }

        /** Width as a fraction of the screen width. */
        public Builder setWidth(float width) {
            this.width = width;
            return this;
        }

        public Builder setBodyView(int layoutRes, OnCreateBodyViewListener listener) {
            this.bodyLayout = layoutRes;
            this.bodyListener = listener;
            return this;
        }

        public DialogFragment create() {
            BodyDialogFragment f = new BodyDialogFragment();
            f.builder = this;
            return f;
        }
    }

    public static class BodyDialogFragment extends DialogFragment {
        private Builder builder;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Re-created by the system without its builder: nothing to show.
            if (builder == null) dismissAllowingStateLoss();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog d = super.onCreateDialog(savedInstanceState);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            return d;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Only the body layout is inflated in this stub, and without one the dialog has no
            // content; the real CircleDialog also builds titles, text and buttons from its
            // builder.
            if (builder == null || builder.bodyLayout == 0) return null;
            View body = inflater.inflate(builder.bodyLayout, container, false);
            if (builder.bodyListener != null) builder.bodyListener.onCreateBodyView(body);
            return body;
        }

        @Override
        public void onStart() {
            super.onStart();
            Dialog d = getDialog();
            if (d == null || d.getWindow() == null || builder == null) return;
            Window w = d.getWindow();
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.width = (int) (getResources().getDisplayMetrics().widthPixels * builder.width);
            if (!builder.dimEnable) lp.dimAmount = 0f;
            w.setAttributes(lp);
        }
    }
}
