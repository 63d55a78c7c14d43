/*
 * Inflates or wraps a cell_classificados row and holds its LinearLayout root with seventeen
 * required children: a SimpleDraweeView, an ImageView, a RelativeLayout, two LinearLayouts and
 * twelve TextViews. Both inflate overloads delegate to bind, which walks the ids in a fixed order
 * and stops at the first one it cannot find, throwing NullPointerException with that resource
 * name. A returned holder therefore has every field set. Because the fields are final, code that
 * changes the row works on the view objects, not on the references.
 */
package ralsalin.genericolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralsalin.genericolib.R;

import com.facebook.drawee.view.SimpleDraweeView;

public final class CellClassificadosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView imgBrasao;

  @NonNull
  public final ImageView imgVariacao;

  /**
   * Typed as RelativeLayout, while layBarra in CellArtilheirosBinding and CellCartaoBinding is a
   * LinearLayout; the layout must supply a RelativeLayout with this id or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout layBarra;

  @NonNull
  public final LinearLayout layBrasao;

  @NonNull
  public final LinearLayout layNumeros;

  @NonNull
  public final TextView tvClube;

  @NonNull
  public final TextView tvD;

  @NonNull
  public final TextView tvE;

  @NonNull
  public final TextView tvGC;

  @NonNull
  public final TextView tvGP;

  @NonNull
  public final TextView tvJ;

  @NonNull
  public final TextView tvPG;

  @NonNull
  public final TextView tvPerc;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvSG;

  @NonNull
  public final TextView tvV;

  @NonNull
  public final TextView tvVariacao;

  /**
   * Parameter order matches the field order and the lookup order in bind; reordering here requires
   * reordering the call at the end of bind.
   */
  private CellClassificadosBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView imgBrasao, @NonNull ImageView imgVariacao,
      @NonNull RelativeLayout layBarra, @NonNull LinearLayout layBrasao,
      @NonNull LinearLayout layNumeros, @NonNull TextView tvClube, @NonNull TextView tvD,
      @NonNull TextView tvE, @NonNull TextView tvGC, @NonNull TextView tvGP, @NonNull TextView tvJ,
      @NonNull TextView tvPG, @NonNull TextView tvPerc, @NonNull TextView tvRank,
      @NonNull TextView tvSG, @NonNull TextView tvV, @NonNull TextView tvVariacao) {
    this.rootView = rootView;
    this.imgBrasao = imgBrasao;
    this.imgVariacao = imgVariacao;
    this.layBarra = layBarra;
    this.layBrasao = layBrasao;
    this.layNumeros = layNumeros;
    this.tvClube = tvClube;
    this.tvD = tvD;
    this.tvE = tvE;
    this.tvGC = tvGC;
    this.tvGP = tvGP;
    this.tvJ = tvJ;
    this.tvPG = tvPG;
    this.tvPerc = tvPerc;
    this.tvRank = tvRank;
    this.tvSG = tvSG;
    this.tvV = tvV;
    this.tvVariacao = tvVariacao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellClassificadosBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the row stays outside any hierarchy until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellClassificadosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the row's layout params; attachToRoot false keeps the inflater from
    // adding the row itself.
    View root = inflater.inflate(R.layout.cell_classificados, parent, false);
    if (attachToParent) {
      // Dereferences parent, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellClassificadosBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Seventeen lookups run from imgBrasao to tvVariacao; if, say, tvGC and tvRank are both
    // missing, the break at tvGC fires first and tvRank is never checked, so only tvGC is
    // reported.
    missingId: {
      id = R.id.imgBrasao;
      SimpleDraweeView imgBrasao = ViewBindings.findChildViewById(rootView, id);
      if (imgBrasao == null) {
        break missingId;
      }

      id = R.id.imgVariacao;
      // findChildViewById returns a generic type, so a view with this id but of the wrong class
      // throws ClassCastException on assignment rather than giving null.
      ImageView imgVariacao = ViewBindings.findChildViewById(rootView, id);
      if (imgVariacao == null) {
        break missingId;
      }

      id = R.id.layBarra;
      RelativeLayout layBarra = ViewBindings.findChildViewById(rootView, id);
      if (layBarra == null) {
        break missingId;
      }

      id = R.id.layBrasao;
      LinearLayout layBrasao = ViewBindings.findChildViewById(rootView, id);
      if (layBrasao == null) {
        break missingId;
      }

      id = R.id.layNumeros;
      LinearLayout layNumeros = ViewBindings.findChildViewById(rootView, id);
      if (layNumeros == null) {
        break missingId;
      }

      id = R.id.tvClube;
      TextView tvClube = ViewBindings.findChildViewById(rootView, id);
      if (tvClube == null) {
        break missingId;
      }

      id = R.id.tvD;
      TextView tvD = ViewBindings.findChildViewById(rootView, id);
      if (tvD == null) {
        break missingId;
      }

      id = R.id.tvE;
      TextView tvE = ViewBindings.findChildViewById(rootView, id);
      if (tvE == null) {
        break missingId;
      }

      id = R.id.tvGC;
      TextView tvGC = ViewBindings.findChildViewById(rootView, id);
      if (tvGC == null) {
        break missingId;
      }

      id = R.id.tvGP;
      TextView tvGP = ViewBindings.findChildViewById(rootView, id);
      if (tvGP == null) {
        break missingId;
      }

      id = R.id.tvJ;
      TextView tvJ = ViewBindings.findChildViewById(rootView, id);
      if (tvJ == null) {
        break missingId;
      }

      id = R.id.tvPG;
      TextView tvPG = ViewBindings.findChildViewById(rootView, id);
      if (tvPG == null) {
        break missingId;
      }

      id = R.id.tvPerc;
      TextView tvPerc = ViewBindings.findChildViewById(rootView, id);
      if (tvPerc == null) {
        break missingId;
      }

      id = R.id.tvRank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tvSG;
      TextView tvSG = ViewBindings.findChildViewById(rootView, id);
      if (tvSG == null) {
        break missingId;
      }

      id = R.id.tvV;
      TextView tvV = ViewBindings.findChildViewById(rootView, id);
      if (tvV == null) {
        break missingId;
      }

      id = R.id.tvVariacao;
      TextView tvVariacao = ViewBindings.findChildViewById(rootView, id);
      if (tvVariacao == null) {
        break missingId;
      }

      // The root cast to LinearLayout is the last check; it runs only after all seventeen children
      // were found.
      return new CellClassificadosBinding((LinearLayout) rootView, imgBrasao, imgVariacao, layBarra,
          layBrasao, layNumeros, tvClube, tvD, tvE, tvGC, tvGP, tvJ, tvPG, tvPerc, tvRank, tvSG, tvV,
          tvVariacao);
    }
    // id is the value set just before the lookup that returned null, so the message names exactly
    // the failing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
