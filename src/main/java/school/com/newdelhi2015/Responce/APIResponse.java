package school.com.newdelhi2015.Responce;

import com.google.gson.annotations.SerializedName;

/**
 * What the answer wrappers share: the "Status" of the envelope. Each subclass maps "Response"
 * itself.
 */
public class APIResponse {

    @SerializedName("Status")
    private Boolean Status;

    public Boolean getStatus() {
        return Status;
    }
}
