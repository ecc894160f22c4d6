/*
 * Holds a paged message-list response: entity leads to an EntityBean with a queryLetterList of
 * QueryLetterListBean entries (id, content, addTime) and a PageBean. Fields have getters only and
 * read null or 0 when unset.
 */
package seldania.seldania.Entity;

import java.util.List;

public class MeMessageEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private List<QueryLetterListBean> queryLetterList;
        private PageBean page;

        public List<QueryLetterListBean> getQueryLetterList() {
            return queryLetterList;
        }

        public PageBean getPage() {
            return page;
        }

        public static class QueryLetterListBean {

            /**
             * addTime stays a raw String; no date parsing happens here.
             */
            private String addTime;
            private String content;
            private int id;

            public String getAddTime() {
                return addTime;
            }

            public String getContent() {
                return content;
            }

            public int getId() {
                return id;
            }
        }

        /**
         * Unlike the other page beans, this one carries only totalPageSize and has no
         * totalResultSize.
         */
        public static class PageBean {

            private int totalPageSize;

            public int getTotalPageSize() {
                return totalPageSize;
            }
        }
    }
}
