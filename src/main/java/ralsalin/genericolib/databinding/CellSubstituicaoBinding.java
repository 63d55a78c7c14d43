/*
 * Binds an R.layout.cell_substituicao tree to an object with typed references to its root
 * LinearLayout and eight child views, among them a second LinearLayout, layBarra, that is separate
 * from the root. The inflate overloads inflate the layout and pass its root to bind. bind checks
 * each child id in order and builds the instance through the private constructor only when all
 * eight are found. Otherwise it throws a NullPointerException naming the first missing id.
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

public final class CellSubstituicaoBinding implements ViewBinding {
  /**
   * The root stays private; layBarra is a different LinearLayout found among its children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgSubst1;

  @NonNull
  public final ImageView imgSubst2;

  @NonNull
  public final LinearLayout layBarra;

  @NonNull
  public final TextView tvJogador;

  @NonNull
  public final TextView tvMomento;

  @NonNull
  public final TextView tvPeriodo;

  @NonNull
  public final TextView tvPor;

  @NonNull
  public final TextView tvTime;

  /**
   * Reached only from bind, with each argument already checked for null.
   */
  private CellSubstituicaoBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgSubst1,
      @NonNull ImageView imgSubst2, @NonNull LinearLayout layBarra, @NonNull TextView tvJogador,
      @NonNull TextView tvMomento, @NonNull TextView tvPeriodo, @NonNull TextView tvPor,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.imgSubst1 = imgSubst1;
    this.imgSubst2 = imgSubst2;
    this.layBarra = layBarra;
    this.tvJogador = tvJogador;
    this.tvMomento = tvMomento;
    this.tvPeriodo = tvPeriodo;
    this.tvPor = tvPor;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSubstituicaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSubstituicaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the branch below; the parent argument here only supplies layout params
    // for the root.
    View root = inflater.inflate(R.layout.cell_substituicao, parent, false);
    // Callers must supply a parent whenever attachToParent is true, as addView is called on it
    // unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSubstituicaoBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // A null lookup breaks out of this block so the return is skipped; for example, if only tvPor
    // is missing, the six lookups before it succeed, id is R.id.tvPor, and the throw names it.
    missingId: {
      id = R.id.imgSubst1;
      ImageView imgSubst1 = ViewBindings.findChildViewById(rootView, id);
      if (imgSubst1 == null) {
        break missingId;
      }

      id = R.id.imgSubst2;
      ImageView imgSubst2 = ViewBindings.findChildViewById(rootView, id);
      if (imgSubst2 == null) {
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

      id = R.id.tvPor;
      TextView tvPor = ViewBindings.findChildViewById(rootView, id);
      if (tvPor == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException even after
      // all eight children are found.
      return new CellSubstituicaoBinding((LinearLayout) rootView, imgSubst1, imgSubst2, layBarra,
          tvJogador, tvMomento, tvPeriodo, tvPor, tvTime);
    }
    // Turns id into its package:type/name resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
