/*
 * Holds the four views of the group_manager_item layout, two name and count text views, an icon
 * and a reminder text, as public final fields set once in the constructor. The static inflate and
 * bind factories pass R.layout.group_manager_item to the ViewDataBinding base, which creates the
 * concrete subclass. Overloads without a component supply DataBindingUtil.getDefaultComponent()
 * and forward to the deprecated forms.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarotec.androidp2pclientwithlt.R;

@SuppressWarnings("unchecked")
public abstract class GroupManagerItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView itemTvDevCount;
    @NonNull
    public final TextView itemTvGroupManager;
    @NonNull
    public final ImageView ivGroupManager;
    @NonNull
    public final TextView tvGroupDevCountRemind;

    /**
     * Arguments come in field-declaration order. Three share the TextView type, so a subclass that
     * swaps them still compiles but points each field at the wrong view.
     */
    protected GroupManagerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView itemTvDevCount, TextView itemTvGroupManager, ImageView ivGroupManager,
            TextView tvGroupDevCountRemind) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemTvDevCount = itemTvDevCount;
        this.itemTvGroupManager = itemTvGroupManager;
        this.ivGroupManager = ivGroupManager;
        this.tvGroupDevCountRemind = tvGroupDevCountRemind;
    }

    /**
     * With attachToRoot true the item is added to root. In a list adapter, root is usually the
     * parent and attachToRoot false, so the parent's layout params apply without attaching.
     */
    @NonNull
    public static GroupManagerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GroupManagerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<GroupManagerItemBinding>inflateInternal(inflater, R.layout.group_manager_item, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so no layout params are inherited, and the caller attaches
     * getRoot() itself.
     */
    @NonNull
    public static GroupManagerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GroupManagerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<GroupManagerItemBinding>inflateInternal(inflater, R.layout.group_manager_item, null, false, component);
    }

    /**
     * Wraps an already inflated group_manager_item root instead of inflating a new tree.
     */
    public static GroupManagerItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GroupManagerItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets the base check the view against this layout before the result is cast
        // to this type.
        return (GroupManagerItemBinding)bind(component, view, R.layout.group_manager_item);
    }
}
