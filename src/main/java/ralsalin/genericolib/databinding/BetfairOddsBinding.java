/*
 * Creates or wraps a betfair_odds row, giving typed access to its LinearLayout root, a
 * SimpleDraweeView image, an inner LinearLayout and three TextViews. The inflate paths leave all
 * lookup to bind, which checks the five children one after another and throws with the resource
 * name of the first missing one. On success the holder's fields are all non-null and never
 * reassigned.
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

public final class BetfairOddsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView imgCasaAposta;

  @NonNull
  public final LinearLayout layOddsBetfair;

  @NonNull
  public final TextView tvAposta1;

  @NonNull
  public final TextView tvAposta2;

  @NonNull
  public final TextView tvApostaX;

  private BetfairOddsBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView imgCasaAposta, @NonNull LinearLayout layOddsBetfair,
      @NonNull TextView tvAposta1, @NonNull TextView tvAposta2, @NonNull TextView tvApostaX) {
    this.rootView = rootView;
    this.imgCasaAposta = imgCasaAposta;
    this.layOddsBetfair = layOddsBetfair;
    this.tvAposta1 = tvAposta1;
    this.tvAposta2 = tvAposta2;
    this.tvApostaX = tvApostaX;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BetfairOddsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BetfairOddsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is only a source of layout params here; attaching is handled separately below so the
    // flag can be checked first.
    View root = inflater.inflate(R.layout.betfair_odds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether attached or not, the same root is bound, so when attachToParent was true getRoot is
    // the view now inside parent.
    return bind(root);
  }

  @NonNull
  public static BetfairOddsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: a root that has tvAposta1 and tvAposta2 but no tvApostaX passes four checks and
    // breaks on the fifth with id set to R.id.tvApostaX, and the exception names that id.
    missingId: {
      id = R.id.imgCasaAposta;
      SimpleDraweeView imgCasaAposta = ViewBindings.findChildViewById(rootView, id);
      if (imgCasaAposta == null) {
        break missingId;
      }

      id = R.id.layOddsBetfair;
      LinearLayout layOddsBetfair = ViewBindings.findChildViewById(rootView, id);
      if (layOddsBetfair == null) {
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

      // Casting to LinearLayout assumes that any view passed to bind has a LinearLayout at its
      // root.
      return new BetfairOddsBinding((LinearLayout) rootView, imgCasaAposta, layOddsBetfair,
          tvAposta1, tvAposta2, tvApostaX);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
