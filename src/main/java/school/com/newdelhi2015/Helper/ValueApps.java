package school.com.newdelhi2015.Helper;

import com.google.gson.annotations.SerializedName;

/**
 * Gson shape of ValuesToAppsGoodBooks: "Response" is nine "0"/"1" flags joined by "%".
 */
public class ValueApps {

    @SerializedName("Status")
    private boolean status;

    @SerializedName("Response")
    private String response;

    public boolean getStatus() {
        return status;
    }

    public String getResponse() {
        return response;
    }
}
