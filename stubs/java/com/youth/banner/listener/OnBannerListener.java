// Stand-in for banner 1.4's OnBannerListener (youth): a click on a banner image.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position: index into the images given to setImages. */
    void OnBannerClick(int position);
}
