/*
 * Gson answer listing departments under the departments key. Unlike its neighbours it carries no
 * error flag or message.
 */
package no.gartelio.phonerobedriftsnett.network.responses;

import java.util.List;

import no.gartelio.phonerobedriftsnett.model.Department;

public class DepartmentsResponse {

    private List<Department> departments;

    public List<Department> getDepartments() {
        return departments;
    }
}
