/*
 * Binds an R.layout.dialog_torcida tree to its LinearLayout root and two RadioButtons, rdbTime1
 * and rdbTime2. Either inflate overload passes the inflated root to bind, which looks up
 * R.id.rdbTime1 and then R.id.rdbTime2 and builds the instance only when both exist. A missing
 * button stops binding with a NullPointerException naming the first absent id.
 */
package ralsalin.genericolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralsalin.genericolib.R;

public final class DialogTorcidaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton rdbTime1;

  @NonNull
  public final RadioButton rdbTime2;

  /**
   * Private; bind is the only caller and passes buttons it has already checked for null.
   */
  private DialogTorcidaBinding(@NonNull LinearLayout rootView, @NonNull RadioButton rdbTime1,
      @NonNull RadioButton rdbTime2) {
    this.rootView = rootView;
    this.rdbTime1 = rdbTime1;
    this.rdbTime2 = rdbTime2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTorcidaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTorcidaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only gives the root matching layout params; adding it to parent is done
    // next and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_torcida, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTorcidaBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.rdbTime1;
      RadioButton rdbTime1 = ViewBindings.findChildViewById(rootView, id);
      if (rdbTime1 == null) {
        break missingId;
      }

      // Reached only when rdbTime1 exists, so if both are missing the message names rdbTime1.
      id = R.id.rdbTime2;
      RadioButton rdbTime2 = ViewBindings.findChildViewById(rootView, id);
      if (rdbTime2 == null) {
        break missingId;
      }

      return new DialogTorcidaBinding((LinearLayout) rootView, rdbTime1, rdbTime2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
