/*
 * Binds the fragment_aviso layout, whose root is a LinearLayout, to a single text view field.
 * inflate creates the views and delegates to bind, which finds the text view by id or throws.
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

public final class FragmentAvisoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAviso;

  private FragmentAvisoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAviso) {
    this.rootView = rootView;
    this.tvAviso = tvAviso;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAvisoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false the root comes back detached for the caller to add later, but the
   * parent still shapes its layout parameters during inflation.
   */
  @NonNull
  public static FragmentAvisoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_aviso, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAvisoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvAviso;
      TextView tvAviso = ViewBindings.findChildViewById(rootView, id);
      if (tvAviso == null) {
        break missingId;
      }

      return new FragmentAvisoBinding((LinearLayout) rootView, tvAviso);
    }
    // Reached only when the lookup failed. The numeric id is turned into its resource name, so the
    // exception message shows a readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
