/*
 * Binds the fragment_classificados layout to sixteen typed child views: one image view, four
 * layouts including a flexbox, one list view and ten text views. inflate builds the tree and
 * passes its root to bind. bind resolves each child by id in a fixed order and stops at the first
 * one absent. The fields are final and set once, so an instance always refers to the tree that was
 * given to bind.
 */
package ralsalin.genericolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralsalin.genericolib.R;

import com.google.android.flexbox.FlexboxLayout;

public final class FragmentClassificadosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgLegenda;

  /**
   * Here layBarra is a RelativeLayout. If the view with this id were of another class, the
   * assignment in bind would throw ClassCastException.
   */
  @NonNull
  public final RelativeLayout layBarra;

  @NonNull
  public final LinearLayout layBrasao;

  /**
   * FlexboxLayout comes from the Google Flexbox library, so this binding needs that library on the
   * classpath.
   */
  @NonNull
  public final FlexboxLayout layLegenda;

  @NonNull
  public final LinearLayout layNumeros;

  @NonNull
  public final ListView listView;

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
  public final TextView tvSG;

  @NonNull
  public final TextView tvV;

  /**
   * Takes all sixteen views in the same order as the fields. bind passes them by position, so any
   * change to the parameter order must be matched at the call in bind.
   */
  private FragmentClassificadosBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgLegenda, @NonNull RelativeLayout layBarra,
      @NonNull LinearLayout layBrasao, @NonNull FlexboxLayout layLegenda,
      @NonNull LinearLayout layNumeros, @NonNull ListView listView, @NonNull TextView tvClube,
      @NonNull TextView tvD, @NonNull TextView tvE, @NonNull TextView tvGC, @NonNull TextView tvGP,
      @NonNull TextView tvJ, @NonNull TextView tvPG, @NonNull TextView tvPerc,
      @NonNull TextView tvSG, @NonNull TextView tvV) {
    this.rootView = rootView;
    this.imgLegenda = imgLegenda;
    this.layBarra = layBarra;
    this.layBrasao = layBrasao;
    this.layLegenda = layLegenda;
    this.layNumeros = layNumeros;
    this.listView = listView;
    this.tvClube = tvClube;
    this.tvD = tvD;
    this.tvE = tvE;
    this.tvGC = tvGC;
    this.tvGP = tvGP;
    this.tvJ = tvJ;
    this.tvPG = tvPG;
    this.tvPerc = tvPerc;
    this.tvSG = tvSG;
    this.tvV = tvV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClassificadosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root, since its third argument is false; addView does that
   * when asked. Either way bind receives the same root.
   */
  @NonNull
  public static FragmentClassificadosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_classificados, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClassificadosBinding bind(@NonNull View rootView) {
    int id;
    // Worked case: if tvGC is missing, id holds R.id.tvGC at the break, the seven lookups after it
    // are skipped, and the exception names tvGC. If several ids are missing, only the earliest in
    // this order is reported.
    missingId: {
      id = R.id.imgLegenda;
      ImageView imgLegenda = ViewBindings.findChildViewById(rootView, id);
      if (imgLegenda == null) {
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

      id = R.id.layLegenda;
      FlexboxLayout layLegenda = ViewBindings.findChildViewById(rootView, id);
      if (layLegenda == null) {
        break missingId;
      }

      id = R.id.layNumeros;
      LinearLayout layNumeros = ViewBindings.findChildViewById(rootView, id);
      if (layNumeros == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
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

      // The root is cast without a check. A layout whose root is not a RelativeLayout fails here
      // with ClassCastException, even after every child was found.
      return new FragmentClassificadosBinding((RelativeLayout) rootView, imgLegenda, layBarra,
          layBrasao, layLegenda, layNumeros, listView, tvClube, tvD, tvE, tvGC, tvGP, tvJ, tvPG,
          tvPerc, tvSG, tvV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
