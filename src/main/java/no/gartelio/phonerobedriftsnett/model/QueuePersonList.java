/*
 * Wraps a list of QueuePerson by keeping the given reference, so later changes to that list show
 * through getPersons.
 */
package no.gartelio.phonerobedriftsnett.model;

import java.util.List;

public class QueuePersonList {

    private List<QueuePerson> pePersonList;

    public QueuePersonList(List<QueuePerson> pePersonList){
        this.pePersonList = pePersonList;
    }

    public List<QueuePerson> getPersons() {
        return pePersonList;
    }

}
