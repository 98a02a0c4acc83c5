package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Stand-in for MagicIndicator's IPagerTitleView, which no registry here serves: one title of the
 * navigator.
 */
public interface IPagerTitleView {

    /**
     * 1 when its page is fully shown, 0 when it is not shown at all.
     */
    void onSelectedFraction(float fraction);
}
