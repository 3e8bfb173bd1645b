package no.gartelio.phonerobedriftsnett.network.responses;

import com.google.gson.annotations.SerializedName;

/**
 * score runs from 0 (weak) to 4 (strong); a new password needs at least minimum_score.
 */
public class PasswordStrengthResponse extends SuccessResponse {

    private int score;
    @SerializedName("minimum_score")
    private int minimumScore;

    public int getScore() {
        return score;
    }

    public int getMinimumScore() {
        return minimumScore;
    }
}
