/*
 * Holds a block's parsed answer in two levels, data and then its indexContents list of ContentBean
 * items, each reached only through plain getters and setters.
 */
package cn.braletor.ott.app.search.entity;

import java.util.List;

/**
 * The contents of one recommendation block (getBlockContent).
 */
public class BlockContentBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null until setIndexContents runs, so a reader must not assume a list is present.
         */
        private List<ContentBean> indexContents;

        public List<ContentBean> getIndexContents() {
            return indexContents;
        }

        public void setIndexContents(List<ContentBean> indexContents) {
            this.indexContents = indexContents;
        }
    }
}
