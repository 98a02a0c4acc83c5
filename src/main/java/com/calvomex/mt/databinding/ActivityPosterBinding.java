/*
 * Binds the views of the poster screen layout to typed fields so callers can use them without
 * repeated id lookups. The inflate methods build the view tree from the layout resource and pass
 * it to bind. bind looks up each required child by id and throws with that id's resource name as
 * soon as one is absent. The title child is wrapped in its own nested binding rather than kept as
 * a plain view.
 */
package com.calvomex.mt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvomex.mt.R;
import com.youth.banner.Banner;

public final class ActivityPosterBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the given root to RelativeLayout, so a layout with any other
     * root type fails with a ClassCastException.
     */
    private final RelativeLayout rootView;

    public final Banner banner;

    public final TextView code;

    public final TextView copyCode;

    public final TextView copyLink;

    public final TextView desc;

    public final LinearLayout layoutBottom;

    public final RelativeLayout layoutCode;

    public final TextView sharePoster;

    /**
     * Holds a nested binding for the included title layout, so its inner views are reached through
     * this object rather than directly.
     */
    public final ActivityTitleBinding title;

    private ActivityPosterBinding(RelativeLayout rootView, Banner banner, TextView code,
            TextView copyCode, TextView copyLink, TextView desc, LinearLayout layoutBottom,
            RelativeLayout layoutCode, TextView sharePoster, ActivityTitleBinding title) {
        this.rootView = rootView;
        this.banner = banner;
        this.code = code;
        this.copyCode = copyCode;
        this.copyLink = copyLink;
        this.desc = desc;
        this.layoutBottom = layoutBottom;
        this.layoutCode = layoutCode;
        this.sharePoster = sharePoster;
        this.title = title;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityPosterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPosterBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here, so the inflated root itself is returned rather than the
        // parent. The parent is still passed so the root gets layout params from it, and attaching
        // is done by hand afterwards.
        View root = inflater.inflate(R.layout.activity_poster, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityPosterBinding bind(View rootView) {
        // Each lookup records its id so the exception below can name the missing view.
        int id;
        // Every null lookup breaks out of this block to the throw below, so the constructor is
        // reached only when all nine views were found.
        missingId: {
            id = R.id.banner;
            Banner banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.code;
            TextView code = ViewBindings.findChildViewById(rootView, id);
            if (code == null) {
                break missingId;
            }

            id = R.id.copy_code;
            TextView copyCode = ViewBindings.findChildViewById(rootView, id);
            if (copyCode == null) {
                break missingId;
            }

            id = R.id.copy_link;
            TextView copyLink = ViewBindings.findChildViewById(rootView, id);
            if (copyLink == null) {
                break missingId;
            }

            id = R.id.desc;
            TextView desc = ViewBindings.findChildViewById(rootView, id);
            if (desc == null) {
                break missingId;
            }

            id = R.id.layout_bottom;
            LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottom == null) {
                break missingId;
            }

            id = R.id.layout_code;
            RelativeLayout layoutCode = ViewBindings.findChildViewById(rootView, id);
            if (layoutCode == null) {
                break missingId;
            }

            id = R.id.share_poster;
            TextView sharePoster = ViewBindings.findChildViewById(rootView, id);
            if (sharePoster == null) {
                break missingId;
            }

            id = R.id.title;
            View title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // The title view is handed to the nested binding's own bind, which performs its own
            // lookups and may throw for views missing inside it.
            ActivityTitleBinding binding_title = ActivityTitleBinding.bind(title);

            return new ActivityPosterBinding((RelativeLayout) rootView, banner, code, copyCode,
                    copyLink, desc, layoutBottom, layoutCode, sharePoster, binding_title);
        }
        // Turns the last recorded id into its resource name for the message; for example, a
        // missing copy_link view is reported by that id's name instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
