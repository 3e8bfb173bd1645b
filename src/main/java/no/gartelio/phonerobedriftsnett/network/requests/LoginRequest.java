/*
 * Turns a User's name and password into the service login call, whose result is a Customer.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.model.Customer;
import no.gartelio.phonerobedriftsnett.model.User;
import no.gartelio.phonerobedriftsnett.network.PhoneroSource;

import retrofit2.Call;

public class LoginRequest extends BasePhoneroRequest<Customer> {

    private User user;

    public LoginRequest(User user) {
        this.user = user;
    }

    @Override
    public Call<Customer> loadDataFromNetwork(PhoneroSource service) throws Exception {
        // Credentials are read from the User only at this point, and a null user throws here.
        return service.login(
                user.getUserName(),
                user.getPassword()
        );
    }

}
