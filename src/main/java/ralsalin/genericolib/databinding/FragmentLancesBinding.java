/*
 * Binds the fragment_lances layout. bind looks up fabShareLance, fabShareLance2 and tvVaiGanhar,
 * in that order, under the root and wraps them together with the RelativeLayout root. inflate
 * creates the tree and delegates to bind. A view missing from the tree stops the lookup at once.
 */
package ralsalin.genericolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralsalin.genericolib.R;

public final class FragmentLancesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView fabShareLance;

  @NonNull
  public final AppCompatImageView fabShareLance2;

  @NonNull
  public final TextView tvVaiGanhar;

  private FragmentLancesBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView fabShareLance, @NonNull AppCompatImageView fabShareLance2,
      @NonNull TextView tvVaiGanhar) {
    this.rootView = rootView;
    this.fabShareLance = fabShareLance;
    this.fabShareLance2 = fabShareLance2;
    this.tvVaiGanhar = tvVaiGanhar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLancesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLancesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the parent's layout params still apply; attaching
    // afterwards when asked needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_lances, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLancesBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the error names the first missing view. If
    // fabShareLance2 is absent, the message names its resource and tvVaiGanhar is never looked up.
    missingId: {
      id = R.id.fabShareLance;
      AppCompatImageView fabShareLance = ViewBindings.findChildViewById(rootView, id);
      if (fabShareLance == null) {
        break missingId;
      }

      id = R.id.fabShareLance2;
      AppCompatImageView fabShareLance2 = ViewBindings.findChildViewById(rootView, id);
      if (fabShareLance2 == null) {
        break missingId;
      }

      id = R.id.tvVaiGanhar;
      TextView tvVaiGanhar = ViewBindings.findChildViewById(rootView, id);
      if (tvVaiGanhar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type fails this cast.
      return new FragmentLancesBinding((RelativeLayout) rootView, fabShareLance, fabShareLance2,
          tvVaiGanhar);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
