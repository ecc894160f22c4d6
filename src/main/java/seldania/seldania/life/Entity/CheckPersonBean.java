/*
 * A person's name with check and online flags, read through getters; unset flags read false.
 */
package seldania.seldania.life.Entity;

public class CheckPersonBean {

    private String name;
    private boolean check;
    private boolean online;

    public String getName() {
        return name;
    }

    public boolean getCheck() {
        return check;
    }

    public boolean getOnline() {
        return online;
    }
}
