/*
 * Tracks the SMS recipients a user selects, either one at a time or as whole groups, and keeps a
 * deduplicated flat list of everyone who would receive the message. Every add or remove calls
 * rebuildUniqueRecipients, which refills uniqueRecipientsList and its count. The two
 * getString-based methods then format those counts with string resources taken from the stored
 * Context.
 */
package no.gartelio.phonerobedriftsnett.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import no.gartelio.phonerobedriftsnett.R;

public class MessageRecipientsSearchViewModel {
    /**
     * This list is cleared and refilled in place, never replaced, so a caller holding a reference
     * to it always sees the latest contents.
     */
    public ArrayList<SmsRecipient> uniqueRecipientsList = new ArrayList<>();
    private Context context;
    private ArrayList<SmsRecipient> selectedSingleRecipients = new ArrayList<>();
    /**
     * Maps each selected group entry to its member list. Keys depend on SmsRecipient's equals and
     * hashCode, so adding the same group again replaces its list.
     */
    private HashMap<SmsRecipient, ArrayList<SmsRecipient>> selectedGroupRecipients = new HashMap<>();
    private int uniqueRecipients = 0;

    public MessageRecipientsSearchViewModel(Context context) {
        this.context = context;
    }

    public String getUniqueNumberOfRecipientsString() {
        return String.format(context.getString(R.string.unique_recipients_count), uniqueRecipients);
    }

    /**
     * Counts each group as one selection, not as its members. For example, one single plus one
     * group of three gives 2 here, but 3 unique recipients.
     */
    public String getSelectedRecipientsString() {
        return String.format(context.getString(R.string.selected_recipients_count), (selectedSingleRecipients.size() + selectedGroupRecipients.size()));
    }

    public void cleanSelectedData() {
        uniqueRecipients = 0;
        selectedSingleRecipients.clear();
        selectedGroupRecipients.clear();
        uniqueRecipientsList.clear();
    }

    /**
     * Two recipients are treated as duplicates only when both the number and the name match. It
     * returns false and changes nothing for a duplicate. Both getNumber and getName must be
     * non-null on existing entries for the comparison to work.
     */
    public boolean addSingleRecipient(SmsRecipient recipient) {
        if (selectedSingleRecipients.size() == 0) {
            selectedSingleRecipients.add(recipient);
            rebuildUniqueRecipients();

            return true;
        }

        boolean alreadyExist = false;
        for (SmsRecipient singleRecipient : selectedSingleRecipients) {
            alreadyExist = singleRecipient.getNumber().equals(recipient.getNumber()) && singleRecipient.getName().equals(recipient.getName());
            if (alreadyExist) break;
        }

        if (!alreadyExist) {
            selectedSingleRecipients.add(recipient);
            rebuildUniqueRecipients();
            return true;
        }

        return false;
    }

    /**
     * List.remove matches by SmsRecipient.equals, not by the number-and-name check used when
     * adding. The list is rebuilt even if nothing was removed.
     */
    public void removeSingleRecipient(SmsRecipient recipient) {
        if (selectedSingleRecipients.size() == 0) {
            return;
        }

        selectedSingleRecipients.remove(recipient);
        rebuildUniqueRecipients();
    }

    public void addGroupRecipients(SmsRecipient group, ArrayList<SmsRecipient> recipients) {
        selectedGroupRecipients.put(group, recipients);
        rebuildUniqueRecipients();
    }

    public void removeGroupRecipients(SmsRecipient group) {
        if (selectedGroupRecipients.size() == 0) {
            return;
        }

        selectedGroupRecipients.remove(group);
        rebuildUniqueRecipients();
    }

    /**
     * The single recipients are added first and without a check, since addSingleRecipient has
     * already deduplicated them. Each group member is then checked against the growing list, which
     * also removes repeats inside one group. For example, single A with a group [A, B, C] gives A,
     * B, C and a count of 3.
     */
    private void rebuildUniqueRecipients() {
        uniqueRecipientsList.clear();
        uniqueRecipientsList.addAll(selectedSingleRecipients);

        if (selectedGroupRecipients.size() > 0) {
            Map<SmsRecipient ,ArrayList<SmsRecipient>> hashMap = selectedGroupRecipients;

            // HashMap iteration order is not fixed, so members of different groups can appear in a
            // different order after each rebuild.
            for (Map.Entry<SmsRecipient, ArrayList<SmsRecipient>> entry : hashMap.entrySet()) {
                for (SmsRecipient recipient : entry.getValue()) {
                    boolean alreadyExist = false;

                    for (SmsRecipient unique : uniqueRecipientsList) {
                        if (unique.getNumber().equals(recipient.getNumber()) && unique.getName().equals(recipient.getName())) {
                            alreadyExist = true;
                            break;
                        }
                    }

                    if (!alreadyExist) {
                        uniqueRecipientsList.add(recipient);
                    }
                }
            }
        }

        uniqueRecipients = uniqueRecipientsList.size();
    }
}
