package no.gartelio.phonerobedriftsnett.network.listeners;

/**
 * Receives the result of a request on the main thread: the parsed body, or the error as it came.
 */
public interface RequestListener<T> {

    void onRequestSuccess(T response);

    void onRequestFailure(Throwable error);
}
