/*
 * Maps one search answer in the shape data, then listsubject for the channels and listcontent for
 * the total and this page's ContentBean items. The two counts differ: SearchTest expects keyword D
 * to report 53 in total while the first page holds 48, and the grid only reaches 53 after the next
 * page is loaded.
 */
package cn.braletor.ott.app.search.entity;

import java.util.List;

/**
 * One page of search results (getSearchResult): the channels that hold matches, and the matches.
 */
public class SearchResultEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * For keyword D the tests expect 全部, 电影, 电视剧, 少儿, 纪录片 and 综艺 in this order.
         */
        private List<SubjectBean> listsubject;
        private ListcontentBean listcontent;

        public List<SubjectBean> getListsubject() {
            return listsubject;
        }

        public void setListsubject(List<SubjectBean> listsubject) {
            this.listsubject = listsubject;
        }

        public ListcontentBean getListcontent() {
            return listcontent;
        }

        public void setListcontent(ListcontentBean listcontent) {
            this.listcontent = listcontent;
        }

        /**
         * A channel; subject id 0 is 全部.
         */
        public static class SubjectBean {
            /**
             * An int, so an answer that leaves it out reads as 0, the same value that marks 全部.
             */
            private int subjectId;
            private String name;

            public int getSubjectId() {
                return subjectId;
            }

            public void setSubjectId(int subjectId) {
                this.subjectId = subjectId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * total counts every match; content holds this page of them.
         */
        public static class ListcontentBean {
            /**
             * Counts matches over all pages, so it can exceed content's size; also an int, so a
             * missing total reads as 0.
             */
            private int total;
            /**
             * Holds one page only; SearchTest grows the grid from 48 to 53 items by loading the
             * next page.
             */
            private List<ContentBean> content;

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public List<ContentBean> getContent() {
                return content;
            }

            public void setContent(List<ContentBean> content) {
                this.content = content;
            }
        }
    }
}
