/*
 * Binds an R.layout.dialog_avaliacao tree to its LinearLayout root and a nested LinearLayout with
 * id R.id.lay_avaliacao. Both inflate overloads end in bind, which builds the instance only if
 * that child is found and otherwise throws a NullPointerException naming the id.
 */
package ralsalin.genericolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralsalin.genericolib.R;

public final class DialogAvaliacaoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A separate LinearLayout found among the root's children, not the root itself.
   */
  @NonNull
  public final LinearLayout layAvaliacao;

  private DialogAvaliacaoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layAvaliacao) {
    this.rootView = rootView;
    this.layAvaliacao = layAvaliacao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAvaliacaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAvaliacaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below rather than by the inflater, and requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_avaliacao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAvaliacaoBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.lay_avaliacao;
      LinearLayout layAvaliacao = ViewBindings.findChildViewById(rootView, id);
      if (layAvaliacao == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout or this cast throws ClassCastException.
      return new DialogAvaliacaoBinding((LinearLayout) rootView, layAvaliacao);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
