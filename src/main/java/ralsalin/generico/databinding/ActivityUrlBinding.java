/*
 * Holds the views of the activity_url layout, a LinearLayout root containing three EditText and
 * three TextView views. inflate builds the tree and passes it to bind, which looks up each child
 * by id in a fixed order and fails on the first one missing. The root doubles as the activityUrl
 * field.
 */
package ralsalin.generico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralsalin.generico.R;

/**
 * View binding para o layout activity_url.xml
 */
public final class ActivityUrlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activityUrl;

  @NonNull
  public final EditText edtToken;

  @NonNull
  public final EditText edtUrl;

  @NonNull
  public final EditText edtUrlTudo;

  @NonNull
  public final TextView tvToken;

  @NonNull
  public final TextView tvUrl;

  @NonNull
  public final TextView tvUrlTudo;

  private ActivityUrlBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout activityUrl,
      @NonNull EditText edtToken, @NonNull EditText edtUrl, @NonNull EditText edtUrlTudo,
      @NonNull TextView tvToken, @NonNull TextView tvUrl, @NonNull TextView tvUrlTudo) {
    this.rootView = rootView;
    this.activityUrl = activityUrl;
    this.edtToken = edtToken;
    this.edtUrl = edtUrl;
    this.edtUrlTudo = edtUrlTudo;
    this.tvToken = tvToken;
    this.tvUrl = tvUrl;
    this.tvUrlTudo = tvUrlTudo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root rather than the parent, which bind needs, and
    // the manual addView then attaches it, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUrlBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the given view is not a LinearLayout.
    LinearLayout activityUrl = (LinearLayout) rootView;

    // id guarda o ultimo id procurado, usado na mensagem de erro
    int id;
    // Each lookup stores its id before searching, so a break leaves id set to the view not found.
    // For example, if edtToken and edtUrl exist but edtUrlTudo does not, id is R.id.edtUrlTudo and
    // the three TextView lookups never run.
    missingId: {
      id = R.id.edtToken;
      EditText edtToken = ViewBindings.findChildViewById(rootView, id);
      if (edtToken == null) {
        break missingId;
      }

      id = R.id.edtUrl;
      EditText edtUrl = ViewBindings.findChildViewById(rootView, id);
      if (edtUrl == null) {
        break missingId;
      }

      id = R.id.edtUrlTudo;
      EditText edtUrlTudo = ViewBindings.findChildViewById(rootView, id);
      if (edtUrlTudo == null) {
        break missingId;
      }

      id = R.id.tvToken;
      TextView tvToken = ViewBindings.findChildViewById(rootView, id);
      if (tvToken == null) {
        break missingId;
      }

      id = R.id.tvUrl;
      TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      id = R.id.tvUrlTudo;
      TextView tvUrlTudo = ViewBindings.findChildViewById(rootView, id);
      if (tvUrlTudo == null) {
        break missingId;
      }
      // Reached only when all six lookups succeeded, and returning here skips the error path
      // below.
      return new ActivityUrlBinding((LinearLayout) rootView, activityUrl, edtToken, edtUrl, edtUrlTudo, tvToken, tvUrl, tvUrlTudo);
    }
    // Reached only through a break, turning the int id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
