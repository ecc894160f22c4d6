package seldania.seldania.Course96k.entity;

/**
 * One definition (标清/高清, or the course title) of a video and its URL, for the player's switch.
 */
public class SwitchVideoModel {
    private String name;
    private String url;

    public SwitchVideoModel(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
