/*
 * Static helpers that each make one Android platform call and return its result: new Wi-Fi network
 * specifier and suggestion builders, a touch delegate info built from a map, EditorInfo content
 * MIME types, and saved styleable attribute data on a ViewPager2. They share no state, so they can
 * be called in any order.
 */
package androidx.tracing;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.wifi.WifiNetworkSpecifier;
import android.net.wifi.WifiNetworkSuggestion;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import androidx.viewpager2.widget.ViewPager2;

import java.util.Map;

public final class Trace$$ExternalSyntheticApiModelOutline0 {
    public static WifiNetworkSpecifier.Builder m() {
        return new WifiNetworkSpecifier.Builder();
    }

    public static WifiNetworkSuggestion.Builder m_3() {
        return new WifiNetworkSuggestion.Builder();
    }

    /**
     * The map is passed directly to the constructor, which pairs touch regions with their delegate
     * views.
     */
    public static AccessibilityNodeInfo.TouchDelegateInfo m(Map map) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }

    public static void m(EditorInfo editorInfo, String[] contentMimeTypes) {
        // The field takes the caller's array reference, so later edits to that array show through.
        editorInfo.contentMimeTypes = contentMimeTypes;
    }

    /**
     * Every argument is forwarded unchanged and in the same order.
     */
    public static void m(ViewPager2 viewPager2, Context context, int[] styleable, AttributeSet attrs, TypedArray t, int defStyleAttr, int defStyleRes) {
        viewPager2.saveAttributeDataForStyleable(context, styleable, attrs, t, defStyleAttr, defStyleRes);
    }
}
