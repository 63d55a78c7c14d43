/*
 * Inflates or wraps the tweet layout and keeps typed references to its image and its tweet text
 * under a LinearLayout root. inflate produces the view hierarchy and optionally attaches it, then
 * bind looks up both children by ID. A binding is returned only when both are present; otherwise
 * bind throws naming the missing ID.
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

public final class TweetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView tweet;

  private TweetBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull TextView tweet) {
    this.rootView = rootView;
    this.image = image;
    this.tweet = tweet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TweetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TweetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false and adding by hand keeps the root available for bind;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.tweet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TweetBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break here leaves it on the child that was not found;
    // with image present and tweet absent, the message names tweet.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tweet;
      TextView tweet = ViewBindings.findChildViewById(rootView, id);
      if (tweet == null) {
        break missingId;
      }

      // The root is cast only on success, so a root that is not a LinearLayout fails with
      // ClassCastException.
      return new TweetBinding((LinearLayout) rootView, image, tweet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
