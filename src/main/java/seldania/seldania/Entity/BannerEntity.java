/*
 * Holds a banner response: a success flag and a list of image entries, each with an image url, a
 * link address, an external-link int and an external url. There are no setters, so fields keep
 * Java defaults until written directly.
 */
package seldania.seldania.Entity;

import java.util.List;

public class BannerEntity {

    /**
     * Defaults to false, so a holder that was never filled reads as unsuccessful.
     */
    private boolean success;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private List<WebsiteImagesListBean> websiteImagesList;

        public List<WebsiteImagesListBean> getWebsiteImagesList() {
            return websiteImagesList;
        }

        public static class WebsiteImagesListBean {

            private String imagesUrl;
            private String linkAddress;
            /**
             * An int, not a boolean; no code here gives its values a meaning.
             */
            private int isExteLink;
            private String exteUrl;

            public String getImagesUrl() {
                return imagesUrl;
            }

            public String getLinkAddress() {
                return linkAddress;
            }

            public int getIsExteLink() {
                return isExteLink;
            }

            public String getExteUrl() {
                return exteUrl;
            }
        }

        public static class SubjectRecommendListBean {

            private String title;
            private String imagesUrl;

            public String getTitle() {
                return title;
            }

            public String getImagesUrl() {
                return imagesUrl;
            }
        }
    }
}
