/*
 * Binds the hoje_header layout to an image button, a text view and a linear layout under a
 * RelativeLayout root. inflate creates the views and delegates to bind, which checks each id in
 * order and throws naming the first one not found. So an instance only exists when all three
 * children are present.
 */
package ralsalin.genericolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralsalin.genericolib.R;

public final class HojeHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton imgViewCamp;

  @NonNull
  public final TextView tvGrupoView;

  @NonNull
  public final LinearLayout viewLine;

  /**
   * Private; only bind calls it, after every lookup has succeeded.
   */
  private HojeHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton imgViewCamp, @NonNull TextView tvGrupoView,
      @NonNull LinearLayout viewLine) {
    this.rootView = rootView;
    this.imgViewCamp = imgViewCamp;
    this.tvGrupoView = tvGrupoView;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HojeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated against parent but left detached. It is added only when attachToParent is
   * true, which needs a non-null parent.
   */
  @NonNull
  public static HojeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hoje_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HojeHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Example: if tvGrupoView is missing, imgViewCamp has been found and id holds R.id.tvGrupoView
    // at the break. viewLine is never searched, and the message names tvGrupoView.
    missingId: {
      id = R.id.imgViewCamp;
      ImageButton imgViewCamp = ViewBindings.findChildViewById(rootView, id);
      if (imgViewCamp == null) {
        break missingId;
      }

      id = R.id.tvGrupoView;
      TextView tvGrupoView = ViewBindings.findChildViewById(rootView, id);
      if (tvGrupoView == null) {
        break missingId;
      }

      id = R.id.viewLine;
      LinearLayout viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout without a check, so a root of another class throws
      // ClassCastException.
      return new HojeHeaderBinding((RelativeLayout) rootView, imgViewCamp, tvGrupoView, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
