/*
 * Inflates the activity_venda layout, or wraps one already inflated, and holds typed references to
 * its ScrollView root and ten required child views. Both inflate overloads end in bind, which
 * looks up each child by id in a fixed order. bind either builds the holder or throws, naming the
 * first id it could not find. Callers then reach views through the public final fields and hand
 * getRoot to whatever shows the screen.
 */
package ralsalin.genericolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralsalin.genericolib.R;

public final class ActivityVendaBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView imgOuro;

  @NonNull
  public final ImageView imgPremium;

  @NonNull
  public final LinearLayout screenMain;

  @NonNull
  public final ImageView screenWait;

  @NonNull
  public final TextView tvOuro1;

  @NonNull
  public final TextView tvOuro2;

  @NonNull
  public final TextView tvOuro3;

  @NonNull
  public final TextView tvPremium1;

  @NonNull
  public final TextView tvPremium2;

  @NonNull
  public final TextView tvPremium3;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ActivityVendaBinding(@NonNull ScrollView rootView, @NonNull ImageView imgOuro,
      @NonNull ImageView imgPremium, @NonNull LinearLayout screenMain,
      @NonNull ImageView screenWait, @NonNull TextView tvOuro1, @NonNull TextView tvOuro2,
      @NonNull TextView tvOuro3, @NonNull TextView tvPremium1, @NonNull TextView tvPremium2,
      @NonNull TextView tvPremium3) {
    this.rootView = rootView;
    this.imgOuro = imgOuro;
    this.imgPremium = imgPremium;
    this.screenMain = screenMain;
    this.screenWait = screenWait;
    this.tvOuro1 = tvOuro1;
    this.tvOuro2 = tvOuro2;
    this.tvOuro3 = tvOuro3;
    this.tvPremium1 = tvPremium1;
    this.tvPremium2 = tvPremium2;
    this.tvPremium3 = tvPremium3;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVendaBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the caller must add the returned root to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVendaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for root from
    // parent, while the next line decides whether to attach.
    View root = inflater.inflate(R.layout.activity_venda, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVendaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // For instance, if imgOuro is found but imgPremium is not, id still holds R.id.imgPremium when
    // the break runs, and the message after the block names that id.
    missingId: {
      id = R.id.imgOuro;
      ImageView imgOuro = ViewBindings.findChildViewById(rootView, id);
      if (imgOuro == null) {
        break missingId;
      }

      id = R.id.imgPremium;
      ImageView imgPremium = ViewBindings.findChildViewById(rootView, id);
      if (imgPremium == null) {
        break missingId;
      }

      id = R.id.screen_main;
      LinearLayout screenMain = ViewBindings.findChildViewById(rootView, id);
      if (screenMain == null) {
        break missingId;
      }

      id = R.id.screen_wait;
      ImageView screenWait = ViewBindings.findChildViewById(rootView, id);
      if (screenWait == null) {
        break missingId;
      }

      id = R.id.tvOuro1;
      TextView tvOuro1 = ViewBindings.findChildViewById(rootView, id);
      if (tvOuro1 == null) {
        break missingId;
      }

      id = R.id.tvOuro2;
      TextView tvOuro2 = ViewBindings.findChildViewById(rootView, id);
      if (tvOuro2 == null) {
        break missingId;
      }

      id = R.id.tvOuro3;
      TextView tvOuro3 = ViewBindings.findChildViewById(rootView, id);
      if (tvOuro3 == null) {
        break missingId;
      }

      id = R.id.tvPremium1;
      TextView tvPremium1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPremium1 == null) {
        break missingId;
      }

      id = R.id.tvPremium2;
      TextView tvPremium2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPremium2 == null) {
        break missingId;
      }

      id = R.id.tvPremium3;
      TextView tvPremium3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPremium3 == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is given a root that is not a ScrollView,
      // even if all ten children were found.
      return new ActivityVendaBinding((ScrollView) rootView, imgOuro, imgPremium, screenMain,
          screenWait, tvOuro1, tvOuro2, tvOuro3, tvPremium1, tvPremium2, tvPremium3);
    }
    // Reached only through a break; id is the last value assigned, which is the id whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
