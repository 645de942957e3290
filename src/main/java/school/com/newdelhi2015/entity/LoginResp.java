package school.com.newdelhi2015.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The "Response" object of UserLogin and ExternalLogin. Status is "SUCCESS", "USER_BLOCKED",
 * "invalid" or "unregistered"; NewEmailId is "No" once the user's details are on record.
 */
public class LoginResp {

    @SerializedName("Status")
    private String status;
    @SerializedName("Userid")
    private String userid;
    @SerializedName("Country")
    private String country;
    @SerializedName("GroupName")
    private String groupName;
    @SerializedName("Category")
    private String category;
    @SerializedName("SchoolName")
    private String schoolName;
    @SerializedName("GroupId")
    private String groupId;
    @SerializedName("NewEmailId")
    private String newEmailId;

    public String getStatus() {
        return status;
    }

    public String getUserid() {
        return userid;
    }

    public String getCountry() {
        return country;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getCategory() {
        return category;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getNewEmailId() {
        return newEmailId;
    }
}
