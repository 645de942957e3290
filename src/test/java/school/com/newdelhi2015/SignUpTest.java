/*
 * Exercises SignUpActivity against the stub server. It covers a full registration from India that
 * fills the state, constituency, assembly and booth spinners one after another, a registration
 * from abroad that adds a citizenship choice, and validation errors that must send no request.
 * open sets the device's network country through the TelephonyManager shadow and waits for the
 * state list. choose picks entries in the cascading spinners and tolerates late refills, while
 * type and text set and read TextViews. Outcomes are checked in the server's stored account record
 * and through AccountsTest.assertMessage.
 */
package school.com.newdelhi2015;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static school.com.newdelhi2015.AccountsTest.assertMessage;
import static school.com.newdelhi2015.AccountsTest.idleFor;
import static school.com.newdelhi2015.AccountsTest.started;

/** Registering through SignUpActivity. */
public class SignUpTest extends StubServerTest {

    @Test
    public void registerFillsPlacesInTurnAndSavesAccount() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnNewSignup).performClick();
        // The intent that the Sign-up button launched is reused for open, so the screen starts
        // with the same intent a user's tap gives it.
        Intent next = started(login, 2000);
        assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());
        SignUpActivity signUp = open("in", next);
        assertEquals("INDIA", text(signUp, R.id.country));
        // In India the citizenship spinner stays gone; outsideIndiaAsksCitizenship checks the
        // opposite case.
        assertEquals(View.GONE, signUp.findViewById(R.id.spinner14).getVisibility());

        // The order matters, because each pick lets the next list's request settle before that
        // spinner is searched, so the booth can be chosen only after the assembly.
        choose(signUp, R.id.spinner5, "Delhi");
        choose(signUp, R.id.spinner6, "New Delhi");
        choose(signUp, R.id.spinner7, "R K Puram");
        choose(signUp, R.id.spinner8, "Community Hall, Sector 7");
        type(signUp, R.id.input_Email, "kiran@example.org");
        type(signUp, R.id.password, "secret123");
        type(signUp, R.id.password2, "secret123");
        type(signUp, R.id.Nameedit, "Kiran Bedi");
        type(signUp, R.id.input_Phone, "9810000055");
        type(signUp, R.id.input_Address, "9 Lodhi Estate");
        type(signUp, R.id.input_pincode, "110003");
        signUp.findViewById(R.id.input_Dob).performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from 0, so updateDate(1990, 0, 5) is stored as "05 Jan 1990".
        picker.updateDate(1990, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(50);
        // This radio button is what makes the saved Gender "Female".
        signUp.findViewById(R.id.radioButton5).performClick();
        signUp.findViewById(R.id.btnRegister).performClick();
        assertMessage("Your account registered successfully, Please check your mail to activate your account.");

        Map<String, String> account = server.account("kiran@example.org");
        assertEquals("Female", account.get("Gender"));
        assertEquals("05 Jan 1990", account.get("DateOfBirth"));
        // Six fields are joined with "|" and checked in one assertion; the trailing "|" shows that
        // Citizenship is empty for a sign-up from India.
        assertEquals("Delhi|New Delhi|R K Puram|Community Hall, Sector 7|INDIA|", account.get("State") + "|"
                + account.get("Constituency") + "|" + account.get("Assembly") + "|" + account.get("Booth") + "|"
                + account.get("Country") + "|" + account.get("Citizenship"));
        assertEquals("Kiran Bedi", account.get("Name"));

        // The same email, registered a second time, must get the already-registered message.
        signUp.findViewById(R.id.btnRegister).performClick();
        assertMessage("This user already registered, Please use forgot password to reset your password.");
    }

    @Test
    public void outsideIndiaAsksCitizenship() throws Exception {
        SignUpActivity signUp = open("us", null);
        assertEquals("UNITED STATES", text(signUp, R.id.country));
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.spinner14).getVisibility());
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.citizenid).getVisibility());
        ((Spinner) signUp.findViewById(R.id.spinner14)).setSelection(1);
        type(signUp, R.id.input_Email, "abroad@example.org");
        type(signUp, R.id.password, "secret123");
        type(signUp, R.id.password2, "secret123");
        idleFor(100);
        signUp.findViewById(R.id.btnRegister).performClick();
        assertMessage("Your account registered successfully, Please check your mail to activate your account.");
        // Gender comes out "Male" although no radio button was clicked here, so that is what the
        // untouched form sends.
        assertEquals("Non Resident Indian|UNITED STATES|Male", server.account("abroad@example.org").get("Citizenship")
                + "|" + server.account("abroad@example.org").get("Country") + "|" + server.account("abroad@example.org").get("Gender"));
    }

    @Test
    public void badInputGetsItsMessage() throws Exception {
        SignUpActivity signUp = open("in", null);
        // The count is taken first, so the check at the end proves that no case reached
        // UserRegistration.
        int registrations = server.calls("UserRegistration");
        // Each row fixes the fault of the row before it, so exactly one new check fails each time.
        // The faults run from an empty or malformed email through an empty or five-character
        // password to an empty or mismatched confirmation.
        String[][] cases = {
                {"", "secret123", "secret123", "Enter Email id"},
                {"kiran@", "secret123", "secret123", "Please enter a valid email id"},
                {"kiran@example.org", "", "", "Enter password"},
                {"kiran@example.org", "12345", "12345", "Password must be more than six characters"},
                {"kiran@example.org", "secret123", "", "Reenter password"},
                {"kiran@example.org", "secret123", "secret124", "Passwords do not match."},
        };
        for (String[] c : cases) {
            type(signUp, R.id.input_Email, c[0]);
            type(signUp, R.id.password, c[1]);
            type(signUp, R.id.password2, c[2]);
            signUp.findViewById(R.id.btnRegister).performClick();
            assertMessage(c[3]);
        }
        assertEquals(registrations, server.calls("UserRegistration"));
    }

    /** Opens the sign-up screen on a device in this country and waits for the states. */
    private static SignUpActivity open(String countryIso, Intent intent) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The country code set here decides the country field: "in" shows INDIA and "us" shows
        // UNITED STATES.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso(countryIso);
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, intent).setup().get();
        Spinner states = signUp.findViewById(R.id.spinner5);
        // More than two entries is taken as the sign that the state list has arrived, and the 300
        // idle after it lets follow-on work settle.
        assertTrue(idleUntil(() -> states.getCount() > 2));
        idleFor(300);
        return signUp;
    }

    /**
     * Waits until the spinner offers this entry, picks it, and lets the next list's request settle.
     * A list answered late for an earlier pick may refill the spinner, so it picks again, as a user
     * would, a few times at most.
     */
    private static void choose(SignUpActivity signUp, int id, String entry) throws Exception {
        Spinner spinner = signUp.findViewById(id);
        // The loop stops once the entry is selected, or after three attempts, and the final
        // assertEquals then reports a failure.
        for (int attempt = 0; attempt < 3 && !entry.equals(spinner.getSelectedItem()); attempt++) {
            int[] at = {-1};
            // The one-element array carries the found index out of the lambda, which cannot assign
            // a local. A match counts only once the spinner is visible, and returning false keeps
            // the wait polling.
            assertTrue(entry, idleUntil(() -> {
                for (int i = 0; i < spinner.getCount(); i++) {
                    if (entry.equals(spinner.getItemAtPosition(i))) {
                        at[0] = i;
                        return spinner.getVisibility() == View.VISIBLE;
                    }
                }
                return false;
            }));
            // After the pick, the 300 idle gives the next list's request time to answer before the
            // caller moves on.
            spinner.setSelection(at[0]);
            idleFor(300);
        }
        assertEquals(entry, spinner.getSelectedItem());
    }

    private static void type(SignUpActivity signUp, int id, String text) {
        ((TextView) signUp.findViewById(id)).setText(text);
    }

    private static String text(SignUpActivity signUp, int id) {
        return ((TextView) signUp.findViewById(id)).getText().toString();
    }
}
