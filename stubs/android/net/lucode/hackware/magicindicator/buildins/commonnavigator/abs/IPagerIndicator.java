package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.ViewGroup;

/**
 * Stand-in for MagicIndicator's IPagerIndicator, which no registry here serves: a view drawn
 * under the titles that marks the current one.
 */
public interface IPagerIndicator {

    /**
     * titles holds the title views in page order; the pager shows page position plus
     * positionOffset of the next one.
     */
    void onPageScrolled(ViewGroup titles, int position, float positionOffset);
}
