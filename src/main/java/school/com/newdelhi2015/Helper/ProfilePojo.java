package school.com.newdelhi2015.Helper;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import school.com.newdelhi2015.Responce.Response;

/**
 * Gson shape of GetMyProfile and GetPartnerStatus: the profile is the first entry of "Response".
 */
public class ProfilePojo {

    @SerializedName("Response")
    private List<Response> response;

    public List<Response> getResponse() {
        return response;
    }
}
