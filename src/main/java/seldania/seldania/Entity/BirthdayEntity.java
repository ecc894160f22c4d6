/*
 * Holds a paged user list: a success flag, user entries with id, join date, year, picture and real
 * name, and a page flag marking the last page. Unlike Page and Entity, UserList has setters, so
 * its entries can be changed after they are filled.
 */
package seldania.seldania.Entity;

import java.util.List;

public class BirthdayEntity {

    private boolean success;
    private Entity entity;

    public boolean isSuccess() {
        return success;
    }

    public Entity getEntity() {
        return entity;
    }

    public static class Entity {

        private List<UserList> userList;
        private Page page;

        public List<UserList> getUserList() {
            return userList;
        }

        public Page getPage() {
            return page;
        }

        public static class Page {

            /**
             * Defaults to false, so an unfilled page never reads as the last one.
             */
            private boolean last;

            public boolean isLast() {
                return last;
            }
        }

        public static class UserList {

            private int userId;
            private String joinDate;
            /**
             * Year and joinDate are both Strings; nothing here parses them or relates them to each
             * other.
             */
            private String year;
            private String picImg;
            private String realName;
            private boolean flag;

            public int getUserId() {
                return userId;
            }

            /**
             * The setters overwrite fields in place, so a change made through an entry taken from
             * getUserList is seen by every holder of that same list.
             */
            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getJoinDate() {
                return joinDate;
            }

            public void setJoinDate(String joinDate) {
                this.joinDate = joinDate;
            }

            public String getYear() {
                return year;
            }

            public void setYear(String year) {
                this.year = year;
            }

            public String getPicImg() {
                return picImg;
            }

            public void setPicImg(String picImg) {
                this.picImg = picImg;
            }

            public String getRealName() {
                return realName;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public void setFlag(boolean flag) {
                this.flag = flag;
            }
        }
    }
}
