/*
 * View binding for the activity_popup_ad layout. inflate builds the view tree from that layout
 * resource, and bind looks up ten child views by id. It returns an object holding those views as
 * final fields beside the FrameLayout root. bind fails on the first missing view, so a binding
 * exists only when every view was found, and callers can use the fields without null checks.
 */
package com.mirenia.xiaomi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mirenia.xiaomi.R;

// CHECKSTYLE:OFF
public final class ActivityPopupAdBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to FrameLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView adImageView;

  @NonNull
  public final ImageView adLogoImageView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final FrameLayout popupAdLayerout;

  @NonNull
  public final ConstraintLayout popupAdView;

  @NonNull
  public final TextView viewAdCta;

  @NonNull
  public final TextView viewAdDescTextView;

  @NonNull
  public final TextView viewAdDownloadButton;

  @NonNull
  public final TextView viewAdTitleTextView;

  /**
   * Private, so instances come only from bind, which has already checked that every view argument
   * is non-null.
   */
  private ActivityPopupAdBinding(@NonNull FrameLayout rootView, @NonNull ImageView adImageView,
      @NonNull ImageView adLogoImageView, @NonNull ImageView closeButton,
      @NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout popupAdLayerout,
      @NonNull ConstraintLayout popupAdView, @NonNull TextView viewAdCta,
      @NonNull TextView viewAdDescTextView, @NonNull TextView viewAdDownloadButton,
      @NonNull TextView viewAdTitleTextView) {
    this.rootView = rootView;
    this.adImageView = adImageView;
    this.adLogoImageView = adLogoImageView;
    this.closeButton = closeButton;
    this.constraintLayout = constraintLayout;
    this.popupAdLayerout = popupAdLayerout;
    this.popupAdView = popupAdView;
    this.viewAdCta = viewAdCta;
    this.viewAdDescTextView = viewAdDescTextView;
    this.viewAdDownloadButton = viewAdDownloadButton;
    this.viewAdTitleTextView = viewAdTitleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPopupAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPopupAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand afterwards, so bind
    // receives the inflated root itself rather than the parent; when attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_popup_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPopupAdBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labelled block: a failed lookup breaks out with id still holding the missing view's id and
    // skips the return; finding all ten views reaches the constructor.
    missingId: {
      id = R.id.ad_image_view;
      // findViewById searches rootView and its descendants; the cast throws ClassCastException if
      // a view with this id has a different type.
      ImageView adImageView = (ImageView) rootView.findViewById(id);
      if (adImageView == null) {
        break missingId;
      }

      id = R.id.ad_logo_image_view;
      ImageView adLogoImageView = (ImageView) rootView.findViewById(id);
      if (adLogoImageView == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = (ImageView) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.popup_ad_layerout;
      FrameLayout popupAdLayerout = (FrameLayout) rootView.findViewById(id);
      if (popupAdLayerout == null) {
        break missingId;
      }

      id = R.id.popup_ad_view;
      ConstraintLayout popupAdView = (ConstraintLayout) rootView.findViewById(id);
      if (popupAdView == null) {
        break missingId;
      }

      id = R.id.view_ad_cta;
      TextView viewAdCta = (TextView) rootView.findViewById(id);
      if (viewAdCta == null) {
        break missingId;
      }

      id = R.id.view_ad_desc_text_view;
      TextView viewAdDescTextView = (TextView) rootView.findViewById(id);
      if (viewAdDescTextView == null) {
        break missingId;
      }

      id = R.id.view_ad_download_button;
      TextView viewAdDownloadButton = (TextView) rootView.findViewById(id);
      if (viewAdDownloadButton == null) {
        break missingId;
      }

      id = R.id.view_ad_title_text_view;
      TextView viewAdTitleTextView = (TextView) rootView.findViewById(id);
      if (viewAdTitleTextView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when rootView is not a FrameLayout, even if every
      // child view was found.
      return new ActivityPopupAdBinding((FrameLayout) rootView, adImageView, adLogoImageView,
          closeButton, constraintLayout, popupAdLayerout, popupAdView, viewAdCta, viewAdDescTextView,
          viewAdDownloadButton, viewAdTitleTextView);
    }
    // Reached only through a break, so id names the first view not found; for example, if
    // close_button is absent, the two image view lookups before it succeed and the message names
    // close_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
