/*
 * Holds home page data: a success flag and an entity whose subject carries banner image URLs and a
 * list of subjects. Each subject has a name, an id, an image, its own imgUrls and an external link
 * flag with a URL. Only a subject's imgUrls can be replaced after filling, so callers can attach
 * image lists to subjects later.
 */
package seldania.seldania.Entity;

import java.util.List;

public class IndexEntity {

    private boolean success;
    private Entity entity;

    public boolean isSuccess() {
        return success;
    }

    public Entity getEntity() {
        return entity;
    }

    public static class Entity {

        private Subject subject;

        public Subject getSubject() {
            return subject;
        }

        public static class Subject {

            private List<SubjectList> subjectList;
            private List<String> imgUrls;

            public List<SubjectList> getSubjectList() {
                return subjectList;
            }

            public List<String> getImgUrls() {
                return imgUrls;
            }

            public static class SubjectList {

                /**
                 * An int flag rather than a boolean; nothing here ties its value to exteUrl being
                 * present.
                 */
                private int isExteLink;
                private String exteUrl;
                private String subjectName;
                private int subjectId;
                /**
                 * Separate from Subject.imgUrls: this list belongs to one subject, and setImgUrls
                 * swaps the whole reference rather than copying, so later changes to the passed
                 * list show up here.
                 */
                private List<String> imgUrls;
                private String subjectImg;

                public int getIsExteLink() {
                    return isExteLink;
                }

                public String getExteUrl() {
                    return exteUrl;
                }

                public String getSubjectName() {
                    return subjectName;
                }

                public int getSubjectId() {
                    return subjectId;
                }

                public List<String> getImgUrls() {
                    return imgUrls;
                }

                public void setImgUrls(List<String> imgUrls) {
                    this.imgUrls = imgUrls;
                }

                public String getSubjectImg() {
                    return subjectImg;
                }
            }
        }
    }
}
