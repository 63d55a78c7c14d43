/*
 * Inflates or wraps the rivalo_odds layout and keeps typed references to two inner LinearLayouts
 * and four TextViews under a LinearLayout root. The one-argument inflate delegates with no parent,
 * the three-argument inflate inflates and may attach, and both hand the root to bind. bind checks
 * the six children in a fixed order and builds the binding only if all of them are found;
 * otherwise it throws naming the first one missing.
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

public final class RivaloOddsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layOdds;

  @NonNull
  public final LinearLayout layRegistre;

  @NonNull
  public final TextView tvAposta1;

  @NonNull
  public final TextView tvAposta2;

  @NonNull
  public final TextView tvApostaX;

  @NonNull
  public final TextView tvRegister;

  private RivaloOddsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layOdds,
      @NonNull LinearLayout layRegistre, @NonNull TextView tvAposta1,
      @NonNull TextView tvAposta2, @NonNull TextView tvApostaX, @NonNull TextView tvRegister) {
    this.rootView = rootView;
    this.layOdds = layOdds;
    this.layRegistre = layRegistre;
    this.tvAposta1 = tvAposta1;
    this.tvAposta2 = tvAposta2;
    this.tvApostaX = tvApostaX;
    this.tvRegister = tvRegister;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RivaloOddsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RivaloOddsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching is asked for, because the view is added to
    // the parent on the next lines; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.rivalo_odds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RivaloOddsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so the first null result breaks out with
    // id naming that child. If layOdds is found but layRegistre is not, the exception names
    // layRegistre and the later TextViews are never looked up.
    missingId: {
      id = R.id.layOdds;
      LinearLayout layOdds = ViewBindings.findChildViewById(rootView, id);
      if (layOdds == null) {
        break missingId;
      }

      id = R.id.layRegistre;
      LinearLayout layRegistre = ViewBindings.findChildViewById(rootView, id);
      if (layRegistre == null) {
        break missingId;
      }

      id = R.id.tvAposta1;
      TextView tvAposta1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAposta1 == null) {
        break missingId;
      }

      id = R.id.tvAposta2;
      TextView tvAposta2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAposta2 == null) {
        break missingId;
      }

      id = R.id.tvApostaX;
      TextView tvApostaX = ViewBindings.findChildViewById(rootView, id);
      if (tvApostaX == null) {
        break missingId;
      }

      id = R.id.tvRegister;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      // The root is cast only after all six children are found, so a wrong root type shows up as
      // ClassCastException and only when no child is missing.
      return new RivaloOddsBinding((LinearLayout) rootView, layOdds, layRegistre, tvAposta1,
          tvAposta2, tvApostaX, tvRegister);
    }
    // getResourceName turns the numeric ID into its readable package:type/entry name, so the
    // message points at the layout entry and not at a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
