/*
 * Holds a feedback-options answer. Its body carries the checkbox choices and the length limits for
 * the feedback text. Only isCheck has a setter, so a screen can mark choices on the parsed objects
 * while everything else stays as received.
 */
package com.ixlaza.data.module.info;

import java.util.List;

/**
 * The feedback options and text limits.
 */
public class MyFeedBackInfo {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private List<CheckBoxBean> checkBox;
        private ConfigBean config;

        public List<CheckBoxBean> getCheckBox() {
            return checkBox;
        }

        public ConfigBean getConfig() {
            return config;
        }

        public static class CheckBoxBean {
            private int id;
            private String title;
            /**
             * isCheck is an int rather than a boolean. setIsCheck is the only mutator in the whole
             * model.
             */
            private int isCheck;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public int getIsCheck() {
                return isCheck;
            }

            public void setIsCheck(int isCheck) {
                this.isCheck = isCheck;
            }
        }

        public static class ConfigBean {
            /**
             * These are the bounds for the feedback text as received. The model itself does not
             * enforce them.
             */
            private int textMin;
            private int textMax;

            public int getTextMin() {
                return textMin;
            }

            public int getTextMax() {
                return textMax;
            }
        }
    }
}
