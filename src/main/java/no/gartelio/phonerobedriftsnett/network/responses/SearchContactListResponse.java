package no.gartelio.phonerobedriftsnett.network.responses;

import no.gartelio.phonerobedriftsnett.model.CompanyContact;
import no.gartelio.phonerobedriftsnett.model.ContactList;

/**
 * The company-wide contact search: {list, totalCount}.
 */
public class SearchContactListResponse extends ContactList<CompanyContact> {
}
