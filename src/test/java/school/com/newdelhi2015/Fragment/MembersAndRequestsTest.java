/*
 * Robolectric tests for the member list and its partner switch, and for the appointment and RTI
 * request forms, all driven through MainActivity against the stub server. The tests use
 * GrievanceTest's signIn and open, plus rows and indexOf, which read the list's rows as text. The
 * stub server counts calls by name and exposes account fields, so each test checks both the screen
 * and what reached the server. settle waits for an answer that changes nothing visible. press
 * confirms a picker dialog and runs the main looper so its callbacks take effect.
 */
package school.com.newdelhi2015.Fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import school.com.newdelhi2015.LoginActivity;
import school.com.newdelhi2015.MainActivity;
import school.com.newdelhi2015.R;
import school.com.newdelhi2015.StubServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static school.com.newdelhi2015.Fragment.GrievanceTest.indexOf;
import static school.com.newdelhi2015.Fragment.GrievanceTest.open;
import static school.com.newdelhi2015.Fragment.GrievanceTest.rows;

public class MembersAndRequestsTest extends StubServerTest {

    @Test
    public void theMembersAreListedAndThePartnerSwitchKeepsItsState() throws Exception {
        GrievanceTest.signIn("citizen@example.org");
        // The GetPartnerStatus count is taken before the screen opens, so later waits can tell
        // each opening's own request apart by its offset from this number.
        int asked = server.calls("GetPartnerStatus");
        MainActivity activity = open(R.id.candprof).get();
        ListView list = activity.findViewById(R.id.webview);
        // More than one row means the list has loaded. Exactly one extra GetPartnerStatus call
        // means this screen has asked for the switch's state.
        idleUntil(() -> rows(list).size() > 1 && server.calls("GetPartnerStatus") == asked + 1);
        // The expected row text pins the whole layout of a member row: the name, the contact, and
        // each label followed by its value.
        assertEquals("Anita Sharma | anita@example.org | State:  | Delhi | Lok Sabha Constituency:  | New Delhi | Assembly Constituency:  | R K Puram", rows(list).get(indexOf(list, "Anita Sharma")));
        assertTrue(indexOf(list, "Meera Iyer") >= 0);
        // This member is absent while the switch is off and must appear once it is turned on
        // below. That shows the list depends on the partner status.
        assertEquals(-1, indexOf(list, "Ravi Kumar"));
        // The switch is expected to stay off, so there is no change to wait for. settle leaves
        // time for the status answer to arrive before the state is asserted.
        settle();
        Switch partner = activity.findViewById(R.id.simpleSwitch);
        assertFalse(partner.isChecked());

        // Turning the switch on must save Yes on the server account and reload the list with the
        // row that was hidden before.
        partner.performClick();
        idleUntil(() -> indexOf(list, "Ravi Kumar") >= 0);
        assertEquals("Yes", server.account("citizen@example.org").get("IsPartnerStatus"));
        // A fresh opening reads the status back from the server, so the checked state here comes
        // from the saved account and not from the earlier view.
        MainActivity again = open(R.id.candprof).get();
        Switch shown = again.findViewById(R.id.simpleSwitch);
        idleUntil(shown::isChecked);
        settle();
        assertTrue(shown.isChecked());

        // Turning the switch off saves No. Each opening makes one status request, so the third
        // opening brings the count to asked + 3, and only after that may the unchecked state be
        // asserted.
        shown.performClick();
        idleUntil(() -> "No".equals(server.account("citizen@example.org").get("IsPartnerStatus")));
        Switch third = open(R.id.candprof).get().findViewById(R.id.simpleSwitch);
        idleUntil(() -> server.calls("GetPartnerStatus") == asked + 3);
        settle();
        assertFalse(third.isChecked());
    }

    @Test
    public void aGuestWhoTouchesThePartnerSwitchIsSentToSignIn() throws Exception {
        // No signIn comes first, so touching the switch must start LoginActivity instead of
        // changing any status.
        MainActivity activity = open(R.id.candprof).get();
        activity.findViewById(R.id.simpleSwitch).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAppointmentRequestIsListedWithItsStatus() throws Exception {
        GrievanceTest.signIn("citizen@example.org");
        MainActivity activity = open(R.id.appoint).get();
        ListView list = activity.findViewById(R.id.list_appointment);
        idleUntil(() -> rows(list).size() > 1);
        // The row count before submitting lets the wait detect exactly one new row.
        int before = rows(list).size();
        ((TextView) activity.findViewById(R.id.edt_reason)).setText("Street lights on Lodhi Road");
        activity.findViewById(R.id.edt_date).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2015, 11, 20);
        // DatePickerDialog counts months from zero, so month 11 is expected to appear as 12 in the
        // row.
        press(ShadowDialog.getLatestDialog());
        activity.findViewById(R.id.edt_time).performClick();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(9, 5);
        // The time 9:05 is expected zero-padded as 09:05 in the row.
        press(ShadowDialog.getLatestDialog());
        activity.findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> rows(list).size() == before + 1);
        assertEquals("Your appointment request has been sent successfully.", ShadowToast.getTextOfLatestToast());
        // The new request must be listed first, with Pending approval. The first row's text is the
        // failure message.
        assertTrue(rows(list).get(0), rows(list).get(0).startsWith("Reason | Street lights on Lodhi Road | Date | 20-12-2015 | Time | 09:05 | Approval | Pending"));
    }

    @Test
    public void anRtiRequestIsListedWithItsStatus() throws Exception {
        GrievanceTest.signIn("citizen@example.org");
        MainActivity activity = open(R.id.Rtiid).get();
        ListView list = activity.findViewById(R.id.list_rti);
        idleUntil(() -> rows(list).size() > 1);
        int before = rows(list).size();
        ((TextView) activity.findViewById(R.id.edt_subject)).setText("Ward budget 2015");
        ((TextView) activity.findViewById(R.id.edt_message)).setText("How much was spent on drains?");
        activity.findViewById(R.id.btn_rti_submit).performClick();
        idleUntil(() -> rows(list).size() == before + 1);
        assertEquals("Your request has been sent successfully.", ShadowToast.getTextOfLatestToast());
        // As with appointments, the new RTI request must come first with Pending status.
        assertTrue(rows(list).get(0), rows(list).get(0).startsWith("Subject | Ward budget 2015 | Message | How much was spent on drains? | Status | Pending"));
    }

    @Test
    public void emptyFieldsAreRefused() throws Exception {
        GrievanceTest.signIn("citizen@example.org");
        // The two save counts are summed before any tap, so the final comparison covers both forms
        // at once.
        int saved = server.calls("SaveAppointment") + server.calls("SaveRti");
        MainActivity activity = open(R.id.appoint).get();
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("Enter reason for appointment", ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.edt_reason)).setText("Drainage");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("Select appointment date", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.edt_date).performClick();
        // Confirming the date dialog unchanged still fills the date, so the next refusal concerns
        // only the time.
        press(ShadowDialog.getLatestDialog());
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("Select appointment time", ShadowToast.getTextOfLatestToast());

        MainActivity rti = open(R.id.Rtiid).get();
        rti.findViewById(R.id.btn_rti_submit).performClick();
        assertEquals("Enter subject", ShadowToast.getTextOfLatestToast());
        ((TextView) rti.findViewById(R.id.edt_subject)).setText("Drains");
        rti.findViewById(R.id.btn_rti_submit).performClick();
        assertEquals("Enter message", ShadowToast.getTextOfLatestToast());
        // The always-true condition only makes idleUntil let pending work run before the save
        // counts are compared. The counts must not have moved, because every tap was refused.
        idleUntil(() -> true);
        assertEquals(saved, server.calls("SaveAppointment") + server.calls("SaveRti"));
    }

    /** Lets the answer of a call already made arrive. */
    private static void settle() throws Exception {
        // Half a second of wall-clock time is spent idling. The condition is based on time because
        // an answer that leaves the switch as it was gives no state to wait for.
        long end = System.currentTimeMillis() + 500;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    private static void press(Dialog dialog) {
        ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
