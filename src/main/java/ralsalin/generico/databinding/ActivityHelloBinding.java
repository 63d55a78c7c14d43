/*
 * Holds the views of the activity_hello layout. inflate builds the view tree and hands it to bind,
 * which checks that the adView child exists and keeps it with the root in final fields. The root
 * is itself the ConstraintLayout, so rootView and activityHello are the same object.
 */
package ralsalin.generico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralsalin.generico.R;

import com.google.android.gms.ads.AdView;

/**
 * View binding para o layout activity_hello.xml
 */
public final class ActivityHelloBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout activityHello;

  @NonNull
  public final AdView adView;

  private ActivityHelloBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityHello, @NonNull AdView adView) {
    this.rootView = rootView;
    this.activityHello = activityHello;
    this.adView = adView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelloBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelloBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root rather than the parent, which bind needs, and
    // the addView below then attaches it, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_hello, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelloBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the given view is not a ConstraintLayout.
    ConstraintLayout activityHello = (ConstraintLayout) rootView;

    int id = R.id.adView;
    AdView adView = ViewBindings.findChildViewById(rootView, id);
    if (adView == null) {
      // The message names the missing view by its resource name rather than the raw int id.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ActivityHelloBinding((ConstraintLayout) rootView, activityHello, adView);
  }
}
