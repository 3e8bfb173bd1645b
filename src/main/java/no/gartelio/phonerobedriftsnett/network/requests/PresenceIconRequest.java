/*
 * Fetches a presence icon as a raw ResponseBody, choosing between two overloads of the source's
 * getPresenceIcon depending on whether a type was given.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class PresenceIconRequest extends BasePhoneroRequest<ResponseBody> {

    private String state;
    private String type;

    public PresenceIconRequest(String state) {
        this.state = state;
        this.type = null;
    }

    public PresenceIconRequest(String state, String type) {
        this.state = state;
        this.type = type;
    }

    @Override
    public Call<ResponseBody> loadDataFromNetwork(PhoneroSource source) throws Exception {
        // A null type, set by the one-argument constructor or passed to the two-argument one,
        // selects the overload without a type.
        return type == null ? source.getPresenceIcon(state) : source.getPresenceIcon(state, type);
    }
}
