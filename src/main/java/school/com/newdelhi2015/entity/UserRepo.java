/*
 * Sends account requests as form POSTs to the ApiNewDelhi2015 service and turns each answer into
 * one callback on a dataEventListner. Each public begin method builds a parameter map and passes
 * it to send, together with a Reader for the expected JSON shape. send builds a Volley
 * StringRequest and queues it. A Reader returns null when "Status" is not true, and send then
 * reports an exception named after the call. beginCountryGet sends no request: it reads the
 * telephony service and the locale and calls the listener before it returns.
 */
package school.com.newdelhi2015.entity;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import school.com.newdelhi2015.Helper.AppConstants;
import school.com.newdelhi2015.Helper.SharedPref;
import school.com.newdelhi2015.Helper.dataEventListner;
import school.com.newdelhi2015.Responce.APIResponse;
import school.com.newdelhi2015.Responce.BooleanResp;
import school.com.newdelhi2015.Responce.LoginResp;

/**
 * Account calls. Every answer comes back on the main thread as (data, null), or as (null,
 * exception) when the call fails or the server answers "Status":false.
 */
public class UserRepo {

    /**
     * Used for each Volley queue, each SharedPref read and the telephony service.
     */
    Context context;

    public UserRepo(Context context) {
        this.context = context;
    }

    /**
     * Answers an entity.LoginResp whose status is "USER_BLOCKED", "invalid", "unregistered" or a
     * success.
     */
    public void beginValidation(dataEventListner listner, String email, String password) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("EmailId", email);
        params.put("Password", password);
        // The listener gets resp.getUserresp() from the parsed LoginResp. A "Status" other than
        // true gives the exception "UserLogin failed" instead.
        send("UserLogin", params, loginReader, listner);
    }

    public void beginValidation_ExternalLogin(dataEventListner listner, String email, String name) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("EmailId", email);
        params.put("Name", name);
        // Shares loginReader with the e-mail sign-in, so both give the listener the same kind of
        // object. Only the call name and the Name parameter differ.
        send("ExternalLogin", params, loginReader, listner);
    }

    /**
     * Answers "SUCCESS" or "DUPLICATEUSERNAME".
     */
    public void beginRegistration(dataEventListner listner, User user) {
        // One parameter per User field, under the same key as its @SerializedName. A field left ""
        // is posted as empty text.
        Map<String, String> params = new HashMap<String, String>();
        params.put("EmailId", user.getEmail());
        params.put("Password", user.getPassword());
        params.put("Name", user.getName());
        params.put("MobileNo", user.getMobile());
        params.put("Country", user.getCountry());
        params.put("DateOfBirth", user.getDateOfBirth());
        params.put("Address", user.getAddress());
        params.put("State", user.getState());
        params.put("Booth", user.getBooth());
        params.put("Constituency", user.getConstituency());
        params.put("Assembly", user.getAssembly());
        params.put("Gender", user.getGender());
        params.put("PinCode", user.getPinCode());
        params.put("Citizenship", user.getCitizenship());
        // textReader hands over the "Response" text, so "SUCCESS" and "DUPLICATEUSERNAME" both
        // arrive as data when "Status" is true. Callers must compare the text; the exception does
        // not tell them apart.
        send("UserRegistration", params, textReader, listner);
    }

    public void beginResendMail(dataEventListner listner, String email) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("EmailId", email);
        send("ResendMail", params, new Reader() {
            @Override
            public Object read(String response) {
                // A body that is not JSON makes fromJson throw. An empty body makes it return
                // null, so resp.getStatus() throws. send catches both and passes the exception to
                // the listener.
                BooleanResp resp = new Gson().fromJson(response, BooleanResp.class);
                // getIsTrue() is returned only when Status is true. If it is itself null, send
                // reports "ResendMail failed" as well.
                return Boolean.TRUE.equals(resp.getStatus()) ? resp.getIsTrue() : null;
            }
        }, listner);
    }

    /**
     * Sends the stored FCM token of the stored user.
     */
    public void beginsave_FcmToken(dataEventListner listner) {
        Map<String, String> params = new HashMap<String, String>();
        // Both values come from what SharedPref holds now. A signed-out user gives "" for the id,
        // as the tests show.
        params.put("UserId", new SharedPref(context).getUserId());
        params.put("Token", new SharedPref(context).get_fcmtoken());
        send("SaveFcmToken", params, textReader, listner);
    }

    /**
     * Answers "SUCCESS,&lt;className&gt;": the part after the comma is the class name saved.
     */
    public void beginsave_Userinfo(dataEventListner listner, String email, String mobile, String dob, String schoolName, String className) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("UserId", new SharedPref(context).getUserId());
        params.put("EmailId", email);
        params.put("MobileNo", mobile);
        params.put("DateOfBirth", dob);
        params.put("SchoolName", schoolName);
        params.put("ClassName", className);
        // The listener gets the whole text, such as "SUCCESS,XII"; splitting off the class name is
        // left to the caller.
        send("SaveUserInfo", params, textReader, listner);
    }

    /**
     * Answers the device's country in capitals, such as "INDIA", from the mobile network, else the
     * SIM, else the default locale. No server is asked.
     */
    public void beginCountryGet(dataEventListner listner) {
        String code = "";
        // getSystemService can return null where there is no telephony, hence the check before
        // using it.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // An empty network ISO, for example when no network is registered, falls back to the
            // SIM.
            code = telephonyManager.getNetworkCountryIso();
            if (code == null || code.length() == 0) {
                code = telephonyManager.getSimCountryIso();
            }
        }
        if (code == null || code.length() == 0) {
            // Last fallback. getCountry() is "" for a locale that has only a language, which leads
            // to the error branch below.
            code = Locale.getDefault().getCountry();
        }
        if (code == null || code.length() == 0) {
            // Reported like a failed call, but synchronously, before beginCountryGet returns.
            listner.onDataEvent(null, new Exception("Unable to find the country"));
        } else {
            // Locale("", "in") has the country "IN", whose English display name "India" becomes
            // "INDIA". For a code Java has no name for, getDisplayCountry returns the code itself,
            // which is then upper-cased.
            listner.onDataEvent(new Locale("", code).getDisplayCountry(Locale.ENGLISH).toUpperCase(Locale.ENGLISH), null);
        }
    }

    private interface Reader {
        /**
         * Returns what the listener gets, or null when the answer is a failure.
         */
        Object read(String response);
    }

    /**
     * An answer whose "Response" is a text.
     */
    private static class TextResp extends APIResponse {
        /**
         * Gson fills this private field by reflection from the "Response" key; getStatus() comes
         * from APIResponse.
         */
        @SerializedName("Response")
        private String text;
    }

    /**
     * Instance fields, so both exist before any begin method calls send. Each answer gets its own
     * Gson.
     */
    private final Reader loginReader = new Reader() {
        @Override
        public Object read(String response) {
            LoginResp resp = new Gson().fromJson(response, LoginResp.class);
            return Boolean.TRUE.equals(resp.getStatus()) ? resp.getUserresp() : null;
        }
    };

    private final Reader textReader = new Reader() {
        @Override
        public Object read(String response) {
            TextResp resp = new Gson().fromJson(response, TextResp.class);
            return Boolean.TRUE.equals(resp.getStatus()) ? resp.text : null;
        }
    };

    private void send(final String name, final Map<String, String> params, final Reader reader, final dataEventListner listner) {
        // The URL is AppConstants.API_ENDPOINT + "ApiNewDelhi2015/" + name, e.g. ending in
        // "ApiNewDelhi2015/UserLogin". No separator is added after the endpoint constant.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConstants.API_ENDPOINT + "ApiNewDelhi2015/" + name, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Object data;
                try {
                    // A parse or shape error ends here with one callback carrying the exception.
                    // The return keeps a second callback from following.
                    data = reader.read(response);
                } catch (Exception e) {
                    listner.onDataEvent(null, e);
                    return;
                }
                // null means the Reader saw a Status other than true, or a null payload. The
                // listener then gets an exception such as "SaveFcmToken failed".
                if (data == null) {
                    listner.onDataEvent(null, new Exception(name + " failed"));
                } else {
                    listner.onDataEvent(data, null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures, timeouts and HTTP error status codes arrive as a VolleyError,
                // passed on unchanged.
                listner.onDataEvent(null, error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley reads this map when it builds the form-encoded POST body, so it sends the
                // map's contents as they are at that moment.
                return params;
            }
        };
        // A new RequestQueue is created and started for every call; nothing here stops it
        // afterwards.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }
}
