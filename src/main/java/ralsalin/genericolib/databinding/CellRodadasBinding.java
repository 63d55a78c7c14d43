/*
 * Wraps an inflated R.layout.cell_rodadas tree in an object holding typed references to its root
 * LinearLayout and twelve child views. Both inflate overloads end in bind. bind looks up each
 * child by id in declaration order and calls the private constructor only after all of them are
 * found, so the public final fields are never null. If a child is absent, bind throws a
 * NullPointerException naming the first missing id. A root that is not a LinearLayout fails on the
 * cast instead.
 */
package ralsalin.genericolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralsalin.genericolib.R;

import com.facebook.drawee.view.SimpleDraweeView;

public final class CellRodadasBinding implements ViewBinding {
  /**
   * Returned by getRoot with the narrower LinearLayout type, which still satisfies the ViewBinding
   * contract.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView imgBrasao1;

  @NonNull
  public final SimpleDraweeView imgBrasao2;

  @NonNull
  public final RelativeLayout layLinha;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvHorario;

  @NonNull
  public final TextView tvLocal;

  @NonNull
  public final TextView tvPenalty1;

  @NonNull
  public final TextView tvPenalty2;

  @NonNull
  public final TextView tvPlacar1;

  @NonNull
  public final TextView tvPlacar2;

  @NonNull
  public final TextView tvTime1;

  @NonNull
  public final TextView tvTime2;

  /**
   * Private, so bind is the only path to an instance and every child field holds a view that bind
   * actually found.
   */
  private CellRodadasBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView imgBrasao1,
      @NonNull SimpleDraweeView imgBrasao2, @NonNull RelativeLayout layLinha,
      @NonNull TextView tvData, @NonNull TextView tvHorario, @NonNull TextView tvLocal,
      @NonNull TextView tvPenalty1, @NonNull TextView tvPenalty2, @NonNull TextView tvPlacar1,
      @NonNull TextView tvPlacar2, @NonNull TextView tvTime1, @NonNull TextView tvTime2) {
    this.rootView = rootView;
    this.imgBrasao1 = imgBrasao1;
    this.imgBrasao2 = imgBrasao2;
    this.layLinha = layLinha;
    this.tvData = tvData;
    this.tvHorario = tvHorario;
    this.tvLocal = tvLocal;
    this.tvPenalty1 = tvPenalty1;
    this.tvPenalty2 = tvPenalty2;
    this.tvPlacar1 = tvPlacar1;
    this.tvPlacar2 = tvPlacar2;
    this.tvTime1 = tvTime1;
    this.tvTime2 = tvTime2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellRodadasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent when attachToParent is true, since parent.addView is called on it
   * directly.
   */
  @NonNull
  public static CellRodadasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching
    // stays false here and happens below instead.
    View root = inflater.inflate(R.layout.cell_rodadas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws with the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static CellRodadasBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // A failed lookup breaks out of this block, skipping the return and reaching the throw with id
    // still holding the id that was not found.
    missingId: {
      // Lookups follow field order, so only the first absent view is reported: if layLinha and
      // tvData are both missing, the exception names layLinha.
      id = R.id.imgBrasao1;
      SimpleDraweeView imgBrasao1 = ViewBindings.findChildViewById(rootView, id);
      if (imgBrasao1 == null) {
        break missingId;
      }

      id = R.id.imgBrasao2;
      SimpleDraweeView imgBrasao2 = ViewBindings.findChildViewById(rootView, id);
      if (imgBrasao2 == null) {
        break missingId;
      }

      id = R.id.layLinha;
      RelativeLayout layLinha = ViewBindings.findChildViewById(rootView, id);
      if (layLinha == null) {
        break missingId;
      }

      id = R.id.tvData;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tvHorario;
      TextView tvHorario = ViewBindings.findChildViewById(rootView, id);
      if (tvHorario == null) {
        break missingId;
      }

      id = R.id.tvLocal;
      TextView tvLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvLocal == null) {
        break missingId;
      }

      id = R.id.tvPenalty1;
      TextView tvPenalty1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPenalty1 == null) {
        break missingId;
      }

      id = R.id.tvPenalty2;
      TextView tvPenalty2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPenalty2 == null) {
        break missingId;
      }

      id = R.id.tvPlacar1;
      TextView tvPlacar1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlacar1 == null) {
        break missingId;
      }

      id = R.id.tvPlacar2;
      TextView tvPlacar2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlacar2 == null) {
        break missingId;
      }

      id = R.id.tvTime1;
      TextView tvTime1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime1 == null) {
        break missingId;
      }

      id = R.id.tvTime2;
      TextView tvTime2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime2 == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root throws ClassCastException here
      // even when all twelve children were found.
      return new CellRodadasBinding((LinearLayout) rootView, imgBrasao1, imgBrasao2, layLinha,
          tvData, tvHorario, tvLocal, tvPenalty1, tvPenalty2, tvPlacar1, tvPlacar2, tvTime1,
          tvTime2);
    }
    // getResourceName gives the package:type/name form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
