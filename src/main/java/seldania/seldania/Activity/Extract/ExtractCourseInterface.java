package seldania.seldania.Activity.Extract;

/**
 * Told by ExtractCourseDetails whether sharing is on ("true" once the ShareSDK settings came).
 */
public interface ExtractCourseInterface {
    void SharkNotice(String SharkisShare);
}
