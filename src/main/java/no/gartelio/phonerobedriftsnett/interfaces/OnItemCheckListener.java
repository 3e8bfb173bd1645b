/*
 * Callback for items picked from lists. Main numbers, queues and contacts arrive together with an
 * ActionType. Phone contacts and directory lookups arrive on their own, and SMS group members
 * arrive as one list.
 */
package no.gartelio.phonerobedriftsnett.interfaces;

import java.util.List;

import no.gartelio.phonerobedriftsnett.model.ActionType;
import no.gartelio.phonerobedriftsnett.model.Contact;
import no.gartelio.phonerobedriftsnett.model.DirectoryLookup;
import no.gartelio.phonerobedriftsnett.model.MainNumber;
import no.gartelio.phonerobedriftsnett.model.PhoneContact;
import no.gartelio.phonerobedriftsnett.model.Queue;
import no.gartelio.phonerobedriftsnett.model.SmsGroupMember;

public interface OnItemCheckListener {
    void openMainNumber(MainNumber mainNumber, ActionType actionType);

    void openQueue(Queue queue, ActionType actionType);

    void applyContact(Contact contact, ActionType actionType);

    void applyPhoneContact(PhoneContact phoneContact);

    void applyDirectoryLookup(DirectoryLookup directoryLookup);

    /**
     * Gets the whole selection in one call rather than one member at a time.
     */
    void addMembers(List<SmsGroupMember> members );
}
