/*
 * Binds the activity_evento_view_page layout. inflate builds the view tree and hands it to bind,
 * which looks up the one required child, fabShareLance. bind then returns a holder for that child
 * and the RelativeLayout root, or fails with a message naming the missing id.
 */
package ralsalin.genericolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralsalin.genericolib.R;

public final class ActivityEventoViewPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView fabShareLance;

  private ActivityEventoViewPageBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView fabShareLance) {
    this.rootView = rootView;
    this.fabShareLance = fabShareLance;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventoViewPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventoViewPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the parent's layout params still apply; attaching
    // afterwards when asked needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_evento_view_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventoViewPageBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and reaches the error below, with id still
    // holding the view that was not found.
    missingId: {
      id = R.id.fabShareLance;
      AppCompatImageView fabShareLance = ViewBindings.findChildViewById(rootView, id);
      if (fabShareLance == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type fails this cast.
      return new ActivityEventoViewPageBinding((RelativeLayout) rootView, fabShareLance);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
