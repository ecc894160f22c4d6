/*
 * Top-level teacher item with an id and a name, distinct from the nested teacher beans that carry
 * only a name.
 */
package seldania.seldania.Entity.bean;

public class TeacherListBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
