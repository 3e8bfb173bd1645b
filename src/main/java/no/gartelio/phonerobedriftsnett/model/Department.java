/*
 * Department record with a name and an id, both read-only. The nested List subclass gives a
 * concrete type for a list of departments.
 */
package no.gartelio.phonerobedriftsnett.model;

import java.util.ArrayList;

public class Department {
    private String department;
    private String id;

    public Department() {
    }

    public String getDepartment() {
        return this.department;
    }

    public String getId() {
        return this.id;
    }

    public static class List extends ArrayList<Department>
    {

    }
}
