/*
 * Holds a course's name and URL as two public, mutable fields.
 */
package seldania.seldania.Course96k.entity;

public class CourseListData {
    public String courseName;
    public String courseUrl;

}
