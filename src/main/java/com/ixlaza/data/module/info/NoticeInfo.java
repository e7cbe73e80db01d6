/*
 * Holds one notice as received: the nested notice title and content, the class name, the teacher's
 * name, the creation time text and a read flag. Every field has only a getter, so nothing here
 * changes an instance after it is filled.
 */
package com.ixlaza.data.module.info;

/**
 * A school notice: title and content, class, teacher, time ("yyyy-MM-dd HH:mm:ss") and whether
 * it was read.
 */
public class NoticeInfo {
    private NoticeBean notice;
    private String classesName;
    private TeacherBean teacher;
    /**
     * createTime stays a string, and any date parsing is left to the reader.
     */
    private String createTime;
    private boolean read;

    public NoticeBean getNotice() {
        return notice;
    }

    public String getClassesName() {
        return classesName;
    }

    public TeacherBean getTeacher() {
        return teacher;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isRead() {
        return read;
    }

    public static class NoticeBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }

    public static class TeacherBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
