/*
 * Gson decodes the JSON "Response" object into the entity-package LoginResp held here, next to
 * whatever APIResponse carries.
 */
package school.com.newdelhi2015.Responce;

import com.google.gson.annotations.SerializedName;

public class LoginResp extends APIResponse {

    @SerializedName("Response")
    private school.com.newdelhi2015.entity.LoginResp userresp;

    public school.com.newdelhi2015.entity.LoginResp getUserresp() {
        return userresp;
    }

    public void setUserresp(school.com.newdelhi2015.entity.LoginResp userresp) {
        this.userresp = userresp;
    }
}
