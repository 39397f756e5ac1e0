/*
 * Mutable holder for a named list of categories, each with an int icon, an id and a name, filled
 * and read through its setters and getters.
 */
package cn.cydevex.bbm.bean;

import java.util.List;

public class WorkListBean {

    private List<CategoryLargeBean> categoryLarge;
    private String id;
    private String name;

    /**
     * Returns the stored list itself rather than a copy, so changes made by the caller show up in
     * this bean.
     */
    public List<CategoryLargeBean> getCategoryLarge() {
        return categoryLarge;
    }

    public void setCategoryLarge(List<CategoryLargeBean> categoryLarge) {
        this.categoryLarge = categoryLarge;
    }

    /**
     * id can be set but has no getter here, so it cannot be read back through this class.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static class CategoryLargeBean {

        private int icon;
        private String id;
        private String name;

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
