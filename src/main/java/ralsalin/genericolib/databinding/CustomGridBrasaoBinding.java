/*
 * Binds an R.layout.custom_grid_brasao tree to its LinearLayout root, a Button and a GridView.
 * Both inflate overloads reach bind, which looks up R.id.btnRemoveFavorito and then R.id.grid_view
 * and builds the instance only when both exist. The grid id is the same one CustomGridBinding
 * looks up. A missing child raises a NullPointerException naming the first absent id.
 */
package ralsalin.genericolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralsalin.genericolib.R;

public final class CustomGridBrasaoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRemoveFavorito;

  @NonNull
  public final GridView gridView;

  /**
   * Only bind calls this, once both lookups have succeeded.
   */
  private CustomGridBrasaoBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnRemoveFavorito, @NonNull GridView gridView) {
    this.rootView = rootView;
    this.btnRemoveFavorito = btnRemoveFavorito;
    this.gridView = gridView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomGridBrasaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomGridBrasaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here; attaching is done in the next step and needs parent to
    // be non-null.
    View root = inflater.inflate(R.layout.custom_grid_brasao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomGridBrasaoBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // The button is checked first, so if both views are missing the message names
    // btnRemoveFavorito.
    missingId: {
      id = R.id.btnRemoveFavorito;
      Button btnRemoveFavorito = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveFavorito == null) {
        break missingId;
      }

      id = R.id.grid_view;
      GridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new CustomGridBrasaoBinding((LinearLayout) rootView, btnRemoveFavorito, gridView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
