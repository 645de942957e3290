/*
 * Holds the fourteen text fields of an account, each tagged with the JSON key Gson uses for it.
 * UserRepo.beginRegistration reads every field through its getter and posts it under that same
 * key. The short constructor is for sign-ins that only know five fields. It fills the other nine
 * with empty strings through the full constructor.
 */
package school.com.newdelhi2015.entity;

import com.google.gson.annotations.SerializedName;

/**
 * An account as sent to UserRegistration. The keys are those of Responce.Response for the same
 * data.
 */
public class User {

    /**
     * Each key equals the form parameter name beginRegistration posts for the field, so the two
     * stay aligned only if both are changed together.
     */
    @SerializedName("EmailId")
    private String email;
    @SerializedName("Password")
    private String password;
    @SerializedName("Name")
    private String name;
    @SerializedName("MobileNo")
    private String mobile;
    @SerializedName("Country")
    private String country;
    @SerializedName("DateOfBirth")
    private String dateOfBirth;
    @SerializedName("Address")
    private String address;
    @SerializedName("State")
    private String state;
    @SerializedName("Booth")
    private String booth;
    @SerializedName("Constituency")
    private String constituency;
    @SerializedName("Assembly")
    private String assembly;
    @SerializedName("Gender")
    private String gender;
    @SerializedName("PinCode")
    private String pinCode;
    @SerializedName("Citizenship")
    private String citizenship;

    /**
     * Facebook and Google sign-in: the fields the sign-up form asks for besides these are empty.
     */
    public User(String email, String password, String name, String mobile, String country) {
        // The nine others become empty strings rather than null, so every getter returns a string
        // even for an external sign-in.
        this(email, password, name, mobile, country, "", "", "", "", "", "", "", "", "");
    }

    /**
     * Arguments follow the field order and are all Strings, so swapped arguments still compile. No
     * format is checked here: the date of birth is free text such as "01 Jan 1991".
     */
    public User(String email, String password, String name, String mobile, String country,
                String dateOfBirth, String address, String state, String booth, String constituency,
                String assembly, String gender, String pinCode, String citizenship) {
        this.email = email;
        this.password = password;
        this.name = name;
        this.mobile = mobile;
        this.country = country;
        this.dateOfBirth = dateOfBirth;
        this.address = address;
        this.state = state;
        this.booth = booth;
        this.constituency = constituency;
        this.assembly = assembly;
        this.gender = gender;
        this.pinCode = pinCode;
        this.citizenship = citizenship;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCountry() {
        return country;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getAddress() {
        return address;
    }

    public String getState() {
        return state;
    }

    public String getBooth() {
        return booth;
    }

    public String getConstituency() {
        return constituency;
    }

    public String getAssembly() {
        return assembly;
    }

    public String getGender() {
        return gender;
    }

    public String getPinCode() {
        return pinCode;
    }

    public String getCitizenship() {
        return citizenship;
    }
}
