package school.com.newdelhi2015;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.login.StandInLoginActivity;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import school.com.newdelhi2015.Fragment.HomeFragment;
import school.com.newdelhi2015.Fragment.ProfileFragment;
import school.com.newdelhi2015.Helper.SharedPref;
import school.com.newdelhi2015.entity.User;
import school.com.newdelhi2015.entity.UserRepo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E-mail, Facebook and Google sign-in, guest, new e-mail, profile, sign out, push token. */
public class AccountsTest extends StubServerTest {

    /** The device is in India (UserRepo.beginCountryGet reads the mobile network). */
    @Before
    public void inIndia() {
        Context app = RuntimeEnvironment.getApplication();
        // setNetworkCountryIso("in") makes beginCountryGet answer "INDIA" from its first source,
        // without the SIM or locale fallbacks. The Facebook test checks that value on the new
        // account.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("in");
    }

    // ---- e-mail sign-in ----

    @Test
    public void emailSignInOpensMainWithNameAndLoginItems() throws Exception {
        Intent next = signIn("citizen@example.org", "secret123");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The id is in SharedPref before MainActivity is built, and MainActivity reads it from
        // there.
        assertEquals("1", new SharedPref(RuntimeEnvironment.getApplication()).getUserId());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TextView name = main.findViewById(R.id.textView2);
        // The header name is filled in asynchronously, so the test polls until it matches instead
        // of reading once.
        assertTrue(idleUntil(() -> "Ravi Kumar".equals(name.getText().toString())));
        Menu menu = menu(main);
        assertTrue(menu.findItem(R.id.appoint).isVisible() && menu.findItem(R.id.Rtiid).isVisible()
                && menu.findItem(R.id.nav_signout).isVisible());
    }

    @Test
    public void emailSignInMessages() throws Exception {
        // Each fill taps Login again on the same screen. assertMessage dismisses every alert, so
        // the next message read is the new one.
        LoginActivity login = login("", "secret123");
        assertMessage("Please enter Email id and Password.");
        fill(login, "citizen@example.org", "");
        assertMessage("Please enter Email id and Password.");
        fill(login, "citizen@example.org", "wrong-one");
        assertMessage("Invalid Email Id or Password. Please try again.");
        fill(login, "nobody@example.org", "secret123");
        assertMessage("Your Email Id is not registered with us.");
        // After all four failures nothing starts within 300 ms and no user id is stored.
        assertNull(started(login, 300));
        assertEquals("", new SharedPref(login).getUserId());
    }

    @Test
    public void blockedAccountGetsActivationAndResends() throws Exception {
        // The count is read first so the check below is relative, whatever calls the server had
        // already counted.
        int before = server.calls("ResendMail");
        LoginActivity login = login("blocked@example.org", "secret123");
        // A blocked account gets an "Activate Account" dialog rather than a plain message; its
        // positive button asks for the mail again.
        assertTrue(idleUntil(() -> "Activate Account".equals(title())));
        press(DialogInterface.BUTTON_POSITIVE);
        assertMessage("Your confirmation mail sent to your Email id.");
        assertTrue(idleUntil(() -> server.calls("ResendMail") == before + 1));
        assertEquals("", new SharedPref(login).getUserId());
    }

    // ---- forgotten password ----

    @Test
    public void forgotPasswordSendsLink() throws Exception {
        // setup() takes the activity through create, start and resume so its views can be clicked.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnForgot).performClick();
        Intent next = started(login, 2000);
        assertEquals(ResetPassword.class.getName(), next.getComponent().getClassName());

        ResetPassword reset = Robolectric.buildActivity(ResetPassword.class, next).setup().get();
        TextView email = reset.findViewById(R.id.input_email);
        View button = reset.findViewById(R.id.btnReset);
        // The order is empty, malformed, unknown and registered address. Each alert is dismissed
        // before the next click.
        button.performClick();
        assertMessage("Enter Email id");
        email.setText("not-an-address");
        button.performClick();
        assertMessage("Please enter a valid email id");
        email.setText("nobody@example.org");
        button.performClick();
        assertMessage("Your Email Id is not registered with us.");
        email.setText("citizen@example.org");
        button.performClick();
        assertMessage("A link to reset your password has been sent to your Email id.");
        // OK on the success alert finishes ResetPassword.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(reset.isFinishing());
    }

    // ---- Facebook and Google ----

    @Test
    public void facebookSignInRegistersAndSendsPushTokenOnce() throws Exception {
        int before = server.calls("SaveFcmToken");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.fb).performClick();
        // The Facebook button opens StandInLoginActivity. standIn fills in the name and e-mail and
        // returns what the login screen starts afterwards.
        Intent next = standIn(login, "Asha Verma", "asha.fb@example.org");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        Map<String, String> account = server.account("asha.fb@example.org");
        // An external sign-in registers the account with "FBLogin" as its password and the country
        // from beginCountryGet.
        assertEquals("FBLogin", account.get("Password"));
        assertEquals("INDIA", account.get("Country"));
        SharedPref pref = new SharedPref(login);
        // The stored user id is the one the server gave the new account, and the sign-in kind is
        // stored as "facebook".
        assertEquals(account.get("UserId"), pref.getUserId());
        assertEquals("facebook", pref.getGmailstatus());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TextView name = main.findViewById(R.id.textView2);
        assertTrue(idleUntil(() -> "Asha Verma".equals(name.getText().toString())));
        assertTrue(menu(main).findItem(R.id.nav_signout).isVisible());
        // the push token reaches the account once
        assertTrue(idleUntil(() -> server.calls("SaveFcmToken") == before + 1));
        // The token saved on the account must equal the device's Firebase token.
        assertTrue(idleUntil(() -> FirebaseInstanceId.getInstance().getToken()
                .equals(server.account("asha.fb@example.org").get("Token"))));
        // A second MainActivity without an Intent must not send the token again. idleFor gives any
        // such request 500 ms before the count is checked.
        Robolectric.buildActivity(MainActivity.class).setup();
        idleFor(500);
        assertEquals(before + 1, server.calls("SaveFcmToken"));
    }

    @Test
    public void googleSignInOfRegisteredUser() throws Exception {
        // A Google sign-in of an existing e-mail still calls UserRegistration once. The password
        // stays secret123 and the id stays "1".
        int registrations = server.calls("UserRegistration");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.gmail).performClick();
        Intent next = standIn(login, "Ravi K", "citizen@example.org");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(registrations + 1, server.calls("UserRegistration"));
        assertEquals("secret123", server.account("citizen@example.org").get("Password"));
        SharedPref pref = new SharedPref(login);
        assertEquals("1", pref.getUserId());
        assertEquals("gmail", pref.getGmailstatus());
        assertEquals("Login", pref.get_register_token());
    }

    @Test
    public void cancelledExternalSignInStaysOnLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.fb).performClick();
        // A null name makes standIn tap Cancel and wait only 500 ms. Only the Facebook cancel is
        // checked for its "oncancel" toast.
        assertNull(standIn(login, null, null));
        assertEquals("oncancel", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.gmail).performClick();
        assertNull(standIn(login, null, null));
        assertFalse(login.isFinishing());
        assertEquals("", new SharedPref(login).getUserId());
    }

    // ---- guest ----

    @Test
    public void guestHasNoLoginItemsAndHeaderLeadsToLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The guest button opens MainActivity with no sign-in, which leaves no user id behind.
        login.findViewById(R.id.btnguest).performClick();
        Intent next = started(login, 2000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Gives queued work 300 ms before the menu is read.
        idleFor(300);
        Menu menu = menu(main);
        assertTrue(menu.findItem(R.id.Home).isVisible());
        assertFalse(menu.findItem(R.id.appoint).isVisible() || menu.findItem(R.id.Rtiid).isVisible()
                || menu.findItem(R.id.nav_signout).isVisible());
        // For a guest, the drawer header starts LoginActivity.
        header(main).performClick();
        assertEquals(LoginActivity.class.getName(), started(main, 2000).getComponent().getClassName());
    }

    // ---- new e-mail ----

    @Test
    public void newEmailGoesThroughUserInfo() throws Exception {
        // The account has no mobile and no date of birth; signing in then opens UserInfo_Activity
        // instead of MainActivity.
        register("nomobile@example.org", "", "");
        Intent next = signIn("nomobile@example.org", "secret123");
        assertEquals(UserInfo_Activity.class.getName(), next.getComponent().getClassName());

        UserInfo_Activity info = Robolectric.buildActivity(UserInfo_Activity.class, next).setup().get();
        ((TextView) info.findViewById(R.id.input_fullname)).setText("No Mobile");
        ((TextView) info.findViewById(R.id.input_email)).setText("nomobile@example.org");
        ((TextView) info.findViewById(R.id.input_conemail)).setText("nomobile@example.org");
        ((TextView) info.findViewById(R.id.input_mobile)).setText("9810000077");
        // Tapping the date field opens a date dialog. Its positive button accepts the preset date,
        // whose year must be 1985 for the pattern below.
        info.findViewById(R.id.input_dob).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(50);
        String dob = ((TextView) info.findViewById(R.id.input_dob)).getText().toString();
        // The message argument shows the actual text when the pattern fails.
        assertTrue(dob, dob.matches("\\d\\d-\\d\\d-1985"));
        ((TextView) info.findViewById(R.id.input_classname)).setText("XII");
        info.findViewById(R.id.btnsubmit).performClick();

        assertEquals(MainActivity.class.getName(), started(info, 5000).getComponent().getClassName());
        Map<String, String> account = server.account("nomobile@example.org");
        assertEquals("9810000077", account.get("MobileNo"));
        assertEquals(dob, account.get("DateOfBirth"));
        // SharedPref keeps the class name and the full name typed on the form.
        assertEquals("XII", new SharedPref(info).get_classname_lib());
        assertEquals("No Mobile", new SharedPref(info).get_fullname());
        // the next sign-in goes straight to MainActivity
        assertEquals(MainActivity.class.getName(), signIn("nomobile@example.org", "secret123").getComponent().getClassName());
    }

    @Test
    public void newEmailWithoutAClassNameGoesOn() throws Exception {
        // A blank class name does not block the form: it still submits, and the stored class name
        // is "".
        register("noclass@example.org", "", "");
        UserInfo_Activity info = Robolectric.buildActivity(UserInfo_Activity.class, signIn("noclass@example.org", "secret123")).setup().get();
        ((TextView) info.findViewById(R.id.input_fullname)).setText("No Class");
        ((TextView) info.findViewById(R.id.input_email)).setText("noclass@example.org");
        ((TextView) info.findViewById(R.id.input_conemail)).setText("noclass@example.org");
        ((TextView) info.findViewById(R.id.input_mobile)).setText("9810000066");
        info.findViewById(R.id.input_dob).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(50);
        info.findViewById(R.id.btnsubmit).performClick();
        assertEquals(MainActivity.class.getName(), started(info, 5000).getComponent().getClassName());
        assertEquals("", new SharedPref(info).get_classname_lib());
    }

    // ---- profile ----

    @Test
    public void incompleteProfileIsAskedForUntilSaved() throws Exception {
        // The account has a mobile and a date of birth but no address; MainActivity then opens on
        // ProfileFragment with a toast.
        register("noaddress@example.org", "9810000088", "01 Jan 1991");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn("noaddress@example.org", "secret123")).setup().get();
        assertTrue(content(main) instanceof ProfileFragment);
        assertEquals("Please update your profile first.", ShadowToast.getTextOfLatestToast());
        TextView mobile = main.findViewById(R.id.profile_mobile);
        // The profile fields are filled from the server asynchronously, so the test waits for the
        // mobile to appear.
        assertTrue(idleUntil(() -> "9810000088".equals(mobile.getText().toString())));
        ((TextView) main.findViewById(R.id.profile_address)).setText("3 Ring Road");
        // Saving with only the address filled is refused with a toast. The other four fields are
        // filled before the next save.
        main.findViewById(R.id.btn_profile_save).performClick();
        assertEquals("Please fill all the details.", ShadowToast.getTextOfLatestToast());
        ((TextView) main.findViewById(R.id.profile_pincode)).setText("110024");
        ((TextView) main.findViewById(R.id.profile_state)).setText("Delhi");
        ((TextView) main.findViewById(R.id.profile_constituency)).setText("New Delhi");
        ((TextView) main.findViewById(R.id.profile_assembly)).setText("Malviya Nagar");
        main.findViewById(R.id.btn_profile_save).performClick();
        assertTrue(idleUntil(() -> content(main) instanceof HomeFragment));
        assertEquals("Your profile updated successfully.", ShadowToast.getTextOfLatestToast());
        Map<String, String> account = server.account("noaddress@example.org");
        assertEquals("3 Ring Road", account.get("Address"));
        assertEquals("Malviya Nagar", account.get("Assembly"));

        // Reset so the toast check below sees only toasts from the new MainActivity.
        ShadowToast.reset();
        // A fresh MainActivity without an Intent still finds the signed-in user in SharedPref. Now
        // that the profile is complete, it opens on HomeFragment.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(idleUntil(() -> content(again) instanceof HomeFragment));
        assertFalse(ShadowToast.showedToast("Please update your profile first."));
        // For a signed-in user the header switches the content to ProfileFragment, where a guest's
        // header started LoginActivity.
        header(again).performClick();
        idleFor(100);
        assertTrue(content(again) instanceof ProfileFragment);
    }

    // ---- sign out ----

    @Test
    public void signOutAsksThenLeadsToLoginAndGuestMenu() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn("citizen@example.org", "secret123")).setup().get();
        // Calls the listener method directly instead of tapping the drawer item.
        main.onNavigationItemSelected(menu(main).findItem(R.id.nav_signout));
        assertEquals("Do you want to sign out or not?", message());
        // Negative keeps the session: id "1" and sign-in kind "SIMPLE" for an e-mail sign-in.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("1", new SharedPref(main).getUserId());
        assertEquals("SIMPLE", new SharedPref(main).getGmailstatus());

        main.onNavigationItemSelected(menu(main).findItem(R.id.nav_signout));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), started(main, 2000).getComponent().getClassName());
        // Positive clears both the user id and the sign-in kind.
        assertEquals("", new SharedPref(main).getUserId());
        assertEquals("", new SharedPref(main).getGmailstatus());

        // A new MainActivity after sign-out shows only the guest menu.
        Menu menu = menu(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertFalse(menu.findItem(R.id.appoint).isVisible() || menu.findItem(R.id.Rtiid).isVisible()
                || menu.findItem(R.id.nav_signout).isVisible());
    }

    // ---- helpers ----

    /** Opens the login screen with these texts and taps Login. */
    private static LoginActivity login(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fill(login, email, password);
        return login;
    }

    private static void fill(LoginActivity login, String email, String password) {
        ((TextView) login.findViewById(R.id.username)).setText(email);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        // Callers then wait for a message or an activity, because the result arrives
        // asynchronously.
        login.findViewById(R.id.btnlogin).performClick();
    }

    /** Signs in by e-mail; the screen the login screen opens then. */
    static Intent signIn(String email, String password) throws Exception {
        LoginActivity login = login(email, password);
        // Allows up to 5 s for the server answer. A failed sign-in leaves the screen open and
        // fails the isFinishing assertion.
        Intent next = started(login, 5000);
        assertTrue(login.isFinishing());
        return next;
    }

    /** The next activity this one starts (permission requests aside), or null after the time. */
    static Intent started(Activity activity, long millis) throws Exception {
        // A one-element array lets the lambda hand its result out.
        Intent[] found = new Intent[1];
        long end = System.currentTimeMillis() + millis;
        idleUntil(() -> {
            // Drains the queue of started intents. Intents without a component, such as permission
            // requests, are skipped.
            for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
                if (i.getComponent() != null) {
                    found[0] = i;
                    return true;
                }
            }
            // Stops waiting once the time is up, leaving found[0] null.
            return System.currentTimeMillis() > end;
        });
        return found[0];
    }

    /** Fills the Facebook/Google stand-in page the login screen opened and taps OK (or Cancel when name is null); what the login then starts. */
    private static Intent standIn(LoginActivity login, String name, String email) throws Exception {
        Intent request = started(login, 2000);
        assertEquals(StandInLoginActivity.class.getName(), request.getComponent().getClassName());
        StandInLoginActivity page = Robolectric.buildActivity(StandInLoginActivity.class, request).setup().get();
        // Reads the form by position: child 1 is the name, child 2 the e-mail and child 3 the
        // button row, with Cancel first and OK second.
        ViewGroup form = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup buttons = (ViewGroup) form.getChildAt(3);
        if (name == null) {
            buttons.getChildAt(0).performClick();
        } else {
            ((TextView) form.getChildAt(1)).setText(name);
            ((TextView) form.getChildAt(2)).setText(email);
            buttons.getChildAt(1).performClick();
        }
        assertTrue(page.isFinishing());
        // The page's result code and Intent are handed to the login screen by hand, as its
        // onActivityResult would get them.
        shadowOf(login).receiveResult(request, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        // After Cancel nothing is expected to start, so the wait is short.
        return started(login, name == null ? 500 : 5000);
    }

    /** Registers an account through UserRepo, as SignUpActivity does. */
    private static void register(String email, String mobile, String dob) throws Exception {
        Object[] answer = new Object[1];
        // The callback runs on the main looper, so answer[0] is set only while idleUntil runs. Any
        // answer other than "SUCCESS", such as a duplicate e-mail, fails the test.
        new UserRepo(RuntimeEnvironment.getApplication()).beginRegistration((data, e) -> answer[0] = data,
                new User(email, "secret123", "New Member", mobile, "INDIA", dob, "", "", "", "", "", "Female", "", ""));
        assertTrue(idleUntil(() -> "SUCCESS".equals(answer[0])));
    }

    private static Menu menu(MainActivity main) {
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
    }

    private static View header(MainActivity main) {
        return ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.header);
    }

    private static Fragment content(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    static void idleFor(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        // A condition that depends only on the time keeps idleUntil polling until millis have
        // passed.
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** The latest shown alert (not a progress dialog): its message, else null. */
    static String message() {
        Dialog d = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog extends AlertDialog, so it is excluded. Otherwise a spinner shown during
        // a request would hide the alert being waited for.
        return d == null || d instanceof ProgressDialog || !d.isShowing() ? null
                : String.valueOf(shadowOf((AlertDialog) d).getMessage());
    }

    private static String title() {
        Dialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null || !d.isShowing() ? null : String.valueOf(shadowOf((AlertDialog) d).getTitle());
    }

    /** Taps a button of the latest alert; the dialog hands the tap on through the main looper. */
    static void press(int which) throws Exception {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        // Gives the posted click time to run before the caller checks its effect.
        idleFor(50);
    }

    /** Waits for an alert with this message, then closes it with OK. */
    static void assertMessage(String expected) throws Exception {
        // The wait's own result is ignored. The assertEquals after it reports the actual message
        // when the expected one never came.
        idleUntil(() -> expected.equals(message()));
        assertEquals(expected, message());
        // Dismissing makes message() return null until another alert is shown, so the next
        // assertMessage cannot match this one.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
    }
}
