// Stand-in for XBanner's BaseBannerInfo (com.stx.xhb.xbanner; not the real library): a banner's
// model, its picture url and title.
package com.stx.xhb.xbanner.entity;

public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
