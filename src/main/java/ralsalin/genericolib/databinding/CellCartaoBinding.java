/*
 * Creates or binds a cell_cartao view, keeping its LinearLayout root and six required children: an
 * ImageView, a nested LinearLayout and four TextViews. Control always flows from inflate into
 * bind, which fetches each child in declaration order and throws on the first absent id. The
 * resulting holder is immutable and its fields are never null.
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

public final class CellCartaoBinding implements ViewBinding {
  /**
   * Stored privately and handed out through getRoot, which returns the narrower LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgCartao;

  @NonNull
  public final LinearLayout layBarra;

  @NonNull
  public final TextView tvJogador;

  @NonNull
  public final TextView tvMomento;

  @NonNull
  public final TextView tvPeriodo;

  @NonNull
  public final TextView tvTime;

  private CellCartaoBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgCartao,
      @NonNull LinearLayout layBarra, @NonNull TextView tvJogador, @NonNull TextView tvMomento,
      @NonNull TextView tvPeriodo, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.imgCartao = imgCartao;
    this.layBarra = layBarra;
    this.tvJogador = tvJogador;
    this.tvMomento = tvMomento;
    this.tvPeriodo = tvPeriodo;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellCartaoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, leaving the row unattached with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellCartaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call; attaching, if requested, is done with addView
    // just after.
    View root = inflater.inflate(R.layout.cell_cartao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellCartaoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Trace: if imgCartao, layBarra and tvJogador resolve but tvMomento does not, the fourth check
    // breaks with id equal to R.id.tvMomento, and tvPeriodo and tvTime are never looked up.
    missingId: {
      id = R.id.imgCartao;
      ImageView imgCartao = ViewBindings.findChildViewById(rootView, id);
      if (imgCartao == null) {
        break missingId;
      }

      id = R.id.layBarra;
      LinearLayout layBarra = ViewBindings.findChildViewById(rootView, id);
      if (layBarra == null) {
        break missingId;
      }

      id = R.id.tvJogador;
      TextView tvJogador = ViewBindings.findChildViewById(rootView, id);
      if (tvJogador == null) {
        break missingId;
      }

      id = R.id.tvMomento;
      TextView tvMomento = ViewBindings.findChildViewById(rootView, id);
      if (tvMomento == null) {
        break missingId;
      }

      id = R.id.tvPeriodo;
      TextView tvPeriodo = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodo == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new CellCartaoBinding((LinearLayout) rootView, imgCartao, layBarra, tvJogador,
          tvMomento, tvPeriodo, tvTime);
    }
    // Resolves the failing id to its resource name so the message shows a readable name rather
    // than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
