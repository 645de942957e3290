package school.com.newdelhi2015.Responce;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson shape of the state, constituency, assembly and booth lists.
 */
public class Pojo {

    @SerializedName("Response")
    private List<Response> response;

    public List<Response> getResponse() {
        return response;
    }
}
