// Stand-in for XBanner's SimpleBannerInfo (not the real library): a banner model without a title.
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo implements BaseBannerInfo {
    @Override
    public String getXBannerTitle() {
        return null;
    }
}
