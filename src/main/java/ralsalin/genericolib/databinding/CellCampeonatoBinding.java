/*
 * Inflates or wraps cell_campeonato, a LinearLayout root with one required TextView, tvCampeonato.
 * bind looks that single child up and either returns the holder or throws with its resource name.
 */
package ralsalin.genericolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralsalin.genericolib.R;

public final class CellCampeonatoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCampeonato;

  /**
   * Private; bind is the only caller and passes a root already cast to LinearLayout.
   */
  private CellCampeonatoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCampeonato) {
    this.rootView = rootView;
    this.tvCampeonato = tvCampeonato;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellCampeonatoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellCampeonatoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_campeonato, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellCampeonatoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // With a single lookup, the only possible break is for R.id.tvCampeonato, so that is always
    // the id named in the exception.
    missingId: {
      id = R.id.tvCampeonato;
      TextView tvCampeonato = ViewBindings.findChildViewById(rootView, id);
      if (tvCampeonato == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new CellCampeonatoBinding((LinearLayout) rootView, tvCampeonato);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
