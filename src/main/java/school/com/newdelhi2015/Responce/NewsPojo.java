package school.com.newdelhi2015.Responce;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson shape of the news and complaint category lists.
 */
public class NewsPojo {

    @SerializedName("Response")
    private List<Response> response;

    public List<Response> getResponse() {
        return response;
    }
}
