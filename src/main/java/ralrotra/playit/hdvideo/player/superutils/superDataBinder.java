/*
 * Builds a new list of five fixed question prompts in a set order on every call, so a caller can
 * change its copy without affecting later calls.
 */
package ralrotra.playit.hdvideo.player.superutils;

import java.util.ArrayList;

public class superDataBinder {
    public static ArrayList<String> fetchQue() {
        ArrayList<String> QUESTION_LIST = new ArrayList<>();
        QUESTION_LIST.add("What was your childhood nickname?");
        QUESTION_LIST.add("What is your favorite color?");
        QUESTION_LIST.add("In which city were you born?");
        QUESTION_LIST.add("What is your dream job?");
        QUESTION_LIST.add("What is your favorite movie?");
        return QUESTION_LIST;
    }
}
