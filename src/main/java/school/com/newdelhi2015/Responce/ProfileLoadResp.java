/*
 * Gson decodes the JSON "Response" object into the User held here, next to whatever APIResponse
 * carries.
 */
package school.com.newdelhi2015.Responce;

import com.google.gson.annotations.SerializedName;

import school.com.newdelhi2015.entity.User;

public class ProfileLoadResp extends APIResponse {

    @SerializedName("Response")
    private User userprofile;

    /**
     * Returns null if the payload had no "Response" field.
     */
    public User getUserprofile() {
        return userprofile;
    }

    public void setUserprofile(User userprofile) {
        this.userprofile = userprofile;
    }
}
