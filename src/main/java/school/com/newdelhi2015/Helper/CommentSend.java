package school.com.newdelhi2015.Helper;

import com.google.gson.annotations.SerializedName;

/**
 * Gson shape of the answers whose "Response" is a text, "SUCCESS" on success.
 */
public class CommentSend {

    @SerializedName("Response")
    private String response;

    public String getResponse() {
        return response;
    }
}
