/*
 * Binds the fragment_hoje layout to ten typed child views under its RelativeLayout root: four
 * buttons, a switch, two layouts, a list view, a progress bar and a text view. inflate creates the
 * tree and calls bind. bind resolves each child by id in field order and throws
 * NullPointerException naming the first absent id. Every field is final and non-null, so code
 * holding an instance can use any view directly without null checks.
 */
package ralsalin.genericolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralsalin.genericolib.R;

public final class FragmentHojeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnExibe1x2;

  @NonNull
  public final Button btnJogo;

  @NonNull
  public final ImageButton btnJogoAnt;

  @NonNull
  public final ImageButton btnJogoProx;

  /**
   * Typed as the framework Switch. The view with this id must be a Switch or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Switch btnPorHora;

  @NonNull
  public final RelativeLayout layBarra;

  @NonNull
  public final LinearLayout layProgress;

  @NonNull
  public final ListView listView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvMsg;

  /**
   * Private; bind supplies all eleven arguments, root first, in exactly this order.
   */
  private FragmentHojeBinding(@NonNull RelativeLayout rootView, @NonNull Button btnExibe1x2,
      @NonNull Button btnJogo, @NonNull ImageButton btnJogoAnt, @NonNull ImageButton btnJogoProx,
      @NonNull Switch btnPorHora, @NonNull RelativeLayout layBarra,
      @NonNull LinearLayout layProgress, @NonNull ListView listView,
      @NonNull ProgressBar progressBar, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.btnExibe1x2 = btnExibe1x2;
    this.btnJogo = btnJogo;
    this.btnJogoAnt = btnJogoAnt;
    this.btnJogoProx = btnJogoProx;
    this.btnPorHora = btnPorHora;
    this.layBarra = layBarra;
    this.layProgress = layProgress;
    this.listView = listView;
    this.progressBar = progressBar;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHojeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it directly.
   * With false, a null parent is allowed and the root comes back unattached.
   */
  @NonNull
  public static FragmentHojeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_hoje, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHojeBinding bind(@NonNull View rootView) {
    int id;
    // Example: if btnJogoAnt is absent, btnExibe1x2 and btnJogo have already been found. id then
    // equals R.id.btnJogoAnt, and the remaining seven lookups never run.
    missingId: {
      id = R.id.btnExibe1x2;
      Button btnExibe1x2 = ViewBindings.findChildViewById(rootView, id);
      if (btnExibe1x2 == null) {
        break missingId;
      }

      id = R.id.btnJogo;
      Button btnJogo = ViewBindings.findChildViewById(rootView, id);
      if (btnJogo == null) {
        break missingId;
      }

      id = R.id.btnJogoAnt;
      ImageButton btnJogoAnt = ViewBindings.findChildViewById(rootView, id);
      if (btnJogoAnt == null) {
        break missingId;
      }

      id = R.id.btnJogoProx;
      ImageButton btnJogoProx = ViewBindings.findChildViewById(rootView, id);
      if (btnJogoProx == null) {
        break missingId;
      }

      id = R.id.btnPorHora;
      Switch btnPorHora = ViewBindings.findChildViewById(rootView, id);
      if (btnPorHora == null) {
        break missingId;
      }

      id = R.id.layBarra;
      RelativeLayout layBarra = ViewBindings.findChildViewById(rootView, id);
      if (layBarra == null) {
        break missingId;
      }

      id = R.id.layProgress;
      LinearLayout layProgress = ViewBindings.findChildViewById(rootView, id);
      if (layProgress == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      return new FragmentHojeBinding((RelativeLayout) rootView, btnExibe1x2, btnJogo, btnJogoAnt,
          btnJogoProx, btnPorHora, layBarra, layProgress, listView, progressBar, tvMsg);
    }
    // Runs only after a break. Any views already found are dropped, and no binding object is
    // returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
