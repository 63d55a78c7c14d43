/*
 * Inflates or wraps the row_galeria layout and keeps typed references to its grid image and grid
 * text under a LinearLayout root. inflate creates the view hierarchy and optionally adds it to a
 * parent, then passes it to bind. bind requires both children and throws a NullPointerException
 * naming the first ID it could not find.
 */
package ralsalin.genericolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralsalin.genericolib.R;

public final class RowGaleriaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView gridImage;

  @NonNull
  public final TextView gridText;

  private RowGaleriaBinding(@NonNull LinearLayout rootView, @NonNull ImageView gridImage,
      @NonNull TextView gridText) {
    this.rootView = rootView;
    this.gridImage = gridImage;
    this.gridText = gridText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowGaleriaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowGaleriaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is a separate addView call, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_galeria, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowGaleriaBinding bind(@NonNull View rootView) {
    int id;
    // The label marks the failure path: a break skips the return and reaches the throw, with id
    // still holding grid_image or grid_text, whichever was looked up last.
    missingId: {
      id = R.id.grid_image;
      ImageView gridImage = ViewBindings.findChildViewById(rootView, id);
      if (gridImage == null) {
        break missingId;
      }

      id = R.id.grid_text;
      TextView gridText = ViewBindings.findChildViewById(rootView, id);
      if (gridText == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast throws ClassCastException if the given
      // root is not a LinearLayout.
      return new RowGaleriaBinding((LinearLayout) rootView, gridImage, gridText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
