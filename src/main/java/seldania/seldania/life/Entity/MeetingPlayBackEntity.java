/*
 * Reply nested three deep: entity holds ret, and ret holds videoList. Each video has a name, an
 * orig_video_key, a snapshot URL and a play flag. A caller reaches a video through
 * getEntity().getRet().getVideoList(), and any level can be null.
 */
package seldania.seldania.life.Entity;

import java.util.List;

public class MeetingPlayBackEntity {

    private boolean success;
    private String message;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        /**
         * Only a wrapper around videoList, with no data of its own.
         */
        private RetBean ret;

        public RetBean getRet() {
            return ret;
        }

        public static class RetBean {

            private List<VideoListBean> videoList;

            public List<VideoListBean> getVideoList() {
                return videoList;
            }

            public static class VideoListBean {

                private String video_name;
                private String orig_video_key;
                private String snapshotUrl;
                /**
                 * Defaults to false; setPlay is the only setter here and changes this object
                 * alone.
                 */
                private boolean play;

                public String getVideo_name() {
                    return video_name;
                }

                public String getOrig_video_key() {
                    return orig_video_key;
                }

                public String getSnapshotUrl() {
                    return snapshotUrl;
                }

                public boolean isPlay() {
                    return play;
                }

                public void setPlay(boolean play) {
                    this.play = play;
                }
            }
        }
    }
}
