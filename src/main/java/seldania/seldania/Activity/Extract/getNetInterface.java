package seldania.seldania.Activity.Extract;

import seldania.seldania.Entity.BargainingEntity;

/**
 * Callbacks of ExtractCourseDetails to a course screen.
 */
public interface getNetInterface {

    /** Bargain requests: a bargain was made, or its dialog is to close. */
    interface getBargain {
        void successBargaining(String typeClass, BargainingEntity.EntityBean entity);

        void cancelDialog();
    }

    /** Course requests: the course details answer, and the video kind and the live type. */
    interface getNet {
        void CourseCalss(String result, int id);

        void liveUrl(String videotype, String type);
    }
}
