/*
 * Binds a LinearLayout-rooted screen layout to typed references for each of its identified child
 * views. inflate builds the view tree from R.layout.activity_private_abstract and hands its root
 * to bind. bind looks every ID up in a fixed order, wraps the title_layout subtree in a nested
 * ActivityTitleBinding, and passes all results positionally to the private constructor. The
 * resulting object holds only final references into that one view tree and no other state. Either
 * every view is found and an instance is returned, or bind throws and nothing is built.
 */
package com.calvomex.mt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvomex.mt.R;

/**
 * Instances come only from bind, directly or through inflate, so every public field refers to a
 * view already confirmed present under the same root.
 */
public final class ActivityPrivateAbstractBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout; bind casts the supplied root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Eleven divider fields, numbered 1 to 6 and 8 to 12, all typed as plain View, so any view class
   * in the layout satisfies them.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider10;

  @NonNull
  public final View divider11;

  @NonNull
  public final View divider12;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final View divider6;

  @NonNull
  public final View divider8;

  @NonNull
  public final View divider9;

  /**
   * bind assigns the found view to a TextView local, so a view of another class under this ID
   * fails with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final TextView firstTitle;

  @NonNull
  public final TextView firstTitleDesc;

  /**
   * Unlike iconAlbum and its siblings, icon1 to icon5 are typed as View, so callers need a cast
   * before using image-specific methods on them.
   */
  @NonNull
  public final View icon1;

  @NonNull
  public final View icon2;

  @NonNull
  public final View icon3;

  @NonNull
  public final View icon4;

  @NonNull
  public final View icon5;

  /**
   * ImageView references for the four named icons: album, network, phone and storage.
   */
  @NonNull
  public final ImageView iconAlbum;

  @NonNull
  public final ImageView iconNetwork;

  @NonNull
  public final ImageView iconPhone;

  @NonNull
  public final ImageView iconStorage;

  /**
   * Nine RelativeLayout containers: five numbered ones and four named ones sharing the album,
   * network, phone and storage suffixes of the icons.
   */
  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final RelativeLayout layout2;

  @NonNull
  public final RelativeLayout layout3;

  @NonNull
  public final RelativeLayout layout4;

  @NonNull
  public final RelativeLayout layout5;

  @NonNull
  public final RelativeLayout layoutAlbum;

  @NonNull
  public final RelativeLayout layoutNetwork;

  @NonNull
  public final RelativeLayout layoutPhone;

  @NonNull
  public final RelativeLayout layoutStorage;

  /**
   * Five heading TextViews, mainTitle1 to mainTitle3 plus mainTitle3Sub and mainTitleSub, each
   * found in bind by its snake_case ID.
   */
  @NonNull
  public final TextView mainTitle1;

  @NonNull
  public final TextView mainTitle2;

  @NonNull
  public final TextView mainTitle3;

  @NonNull
  public final TextView mainTitle3Sub;

  @NonNull
  public final TextView mainTitleSub;

  /**
   * From here the text fields come in pairs, a label and a matching Desc view, for album, logout,
   * network, phone, private, recommend and storage.
   */
  @NonNull
  public final TextView textAlbum;

  @NonNull
  public final TextView textAlbumDesc;

  @NonNull
  public final TextView textLogout;

  @NonNull
  public final TextView textLogoutDesc;

  @NonNull
  public final TextView textNetwork;

  @NonNull
  public final TextView textNetworkDesc;

  @NonNull
  public final TextView textPhone;

  @NonNull
  public final TextView textPhoneDesc;

  @NonNull
  public final TextView textPrivate;

  @NonNull
  public final TextView textPrivateDesc;

  @NonNull
  public final TextView textRecommend;

  @NonNull
  public final TextView textRecommendDesc;

  @NonNull
  public final TextView textStorage;

  @NonNull
  public final TextView textStorageDesc;

  /**
   * title1 to title5 each pair with a Desc view, the same way as firstTitle and firstTitleDesc.
   */
  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title1Desc;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title2Desc;

  @NonNull
  public final TextView title3;

  @NonNull
  public final TextView title3Desc;

  @NonNull
  public final TextView title4;

  @NonNull
  public final TextView title4Desc;

  @NonNull
  public final TextView title5;

  @NonNull
  public final TextView title5Desc;

  /**
   * Holds a nested binding instead of a View: bind finds the view under title_layout and passes it
   * to ActivityTitleBinding.bind, so the included title subtree is reached through that object's
   * own fields.
   */
  @NonNull
  public final ActivityTitleBinding titleLayout;

  /**
   * Plain View; no narrower type is required by this binding.
   */
  @NonNull
  public final View topLayoutBg;

  /**
   * Private so that bind is the only way to build an instance. Parameters are positional and many
   * share the type View or TextView, so swapping two of them here or in bind's final call still
   * compiles but wires the wrong views to the fields.
   */
  private ActivityPrivateAbstractBinding(@NonNull LinearLayout rootView, @NonNull View divider1,
      @NonNull View divider10, @NonNull View divider11, @NonNull View divider12,
      @NonNull View divider2, @NonNull View divider3, @NonNull View divider4, @NonNull View divider5,
      @NonNull View divider6, @NonNull View divider8, @NonNull View divider9,
      @NonNull TextView firstTitle, @NonNull TextView firstTitleDesc, @NonNull View icon1,
      @NonNull View icon2, @NonNull View icon3, @NonNull View icon4, @NonNull View icon5,
      @NonNull ImageView iconAlbum, @NonNull ImageView iconNetwork, @NonNull ImageView iconPhone,
      @NonNull ImageView iconStorage, @NonNull RelativeLayout layout1,
      @NonNull RelativeLayout layout2, @NonNull RelativeLayout layout3,
      @NonNull RelativeLayout layout4, @NonNull RelativeLayout layout5,
      @NonNull RelativeLayout layoutAlbum, @NonNull RelativeLayout layoutNetwork,
      @NonNull RelativeLayout layoutPhone, @NonNull RelativeLayout layoutStorage,
      @NonNull TextView mainTitle1, @NonNull TextView mainTitle2, @NonNull TextView mainTitle3,
      @NonNull TextView mainTitle3Sub, @NonNull TextView mainTitleSub, @NonNull TextView textAlbum,
      @NonNull TextView textAlbumDesc, @NonNull TextView textLogout,
      @NonNull TextView textLogoutDesc, @NonNull TextView textNetwork,
      @NonNull TextView textNetworkDesc, @NonNull TextView textPhone,
      @NonNull TextView textPhoneDesc, @NonNull TextView textPrivate,
      @NonNull TextView textPrivateDesc, @NonNull TextView textRecommend,
      @NonNull TextView textRecommendDesc, @NonNull TextView textStorage,
      @NonNull TextView textStorageDesc, @NonNull TextView title1, @NonNull TextView title1Desc,
      @NonNull TextView title2, @NonNull TextView title2Desc, @NonNull TextView title3,
      @NonNull TextView title3Desc, @NonNull TextView title4, @NonNull TextView title4Desc,
      @NonNull TextView title5, @NonNull TextView title5Desc,
      @NonNull ActivityTitleBinding titleLayout, @NonNull View topLayoutBg) {
    // These assignments do no null checks of their own; non-null values rest on bind having
    // rejected every missing view before this constructor runs.
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider10 = divider10;
    this.divider11 = divider11;
    this.divider12 = divider12;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.divider8 = divider8;
    this.divider9 = divider9;
    this.firstTitle = firstTitle;
    this.firstTitleDesc = firstTitleDesc;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.icon5 = icon5;
    this.iconAlbum = iconAlbum;
    this.iconNetwork = iconNetwork;
    this.iconPhone = iconPhone;
    this.iconStorage = iconStorage;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.layout4 = layout4;
    this.layout5 = layout5;
    this.layoutAlbum = layoutAlbum;
    this.layoutNetwork = layoutNetwork;
    this.layoutPhone = layoutPhone;
    this.layoutStorage = layoutStorage;
    this.mainTitle1 = mainTitle1;
    this.mainTitle2 = mainTitle2;
    this.mainTitle3 = mainTitle3;
    this.mainTitle3Sub = mainTitle3Sub;
    this.mainTitleSub = mainTitleSub;
    this.textAlbum = textAlbum;
    this.textAlbumDesc = textAlbumDesc;
    this.textLogout = textLogout;
    this.textLogoutDesc = textLogoutDesc;
    this.textNetwork = textNetwork;
    this.textNetworkDesc = textNetworkDesc;
    this.textPhone = textPhone;
    this.textPhoneDesc = textPhoneDesc;
    this.textPrivate = textPrivate;
    this.textPrivateDesc = textPrivateDesc;
    this.textRecommend = textRecommend;
    this.textRecommendDesc = textRecommendDesc;
    this.textStorage = textStorage;
    this.textStorageDesc = textStorageDesc;
    this.title1 = title1;
    this.title1Desc = title1Desc;
    this.title2 = title2;
    this.title2Desc = title2Desc;
    this.title3 = title3;
    this.title3Desc = title3Desc;
    this.title4 = title4;
    this.title4Desc = title4Desc;
    this.title5 = title5;
    this.title5Desc = title5Desc;
    this.titleLayout = titleLayout;
    this.topLayoutBg = topLayoutBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached; the caller must attach getRoot() to a
   * window or container itself.
   */
  @NonNull
  public static ActivityPrivateAbstractBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the three-argument overload's attach branch is
    // skipped.
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and adds the root to parent afterwards when requested.
   * With attachToRoot true, LayoutInflater would return the parent instead of the inflated root,
   * and bind needs the root.
   */
  @NonNull
  public static ActivityPrivateAbstractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent still lets the inflater derive layout params for the new root, even though
    // it is not attached by this call.
    View root = inflater.inflate(R.layout.activity_private_abstract, parent, false);
    // With attachToParent true a parent is required, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a layout lacking a required ID throws here even though its
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree below it contains all the IDs checked here, and the root itself
   * must be a LinearLayout for the final cast. Every view is checked before any object is created,
   * so a failure leaves no partial binding.
   */
  @NonNull
  public static ActivityPrivateAbstractBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and landing on the
    // error code after it, and id always holds the ID most recently tried. For example, if
    // divider1 and divider10 are found but divider11 is not, id equals R.id.divider11 at the break
    // and the message names divider11.
    missingId: {
      // Lookup order decides which ID is reported when several are missing: the block stops at the
      // first null, so only the earliest in this sequence is named.
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider10;
      View divider10 = ViewBindings.findChildViewById(rootView, id);
      if (divider10 == null) {
        break missingId;
      }

      id = R.id.divider11;
      View divider11 = ViewBindings.findChildViewById(rootView, id);
      if (divider11 == null) {
        break missingId;
      }

      id = R.id.divider12;
      View divider12 = ViewBindings.findChildViewById(rootView, id);
      if (divider12 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider5;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.divider6;
      View divider6 = ViewBindings.findChildViewById(rootView, id);
      if (divider6 == null) {
        break missingId;
      }

      id = R.id.divider8;
      View divider8 = ViewBindings.findChildViewById(rootView, id);
      if (divider8 == null) {
        break missingId;
      }

      id = R.id.divider9;
      View divider9 = ViewBindings.findChildViewById(rootView, id);
      if (divider9 == null) {
        break missingId;
      }

      id = R.id.first_title;
      TextView firstTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstTitle == null) {
        break missingId;
      }

      id = R.id.first_title_desc;
      TextView firstTitleDesc = ViewBindings.findChildViewById(rootView, id);
      if (firstTitleDesc == null) {
        break missingId;
      }

      // Looked up into View locals, so these five need only be some kind of View.
      id = R.id.icon1;
      View icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      View icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon3;
      View icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.icon4;
      View icon4 = ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.icon5;
      View icon5 = ViewBindings.findChildViewById(rootView, id);
      if (icon5 == null) {
        break missingId;
      }

      id = R.id.icon_album;
      ImageView iconAlbum = ViewBindings.findChildViewById(rootView, id);
      if (iconAlbum == null) {
        break missingId;
      }

      id = R.id.icon_network;
      ImageView iconNetwork = ViewBindings.findChildViewById(rootView, id);
      if (iconNetwork == null) {
        break missingId;
      }

      id = R.id.icon_phone;
      ImageView iconPhone = ViewBindings.findChildViewById(rootView, id);
      if (iconPhone == null) {
        break missingId;
      }

      id = R.id.icon_storage;
      ImageView iconStorage = ViewBindings.findChildViewById(rootView, id);
      if (iconStorage == null) {
        break missingId;
      }

      id = R.id.layout1;
      RelativeLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      RelativeLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.layout3;
      RelativeLayout layout3 = ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }

      id = R.id.layout4;
      RelativeLayout layout4 = ViewBindings.findChildViewById(rootView, id);
      if (layout4 == null) {
        break missingId;
      }

      id = R.id.layout5;
      RelativeLayout layout5 = ViewBindings.findChildViewById(rootView, id);
      if (layout5 == null) {
        break missingId;
      }

      id = R.id.layout_album;
      RelativeLayout layoutAlbum = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlbum == null) {
        break missingId;
      }

      id = R.id.layout_network;
      RelativeLayout layoutNetwork = ViewBindings.findChildViewById(rootView, id);
      if (layoutNetwork == null) {
        break missingId;
      }

      id = R.id.layout_phone;
      RelativeLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }

      id = R.id.layout_storage;
      RelativeLayout layoutStorage = ViewBindings.findChildViewById(rootView, id);
      if (layoutStorage == null) {
        break missingId;
      }

      id = R.id.main_title1;
      TextView mainTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle1 == null) {
        break missingId;
      }

      id = R.id.main_title2;
      TextView mainTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle2 == null) {
        break missingId;
      }

      id = R.id.main_title3;
      TextView mainTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle3 == null) {
        break missingId;
      }

      id = R.id.main_title3_sub;
      TextView mainTitle3Sub = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle3Sub == null) {
        break missingId;
      }

      id = R.id.main_title_sub;
      TextView mainTitleSub = ViewBindings.findChildViewById(rootView, id);
      if (mainTitleSub == null) {
        break missingId;
      }

      id = R.id.text_album;
      TextView textAlbum = ViewBindings.findChildViewById(rootView, id);
      if (textAlbum == null) {
        break missingId;
      }

      id = R.id.text_album_desc;
      TextView textAlbumDesc = ViewBindings.findChildViewById(rootView, id);
      if (textAlbumDesc == null) {
        break missingId;
      }

      id = R.id.text_logout;
      TextView textLogout = ViewBindings.findChildViewById(rootView, id);
      if (textLogout == null) {
        break missingId;
      }

      id = R.id.text_logout_desc;
      TextView textLogoutDesc = ViewBindings.findChildViewById(rootView, id);
      if (textLogoutDesc == null) {
        break missingId;
      }

      id = R.id.text_network;
      TextView textNetwork = ViewBindings.findChildViewById(rootView, id);
      if (textNetwork == null) {
        break missingId;
      }

      id = R.id.text_network_desc;
      TextView textNetworkDesc = ViewBindings.findChildViewById(rootView, id);
      if (textNetworkDesc == null) {
        break missingId;
      }

      id = R.id.text_phone;
      TextView textPhone = ViewBindings.findChildViewById(rootView, id);
      if (textPhone == null) {
        break missingId;
      }

      id = R.id.text_phone_desc;
      TextView textPhoneDesc = ViewBindings.findChildViewById(rootView, id);
      if (textPhoneDesc == null) {
        break missingId;
      }

      id = R.id.text_private;
      TextView textPrivate = ViewBindings.findChildViewById(rootView, id);
      if (textPrivate == null) {
        break missingId;
      }

      id = R.id.text_private_desc;
      TextView textPrivateDesc = ViewBindings.findChildViewById(rootView, id);
      if (textPrivateDesc == null) {
        break missingId;
      }

      id = R.id.text_recommend;
      TextView textRecommend = ViewBindings.findChildViewById(rootView, id);
      if (textRecommend == null) {
        break missingId;
      }

      id = R.id.text_recommend_desc;
      TextView textRecommendDesc = ViewBindings.findChildViewById(rootView, id);
      if (textRecommendDesc == null) {
        break missingId;
      }

      id = R.id.text_storage;
      TextView textStorage = ViewBindings.findChildViewById(rootView, id);
      if (textStorage == null) {
        break missingId;
      }

      id = R.id.text_storage_desc;
      TextView textStorageDesc = ViewBindings.findChildViewById(rootView, id);
      if (textStorageDesc == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title1_desc;
      TextView title1Desc = ViewBindings.findChildViewById(rootView, id);
      if (title1Desc == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title2_desc;
      TextView title2Desc = ViewBindings.findChildViewById(rootView, id);
      if (title2Desc == null) {
        break missingId;
      }

      id = R.id.title3;
      TextView title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.title3_desc;
      TextView title3Desc = ViewBindings.findChildViewById(rootView, id);
      if (title3Desc == null) {
        break missingId;
      }

      id = R.id.title4;
      TextView title4 = ViewBindings.findChildViewById(rootView, id);
      if (title4 == null) {
        break missingId;
      }

      id = R.id.title4_desc;
      TextView title4Desc = ViewBindings.findChildViewById(rootView, id);
      if (title4Desc == null) {
        break missingId;
      }

      id = R.id.title5;
      TextView title5 = ViewBindings.findChildViewById(rootView, id);
      if (title5 == null) {
        break missingId;
      }

      id = R.id.title5_desc;
      TextView title5Desc = ViewBindings.findChildViewById(rootView, id);
      if (title5Desc == null) {
        break missingId;
      }

      // Looked up as a plain View; only the nested binding built from it, not the View itself, is
      // stored in the result.
      View titleLayout;
      id = R.id.title_layout;
      titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The nested binding is built right after the null check, so any exception from
      // ActivityTitleBinding.bind propagates from here before top_layout_bg is looked up.
      ActivityTitleBinding binding_titleLayout = ActivityTitleBinding.bind(titleLayout);

      // Last required lookup; reaching the return below means all of them succeeded.
      id = R.id.top_layout_bg;
      View topLayoutBg = ViewBindings.findChildViewById(rootView, id);
      if (topLayoutBg == null) {
        break missingId;
      }

      // Argument order must match the constructor parameter list exactly. The cast throws
      // ClassCastException if rootView is not a LinearLayout, and it is only reached after every
      // child has been found.
      return new ActivityPrivateAbstractBinding((LinearLayout) rootView, divider1, divider10,
          divider11, divider12, divider2, divider3, divider4, divider5, divider6, divider8, divider9,
          firstTitle, firstTitleDesc, icon1, icon2, icon3, icon4, icon5, iconAlbum, iconNetwork,
          iconPhone, iconStorage, layout1, layout2, layout3, layout4, layout5, layoutAlbum,
          layoutNetwork, layoutPhone, layoutStorage, mainTitle1, mainTitle2, mainTitle3,
          mainTitle3Sub, mainTitleSub, textAlbum, textAlbumDesc, textLogout, textLogoutDesc,
          textNetwork, textNetworkDesc, textPhone, textPhoneDesc, textPrivate, textPrivateDesc,
          textRecommend, textRecommendDesc, textStorage, textStorageDesc, title1, title1Desc,
          title2, title2Desc, title3, title3Desc, title4, title4Desc, title5, title5Desc,
          binding_titleLayout, topLayoutBg);
    }
    // Reached only by a break, so id is the first missing ID. getResourceName turns it into the
    // full resource name in package:type/entry form, ending in id/divider11 in the earlier
    // example.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the absence as a NullPointerException whose message is the fixed prefix followed by
    // that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
