/*
 * Builds or wraps a cell_artilheiros view and holds its LinearLayout root with four typed
 * children: a SimpleDraweeView, a nested LinearLayout and two TextViews. Both inflate overloads
 * end in bind, which resolves the children in order and throws NullPointerException naming the
 * first missing id. Fields are therefore only ever set to views that were found.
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

import com.facebook.drawee.view.SimpleDraweeView;

public final class CellArtilheirosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView imgBrasao;

  @NonNull
  public final LinearLayout layBarra;

  @NonNull
  public final TextView tvGols;

  @NonNull
  public final TextView tvJogador;

  private CellArtilheirosBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView imgBrasao, @NonNull LinearLayout layBarra,
      @NonNull TextView tvGols, @NonNull TextView tvJogador) {
    this.rootView = rootView;
    this.imgBrasao = imgBrasao;
    this.layBarra = layBarra;
    this.tvGols = tvGols;
    this.tvJogador = tvJogador;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellArtilheirosBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached with no parent; the caller adds it somewhere later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellArtilheirosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_artilheiros, parent, false);
    // A true flag with a null parent fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellArtilheirosBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks imgBrasao, layBarra, tvGols, tvJogador in that order; id is overwritten before each
    // lookup so that a break leaves it on the failing one.
    missingId: {
      id = R.id.imgBrasao;
      SimpleDraweeView imgBrasao = ViewBindings.findChildViewById(rootView, id);
      if (imgBrasao == null) {
        break missingId;
      }

      id = R.id.layBarra;
      LinearLayout layBarra = ViewBindings.findChildViewById(rootView, id);
      if (layBarra == null) {
        break missingId;
      }

      id = R.id.tvGols;
      TextView tvGols = ViewBindings.findChildViewById(rootView, id);
      if (tvGols == null) {
        break missingId;
      }

      id = R.id.tvJogador;
      TextView tvJogador = ViewBindings.findChildViewById(rootView, id);
      if (tvJogador == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root must also be a LinearLayout or the
      // cast throws.
      return new CellArtilheirosBinding((LinearLayout) rootView, imgBrasao, layBarra, tvGols,
          tvJogador);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
