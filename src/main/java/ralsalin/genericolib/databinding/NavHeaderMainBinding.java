/*
 * Inflates or wraps the nav_header_main layout and keeps typed references to its image, its
 * version text and its LinearLayout root. Both inflate overloads end in bind, which looks up each
 * required child by ID and either builds the binding or throws naming the first ID it could not
 * find. The root is exposed twice, through getRoot and as navHeaderMain.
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

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout navHeaderMain;

  @NonNull
  public final TextView tvVersao;

  private NavHeaderMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout navHeaderMain, @NonNull TextView tvVersao) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.navHeaderMain = navHeaderMain;
    this.tvVersao = tvVersao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID tried, so breaking out of this block reaches the throw with the
    // failing ID; a missing version text leaves id at R.id.tvVersao.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // No lookup: navHeaderMain is the root itself, so a root that is not a LinearLayout fails
      // here with ClassCastException, not with the missing-ID message.
      LinearLayout navHeaderMain = (LinearLayout) rootView;

      id = R.id.tvVersao;
      TextView tvVersao = ViewBindings.findChildViewById(rootView, id);
      if (tvVersao == null) {
        break missingId;
      }

      return new NavHeaderMainBinding((LinearLayout) rootView, imageView, navHeaderMain, tvVersao);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
