package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;

import retrofit2.Call;

/**
 * A request builds its call from the PhoneroSource. NetworkManager runs it.
 */
public abstract class BasePhoneroRequest<T> {

    public abstract Call<T> loadDataFromNetwork(PhoneroSource source) throws Exception;
}
