/*
 * Wraps a code and a single DataBean describing one entry with its belonger, creator, date,
 * description, image list, thumbsupor and dropable fields, and a list of comments. The entry's
 * scalar fields are read-only here, while the comment list and every comment field can be replaced
 * through setters, so comments can be changed after the entry is filled.
 */
package cn.cydevex.bbm.bean.common;

import java.util.List;

public class SunDetailBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private BelongerBean belonger;
        private List<CommentBean> comment;
        private String creator;
        private String date;
        private String desc;
        /**
         * dropable and thumbsupor are strings, so they are compared as text rather than tested as
         * booleans.
         */
        private String dropable;
        private String id;
        /**
         * Returned as the stored list itself, and null rather than empty when never filled.
         */
        private List<String> imgAbs;
        private String thumbsupor;

        public BelongerBean getBelonger() {
            return belonger;
        }

        public List<CommentBean> getComment() {
            return comment;
        }

        /**
         * Replaces the list reference; getComment then returns the new list itself, or null if
         * null was passed.
         */
        public void setComment(List<CommentBean> comment) {
            this.comment = comment;
        }

        public String getCreator() {
            return creator;
        }

        public String getDate() {
            return date;
        }

        public String getDesc() {
            return desc;
        }

        public String getDropable() {
            return dropable;
        }

        public String getId() {
            return id;
        }

        public List<String> getImgAbs() {
            return imgAbs;
        }

        public String getThumbsupor() {
            return thumbsupor;
        }

        public static class BelongerBean {

            private String id;
            private String name;
            private String photoAbs;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPhotoAbs() {
                return photoAbs;
            }
        }

        public static class CommentBean {

            private String content;
            private String creator;
            private String id;
            /**
             * creator and replyor are plain strings, whereas the entry's belonger is a
             * BelongerBean object with id, name and photoAbs.
             */
            private String replyor;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreator() {
                return creator;
            }

            public void setCreator(String creator) {
                this.creator = creator;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getReplyor() {
                return replyor;
            }

            public void setReplyor(String replyor) {
                this.replyor = replyor;
            }
        }
    }
}
