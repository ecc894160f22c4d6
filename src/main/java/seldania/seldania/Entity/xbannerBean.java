/*
 * Banner item for the XBanner library. getXBannerUrl hands the library imgUrl, which is set
 * through setImgUrl, as the image to show; it returns null until set.
 */
package seldania.seldania.Entity;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

public class xbannerBean extends SimpleBannerInfo {

    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public Object getXBannerUrl() {
        return imgUrl;
    }
}
