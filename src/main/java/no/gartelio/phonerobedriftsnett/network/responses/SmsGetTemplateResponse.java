/*
 * Gson answer listing stored SmsTemplate items under templates; the list is null when the key is
 * absent.
 */
package no.gartelio.phonerobedriftsnett.network.responses;

import java.util.List;

import no.gartelio.phonerobedriftsnett.model.SmsTemplate;

public class SmsGetTemplateResponse extends SuccessResponse {

    private List<SmsTemplate> templates;

    public List<SmsTemplate> getTemplates() {
        return templates;
    }
}
