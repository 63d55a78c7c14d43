/*
 * Inflates or wraps the twitter layout and keeps typed references to its ten named children under
 * a RelativeLayout root: an ad banner view, two image views, four LinearLayout sections, a list, a
 * progress bar and a text view. inflate builds the hierarchy, optionally adds it to a parent and
 * hands it to bind. bind checks all ten children in a fixed order and returns a binding only when
 * every one is found. The first missing child ends the lookups and produces a NullPointerException
 * whose message carries that child's resource name.
 */
package ralsalin.genericolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralsalin.genericolib.R;

import com.google.android.gms.ads.AdView;

public final class TwitterBinding implements ViewBinding {
  /**
   * The root is a RelativeLayout in this layout, unlike the LinearLayout roots of the other
   * bindings, so getRoot returns that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * AdView comes from Google Mobile Ads; the binding only holds the reference and does not load an
   * ad.
   */
  @NonNull
  public final AdView adView;

  @NonNull
  public final ImageView imgExtra;

  /**
   * Typed as AppCompatImageView rather than ImageView, so the lookup in bind resolves to that
   * subclass.
   */
  @NonNull
  public final AppCompatImageView imgExtraNoticia;

  @NonNull
  public final LinearLayout layBanner;

  @NonNull
  public final LinearLayout layBody;

  @NonNull
  public final LinearLayout layExtra;

  @NonNull
  public final LinearLayout layProgress;

  @NonNull
  public final ListView list;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvExtra;

  private TwitterBinding(@NonNull RelativeLayout rootView, @NonNull AdView adView,
      @NonNull ImageView imgExtra, @NonNull AppCompatImageView imgExtraNoticia,
      @NonNull LinearLayout layBanner, @NonNull LinearLayout layBody,
      @NonNull LinearLayout layExtra, @NonNull LinearLayout layProgress, @NonNull ListView list,
      @NonNull ProgressBar progressBar, @NonNull TextView tvExtra) {
    this.rootView = rootView;
    this.adView = adView;
    this.imgExtra = imgExtra;
    this.imgExtraNoticia = imgExtraNoticia;
    this.layBanner = layBanner;
    this.layBody = layBody;
    this.layExtra = layExtra;
    this.layProgress = layProgress;
    this.list = list;
    this.progressBar = progressBar;
    this.tvExtra = tvExtra;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwitterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwitterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that the inflater only derives layout parameters from the parent;
    // the view is added afterwards, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.twitter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwitterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order adView, imgExtra, imgExtraNoticia, layBanner, layBody, layExtra,
    // layProgress, list, progressBar, tvExtra. id is set before each one, so if both layBody and
    // list are missing, the loop stops at layBody and only that name is reported.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.imgExtra;
      ImageView imgExtra = ViewBindings.findChildViewById(rootView, id);
      if (imgExtra == null) {
        break missingId;
      }

      id = R.id.imgExtraNoticia;
      // findChildViewById is generic, so the declared variable type fixes the expected view class;
      // a view of another class under this ID fails with ClassCastException, not with the
      // missing-ID message.
      AppCompatImageView imgExtraNoticia = ViewBindings.findChildViewById(rootView, id);
      if (imgExtraNoticia == null) {
        break missingId;
      }

      id = R.id.layBanner;
      LinearLayout layBanner = ViewBindings.findChildViewById(rootView, id);
      if (layBanner == null) {
        break missingId;
      }

      id = R.id.layBody;
      LinearLayout layBody = ViewBindings.findChildViewById(rootView, id);
      if (layBody == null) {
        break missingId;
      }

      id = R.id.layExtra;
      LinearLayout layExtra = ViewBindings.findChildViewById(rootView, id);
      if (layExtra == null) {
        break missingId;
      }

      id = R.id.layProgress;
      LinearLayout layProgress = ViewBindings.findChildViewById(rootView, id);
      if (layProgress == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvExtra;
      TextView tvExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvExtra == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; a root that is not a RelativeLayout fails this
      // cast with ClassCastException.
      return new TwitterBinding((RelativeLayout) rootView, adView, imgExtra, imgExtraNoticia,
          layBanner, layBody, layExtra, layProgress, list, progressBar, tvExtra);
    }
    // Turns the integer in id into its package:type/entry resource name, so the message points at
    // the exact layout entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
