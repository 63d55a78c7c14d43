/*
 * Binds the lances_grupo_view layout, a RelativeLayout root holding one TextView, to typed fields.
 * inflate creates the tree, and bind finds the text view by id, throwing if it is absent.
 */
package ralsalin.genericolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralsalin.genericolib.R;

public final class LancesGrupoViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvGrupoView;

  private LancesGrupoViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvGrupoView) {
    this.rootView = rootView;
    this.tvGrupoView = tvGrupoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LancesGrupoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because the root is added with addView after
   * inflation. With false the root comes back detached for the caller to place.
   */
  @NonNull
  public static LancesGrupoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lances_grupo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The search covers only rootView's own subtree, so the result depends solely on the tree passed
   * in. Any root that contains a TextView with this id under a RelativeLayout will bind.
   */
  @NonNull
  public static LancesGrupoViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvGrupoView;
      TextView tvGrupoView = ViewBindings.findChildViewById(rootView, id);
      if (tvGrupoView == null) {
        break missingId;
      }

      return new LancesGrupoViewBinding((RelativeLayout) rootView, tvGrupoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
