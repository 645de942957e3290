/*
 * Gson fills the two fields from the keys "Status" and "Response"; when a key is absent, status
 * stays false and response stays null.
 */
package school.com.newdelhi2015.Helper;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import school.com.newdelhi2015.Responce.Response;

/**
 * Gson shape of the list answers: {"Status":true,"Response":[...]}.
 */
public class AllMagzine {

    @SerializedName("Status")
    private boolean status;

    @SerializedName("Response")
    private List<Response> response;

    public boolean getStatus() {
        return status;
    }

    public List<Response> getResponse() {
        return response;
    }
}
