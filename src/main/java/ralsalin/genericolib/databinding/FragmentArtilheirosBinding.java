/*
 * Binds the fragment_artilheiros layout to typed fields. inflate builds the view tree and hands
 * its root to bind, which looks up a button, a linear layout and a list view by id and throws if
 * any is absent. Callers can either inflate the layout or call bind on a root inflated elsewhere.
 * Either way they get final references to those views and need no further id searches.
 */
package ralsalin.genericolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralsalin.genericolib.R;

public final class FragmentArtilheirosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnArtilheiro;

  @NonNull
  public final LinearLayout layBarra;

  @NonNull
  public final ListView listView;

  /**
   * Private, so bind is the only way to create an instance, and it passes a non-null view for
   * every field.
   */
  private FragmentArtilheirosBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnArtilheiro, @NonNull LinearLayout layBarra, @NonNull ListView listView) {
    this.rootView = rootView;
    this.btnArtilheiro = btnArtilheiro;
    this.layBarra = layBarra;
    this.listView = listView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArtilheirosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root gets layout parameters suited to it.
   * Attachment is a separate addView call, so parent must be non-null whenever attachToParent is
   * true.
   */
  @NonNull
  public static FragmentArtilheirosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_artilheiros, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArtilheirosBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id it is about to search. On a break, the code after this block can
    // then name the first view that was not found.
    missingId: {
      id = R.id.btnArtilheiro;
      Button btnArtilheiro = ViewBindings.findChildViewById(rootView, id);
      if (btnArtilheiro == null) {
        break missingId;
      }

      id = R.id.layBarra;
      LinearLayout layBarra = ViewBindings.findChildViewById(rootView, id);
      if (layBarra == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      return new FragmentArtilheirosBinding((RelativeLayout) rootView, btnArtilheiro, layBarra,
          listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
