/*
 * Wraps a boolean result that Gson fills from the JSON "Response" field.
 */
package school.com.newdelhi2015.Responce;

import com.google.gson.annotations.SerializedName;

public class BooleanResp extends APIResponse {

    @SerializedName("Response")
    private Boolean IsTrue;

    /**
     * Boxed, so this returns null if the payload omits "Response".
     */
    public Boolean getIsTrue() {
        return IsTrue;
    }

    public void setIsTrue(Boolean isTrue) {
        IsTrue = isTrue;
    }
}
