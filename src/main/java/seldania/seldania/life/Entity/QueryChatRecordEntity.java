/*
 * Reply with a success flag, a message and a list of chat records. Unlike the reply fields, every
 * record field has a setter, so records can be built in code as well as read.
 */
package seldania.seldania.life.Entity;

import java.util.List;

public class QueryChatRecordEntity {

    private boolean success;
    private String message;
    private List<EntityBean> entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<EntityBean> getEntity() {
        return entity;
    }

    public static class EntityBean {

        private int userId;
        private String realName;
        private String image;
        /**
         * Has a setter but no getter, so once set it can't be read back through this class.
         */
        private int courseId;
        /**
         * Plain text; no limit on length or content is kept here.
         */
        private String chatContent;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public String getChatContent() {
            return chatContent;
        }

        public void setChatContent(String chatContent) {
            this.chatContent = chatContent;
        }
    }
}
