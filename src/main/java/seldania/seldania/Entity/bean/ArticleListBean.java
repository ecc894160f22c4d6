/*
 * Holds one flat article-list item with no wrapper: title, time, click count, image, id and link
 * fields, read through getters only. Ints read 0 when unset.
 */
package seldania.seldania.Entity.bean;

public class ArticleListBean {

    private String title;
    private String publishTime;
    private int clickNum;
    private String imageUrl;
    private int articleId;
    private String exteUrl;
    /**
     * Same int-plus-URL link pair as the list items in NoticeEntity.
     */
    private int isExteLink;

    public String getTitle() {
        return title;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public int getClickNum() {
        return clickNum;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getArticleId() {
        return articleId;
    }

    public String getExteUrl() {
        return exteUrl;
    }

    public int getIsExteLink() {
        return isExteLink;
    }
}
