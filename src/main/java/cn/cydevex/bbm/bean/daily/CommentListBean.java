/*
 * Represents a list of comments with a top-level code and message. Each item has its content,
 * time, creator and like data, plus a nested CommentBean with its own content and a creator name.
 * Two item fields, the thumbs-up count and the thumbsuped string, have setters; every other field
 * is read-only once filled.
 */
package cn.cydevex.bbm.bean.daily;

import java.util.List;

public class CommentListBean {

    private String code;
    private DataBean data;
    private String message;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean {

        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {

            /**
             * Null when the item has no nested comment, so callers must check it before reading
             * its content.
             */
            private CommentBean comment;
            private String content;
            private String createTime;
            private CreatorBean creator;
            private String id;
            /**
             * Primitive int, so a missing value reads as 0.
             */
            private int thumbsupCount;
            /**
             * A string rather than a boolean. Its setter and setThumbsupCount are the only
             * mutators in the whole tree, so these two fields are the only ones that can change
             * after loading.
             */
            private String thumbsuped;

            public CommentBean getComment() {
                return comment;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public CreatorBean getCreator() {
                return creator;
            }

            public String getId() {
                return id;
            }

            public int getThumbsupCount() {
                return thumbsupCount;
            }

            public void setThumbsupCount(int thumbsupCount) {
                this.thumbsupCount = thumbsupCount;
            }

            public String getThumbsuped() {
                return thumbsuped;
            }

            public void setThumbsuped(String thumbsuped) {
                this.thumbsuped = thumbsuped;
            }

            public static class CommentBean {

                private String content;
                private CreatorBean creator;

                public String getContent() {
                    return content;
                }

                public CreatorBean getCreator() {
                    return creator;
                }

                /**
                 * A separate type from the outer CreatorBean: it carries only a name, so no id or
                 * photo is available for the nested comment's creator.
                 */
                public static class CreatorBean {

                    private String name;

                    public String getName() {
                        return name;
                    }
                }
            }

            public static class CreatorBean {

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
        }
    }
}
