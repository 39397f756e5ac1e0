/*
 * Holds a page of posts: a code, a message, and a data block with a belongerList of people, the
 * items list of posts and a pager with the page count. Each post implements MultiItemEntity, so a
 * multi-item adapter from the same library can pick its row layout from getItemType. getItemType
 * sorts posts by how many images they carry. A post's comments and thumbs-up fields have setters;
 * everything else is read-only.
 */
package cn.cydevex.bbm.bean;

import cn.cydevex.bbm.httputil.ItemType;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class TimeWallListBean {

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

        /**
         * belongerList holds people with id, name and photo. It uses a separate class from each
         * item's BelongerBean, even though both carry the same three fields.
         */
        private List<BelongerListBean> belongerList;
        private List<ItemsBean> items;
        private PagerBean pager;

        public List<BelongerListBean> getBelongerList() {
            return belongerList;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public PagerBean getPager() {
            return pager;
        }

        public static class BelongerListBean {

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

        public static class ItemsBean implements MultiItemEntity {

            private BelongerBean belonger;
            /**
             * comment has a setter, so code can swap in a new comment list on a post. The list is
             * null when never set.
             */
            private List<CommentBean> comment;
            private String createTime;
            private String creator;
            private String dailyId;
            private String date;
            private String desc;
            private String dropable;
            private String id;
            private List<String> imgAbs;
            /**
             * tags and imgAbs are string lists with no initializer, so either may be null.
             */
            private List<String> tags;
            /**
             * thumbsupCount is an int with no setter, so changing thumbsuped or thumbsupor in
             * place leaves this count as it was.
             */
            private int thumbsupCount;
            /**
             * thumbsuped and thumbsupor are strings, and their setters are how a post's thumbs-up
             * fields change without replacing the post.
             */
            private String thumbsuped;
            private String thumbsupor;

            public BelongerBean getBelonger() {
                return belonger;
            }

            public List<CommentBean> getComment() {
                return comment;
            }

            public void setComment(List<CommentBean> comment) {
                this.comment = comment;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getCreator() {
                return creator;
            }

            public String getDailyId() {
                return dailyId;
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

            public List<String> getTags() {
                return tags;
            }

            public int getThumbsupCount() {
                return thumbsupCount;
            }

            public String getThumbsuped() {
                return thumbsuped;
            }

            public void setThumbsuped(String thumbsuped) {
                this.thumbsuped = thumbsuped;
            }

            public String getThumbsupor() {
                return thumbsupor;
            }

            public void setThumbsupor(String thumbsupor) {
                this.thumbsupor = thumbsupor;
            }

            @Override
            public int getItemType() {
                // Null and empty lists both count as no images, so a post whose images were never
                // set still gets COMMENT_NONE_IMG.
                if (imgAbs == null || imgAbs.isEmpty()) {
                    return ItemType.COMMENT_NONE_IMG;
                }
                // Exactly one or two images each get their own type; for example, a list of 2 urls
                // returns COMMENT_WITH_TWOIMG.
                if (imgAbs.size() == 1) {
                    return ItemType.COMMENT_WITH_ONEIMG;
                }
                if (imgAbs.size() == 2) {
                    return ItemType.COMMENT_WITH_TWOIMG;
                }
                // Three or more images fall through to here; for example, 5 urls return
                // COMMENT_WITH_IMG, so every larger count shares one type.
                return ItemType.COMMENT_WITH_IMG;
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

            /**
             * CommentBean is the only fully mutable class here. Each field has a setter, so a
             * comment can be built in code and added to a post's list.
             */
            public static class CommentBean {

                private String content;
                private String creator;
                private String id;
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

        public static class PagerBean {

            /**
             * pages reads 0 when never set.
             */
            private int pages;

            public int getPages() {
                return pages;
            }
        }
    }
}
