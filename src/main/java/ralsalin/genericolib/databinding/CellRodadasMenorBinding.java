/*
 * Gives typed access to the views of an R.layout.cell_rodadas_menor tree: the root LinearLayout
 * plus twelve children. Control runs from either inflate overload into bind, which resolves every
 * child id in turn and hands the results to the private constructor. Instances keep these
 * references in final fields and share no other state. Binding fails with a NullPointerException
 * naming the first id it cannot find, or with a ClassCastException if the root is not a
 * LinearLayout.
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

public final class CellRodadasMenorBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot typed as LinearLayout, which bind guarantees through
   * its cast.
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
   * Only bind calls this, after every lookup has succeeded, so no field can be left null.
   */
  private CellRodadasMenorBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView imgBrasao1, @NonNull SimpleDraweeView imgBrasao2,
      @NonNull RelativeLayout layLinha, @NonNull TextView tvData, @NonNull TextView tvHorario,
      @NonNull TextView tvLocal, @NonNull TextView tvPenalty1, @NonNull TextView tvPenalty2,
      @NonNull TextView tvPlacar1, @NonNull TextView tvPlacar2, @NonNull TextView tvTime1,
      @NonNull TextView tvTime2) {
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
  public static CellRodadasMenorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellRodadasMenorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false in this call; passing parent still lets the inflater give the root
    // layout params matching that parent.
    View root = inflater.inflate(R.layout.cell_rodadas_menor, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before binding, so if bind throws, the root has already been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static CellRodadasMenorBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Any null lookup breaks to the code after this block; a full pass reaches the return and
    // never runs the throw.
    missingId: {
      // id is overwritten before each lookup, so at the break it names the view that failed; e.g.
      // with imgBrasao1 and imgBrasao2 found but layLinha missing, the message names layLinha.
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

      // Casting rootView to LinearLayout is what makes getRoot's return type hold; a root of a
      // different class throws ClassCastException.
      return new CellRodadasMenorBinding((LinearLayout) rootView, imgBrasao1, imgBrasao2, layLinha,
          tvData, tvHorario, tvLocal, tvPenalty1, tvPenalty2, tvPlacar1, tvPlacar2, tvTime1,
          tvTime2);
    }
    // Resolves the numeric id to its package:type/name text so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
