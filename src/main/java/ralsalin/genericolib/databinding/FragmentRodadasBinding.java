/*
 * Binds the fragment_rodadas layout to eight typed views: three image buttons, a button, an
 * AppCompat image view, a list view and two RelativeLayouts, one of which is the root itself.
 * inflate builds the tree and passes its root to bind, which looks children up by id in order and
 * throws on the first one missing. layRodadas and getRoot return the same object, so either one
 * reaches the top-level layout.
 */
package ralsalin.genericolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralsalin.genericolib.R;

public final class FragmentRodadasBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnMeuTime;

  @NonNull
  public final Button btnRodada;

  @NonNull
  public final ImageButton btnRodadaAnt;

  @NonNull
  public final ImageButton btnRodadaProx;

  /**
   * Typed as AppCompatImageView. The view with this id must be that class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView fabShareRodada;

  @NonNull
  public final RelativeLayout layBarra;

  /**
   * Holds the same instance as rootView. bind fills it by casting the root, not by an id search.
   */
  @NonNull
  public final RelativeLayout layRodadas;

  @NonNull
  public final ListView listView;

  private FragmentRodadasBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnMeuTime, @NonNull Button btnRodada,
      @NonNull ImageButton btnRodadaAnt, @NonNull ImageButton btnRodadaProx,
      @NonNull AppCompatImageView fabShareRodada, @NonNull RelativeLayout layBarra,
      @NonNull RelativeLayout layRodadas, @NonNull ListView listView) {
    this.rootView = rootView;
    this.btnMeuTime = btnMeuTime;
    this.btnRodada = btnRodada;
    this.btnRodadaAnt = btnRodadaAnt;
    this.btnRodadaProx = btnRodadaProx;
    this.fabShareRodada = fabShareRodada;
    this.layBarra = layBarra;
    this.layRodadas = layRodadas;
    this.listView = listView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRodadasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated against parent for its layout parameters but not attached by the
   * inflater. addView does that, and it needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static FragmentRodadasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rodadas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRodadasBinding bind(@NonNull View rootView) {
    int id;
    // The layRodadas step has no null check and sets no id, so it can never lead to the missing-id
    // message. A root of another class throws ClassCastException there instead, before listView is
    // searched.
    missingId: {
      id = R.id.btnMeuTime;
      ImageButton btnMeuTime = ViewBindings.findChildViewById(rootView, id);
      if (btnMeuTime == null) {
        break missingId;
      }

      id = R.id.btnRodada;
      Button btnRodada = ViewBindings.findChildViewById(rootView, id);
      if (btnRodada == null) {
        break missingId;
      }

      id = R.id.btnRodadaAnt;
      ImageButton btnRodadaAnt = ViewBindings.findChildViewById(rootView, id);
      if (btnRodadaAnt == null) {
        break missingId;
      }

      id = R.id.btnRodadaProx;
      ImageButton btnRodadaProx = ViewBindings.findChildViewById(rootView, id);
      if (btnRodadaProx == null) {
        break missingId;
      }

      id = R.id.fabShareRodada;
      AppCompatImageView fabShareRodada = ViewBindings.findChildViewById(rootView, id);
      if (fabShareRodada == null) {
        break missingId;
      }

      id = R.id.layBarra;
      RelativeLayout layBarra = ViewBindings.findChildViewById(rootView, id);
      if (layBarra == null) {
        break missingId;
      }

      // layRodadas is the root view itself
      RelativeLayout layRodadas = (RelativeLayout) rootView;

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so both casts give the reference that
      // layRodadas already holds.
      return new FragmentRodadasBinding((RelativeLayout) rootView, btnMeuTime, btnRodada,
          btnRodadaAnt, btnRodadaProx, fabShareRodada, layBarra, layRodadas, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
