/*
 * Gives typed access to the five views of the item_cloud_display layout: two LinearLayout
 * containers and three text views for a type, an expiry time and a will-expire notice. The views
 * are kept in public final fields set once in the constructor. inflate and bind pass
 * R.layout.item_cloud_display to the ViewDataBinding base, which returns the concrete subclass.
 * Overloads without a component argument fill in DataBindingUtil.getDefaultComponent() and forward
 * to the deprecated ones.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarotec.androidp2pclientwithlt.R;

@SuppressWarnings("unchecked")
public abstract class ItemCloudDisplayBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llCloud;
    @NonNull
    public final LinearLayout llCloudValidityPeriod;
    @NonNull
    public final TextView tvCloudExpireTime;
    @NonNull
    public final TextView tvCloudType;
    @NonNull
    public final TextView tvCloudWillExpire;

    /**
     * Views arrive in field-declaration order. Two LinearLayouts and three TextViews share types,
     * so a wrong order in a subclass compiles but wires mismatched views.
     */
    protected ItemCloudDisplayBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout llCloud, LinearLayout llCloudValidityPeriod, TextView tvCloudExpireTime,
            TextView tvCloudType, TextView tvCloudWillExpire) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llCloud = llCloud;
        this.llCloudValidityPeriod = llCloudValidityPeriod;
        this.tvCloudExpireTime = tvCloudExpireTime;
        this.tvCloudType = tvCloudType;
        this.tvCloudWillExpire = tvCloudWillExpire;
    }

    /**
     * Inflates item_cloud_display. When attachToRoot is true the result is added to root, and a
     * null root means no parent layout params are applied.
     */
    @NonNull
    public static ItemCloudDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemCloudDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemCloudDisplayBinding>inflateInternal(inflater, R.layout.item_cloud_display, root, attachToRoot, component);
    }

    /**
     * No parent is given, so the caller must attach getRoot() to a container.
     */
    @NonNull
    public static ItemCloudDisplayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemCloudDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemCloudDisplayBinding>inflateInternal(inflater, R.layout.item_cloud_display, null, false, component);
    }

    /**
     * Binds to a view tree already inflated from this layout rather than creating one. The view
     * must be that layout's root.
     */
    public static ItemCloudDisplayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemCloudDisplayBinding bind(@NonNull View view, @Nullable Object component) {
        // The base matches the view against the layout id and returns a plain ViewDataBinding,
        // hence the cast.
        return (ItemCloudDisplayBinding)bind(component, view, R.layout.item_cloud_display);
    }
}
