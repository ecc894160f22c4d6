/*
 * greenDAO entity for one local download record: the download id that DownloadManager_ also uses,
 * the display name and the cover image URL. OwnDownloadInfoDao maps it to the OWN_DOWNLOAD_INFO
 * table.
 */
package seldania.seldania.Course96k.Downlode96k.dlSDK.download.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 本地记录的96k下载：下载id、名称("课程&课时")和封面图片
 */
@Entity
public class OwnDownloadInfo {
    /**
     * Null before the insert; the DAO writes the new row id back after inserting, so new records
     * are built with a null id.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * The table does not make this unique, so callers query by it and check for an existing row
     * themselves.
     */
    private String downloadId;
    private String name;
    private String imageUrl;

    public OwnDownloadInfo(Long id, String downloadId, String name, String imageUrl) {
        this.id = id;
        this.downloadId = downloadId;
        this.name = name;
        this.imageUrl = imageUrl;
    }

    public OwnDownloadInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDownloadId() {
        return this.downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
