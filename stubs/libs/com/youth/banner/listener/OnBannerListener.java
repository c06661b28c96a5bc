// Stand-in for Banner (com.youth.banner): told which image was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
