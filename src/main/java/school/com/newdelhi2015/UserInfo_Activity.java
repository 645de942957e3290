/*
 * Collects a user's profile on one screen, checks it, and sends it to the server before moving on
 * to MainActivity. The submit button runs validation, which checks name, email, confirm email,
 * mobile and date of birth in that order. It stops at the first failure, showing that field's
 * error and focusing it. Only when all checks pass does save_userInfo check connectivity and hand
 * email, mobile, date text, school and class to UserRepo. On a non-null response with no
 * exception, it saves the class name from the response and the typed full name in SharedPref, then
 * closes this screen.
 */
package school.com.newdelhi2015;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import school.com.newdelhi2015.Helper.ConnectionDetector;
import school.com.newdelhi2015.Helper.SharedPref;
import school.com.newdelhi2015.Helper.dataEventListner;
import school.com.newdelhi2015.entity.UserRepo;

public class UserInfo_Activity extends AppCompatActivity {
	private EditText edit_fullname, edit_email, edit_mobile, edit_conemail, edit_date, edit_schoolname, edit_classname;
	private TextInputLayout inputlay_fullname, inputlay_email, inputlay_mobile, inputlay_conemail, inputlay_date, inputlay_schoolname, inputlay_classname;
	private ProgressDialog progress;
	DatePickerDialog datePickerDialog;
	/**
	 * Year the date picker opens on; the month and day come from today.
	 */
	int startYear = 1985;
	int selectedposition = 0;
	SimpleDateFormat sdf;
	String myFormat;
	String myformate_dd;
	SimpleDateFormat sdf_dd;
	String selecteddate;
	/**
	 * Today as yyyy-MM-dd, set once in onCreate.
	 */
	String current_date;
	/**
	 * Created anew on each tap of the date field and filled by the date listener before
	 * updateLabel_start reads it.
	 */
	Calendar myCalendar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.AppTheme);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitivity_userinfo);
		inputlay_fullname = findViewById(R.id.input_layfullname);
		inputlay_email = findViewById(R.id.input_lay_email);
		inputlay_conemail = findViewById(R.id.input_lay_conemail);
		inputlay_mobile = findViewById(R.id.input_laymobile);
		inputlay_date = findViewById(R.id.input_lay_dob);
		inputlay_schoolname = findViewById(R.id.input_lay_schoolname);
		inputlay_classname = findViewById(R.id.input_layclassname);

		edit_fullname = findViewById(R.id.input_fullname);
		edit_email = findViewById(R.id.input_email);
		edit_conemail = findViewById(R.id.input_conemail);
		edit_mobile = findViewById(R.id.input_mobile);
		edit_date = findViewById(R.id.input_dob);
		edit_schoolname = findViewById(R.id.input_schoolname);
		edit_classname = findViewById(R.id.input_classname);
		// Prefills only when both stored values are non-empty; the stored email fills both email
		// fields, so the confirm check passes without retyping.
		if (new SharedPref(getApplicationContext()).get_fbemailid().length() > 0 && new SharedPref(getApplicationContext()).get_fullname().length() > 0) {
			edit_fullname.setText(new SharedPref(getApplicationContext()).get_fullname());
			edit_email.setText(new SharedPref(getApplicationContext()).get_fbemailid());
			edit_conemail.setText(new SharedPref(getApplicationContext()).get_fbemailid());
		}
		Button buttonsubmit = findViewById(R.id.btnsubmit);
		buttonsubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				validation();
			}
		});
		// validate_dob treats this placeholder as no date chosen, comparing it while ignoring
		// case, so both strings must stay the same.
		edit_date.setText("Select Date");
		myFormat = "yyyy-MM-dd";
		sdf = new SimpleDateFormat(myFormat, Locale.US);
		myformate_dd = "dd-MM-yyyy";
		sdf_dd = new SimpleDateFormat(myformate_dd, Locale.US);
		SimpleDateFormat formatter_current = new SimpleDateFormat(
				"yyyy-MM-dd");
		Date now = new Date();
		current_date = formatter_current.format(now);
		final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
								  int dayOfMonth) {
				// monthOfYear is zero-based like Calendar.MONTH, so it is stored as given; picking
				// 5 March 1990 passes 2.
				myCalendar.set(Calendar.YEAR, year);
				myCalendar.set(Calendar.MONTH, monthOfYear);
				myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				updateLabel_start();

			}
		};

		edit_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				myCalendar = Calendar.getInstance();
				datePickerDialog = new DatePickerDialog(UserInfo_Activity.this,
						date, startYear, myCalendar.get(Calendar.MONTH),
						myCalendar.get(Calendar.DAY_OF_MONTH));
				// The max date is now, so no future date can be chosen; being not cancelable, the
				// back key and outside taps don't close it.
				datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
				datePickerDialog.setCancelable(false);
				datePickerDialog.show();

			}
		});

	}

	private void save_userInfo() {
		if (new ConnectionDetector(this).ISCONNECTED) {
			// This creates the dialog that showprogressbar(false) in the callback dismisses, so it
			// must run first.
			showprogressbar(true);
			new UserRepo(this).beginsave_Userinfo(new dataEventListner() {
				@Override
				public void onDataEvent(Object data, Exception exc) {
					showprogressbar(false);
					// On an exception or null data, only the progress dialog closes and the user
					// stays on this form with no message.
					if (exc == null && data != null) {
						String responce_srting = (String) data;
						System.out.println("response--------" + responce_srting);
						// the second comma-separated part of the response is the class name
						String[] parts = responce_srting.split(",", -1);
						new SharedPref(UserInfo_Activity.this).set_classname_lib(parts[1]);
						// The full name is not passed to UserRepo; it is only kept locally here.
						new SharedPref(UserInfo_Activity.this).set_fullname(edit_fullname.getText().toString());

						Intent in = new Intent(UserInfo_Activity.this, MainActivity.class);
						startActivity(in);

						// finish removes this form, so going back from MainActivity does not
						// return to it.
						finish();

					}

				}
			}, edit_email.getText().toString(), edit_mobile.getText().toString(), edit_date.getText().toString(), edit_schoolname.getText().toString(), edit_classname.getText().toString());
		} else {
			AlertMessage("Please check your internet connection");
		}
	}

	private void AlertMessage(String Message) {
		final AlertDialog.Builder alertdialog = new AlertDialog.Builder(UserInfo_Activity.this);
		alertdialog.setCancelable(false);
		alertdialog.setTitle("Alert");
		alertdialog.setMessage(Message);
		alertdialog.setIcon(android.R.drawable.ic_dialog_alert);
		final AlertDialog alertDialog = alertdialog.create();
		// The single OK button only closes the dialog, and setCancelable(false) keeps back and
		// outside taps from doing so.
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		alertDialog.show();
	}

	/**
	 * progress is set only by the true branch, so a false call must follow a true one.
	 */
	public void showprogressbar(Boolean show) {
		if (show) {
			progress = ProgressDialog.show(UserInfo_Activity.this, "", "PLEASE WAIT...", true);
		} else {
			progress.dismiss();
		}
	}

	/**
	 * Each check clears its own error when it passes, so earlier fields lose stale errors while
	 * later ones keep theirs until they are reached.
	 */
	public void validation() {
		if (!validateName()) {
			return;
		}

		if (!validateEmail()) {
			return;
		}

		if (!validate_ConEmail()) {
			return;
		}

		if (!validateMobileNo()) {
			return;
		}

		if (!validate_dob()) {
			return;
		}
		save_userInfo();

	}

	private boolean validate_dob() {
		// The date counts as missing while the field still shows the placeholder; any other text,
		// such as "05-03-1990", passes.
		if (edit_date.getText().toString().trim().equalsIgnoreCase("Select Date")) {
			inputlay_date.setError("Please Select a valid date");
			requestFocus(edit_date);
			return false;
		} else {
			inputlay_date.setErrorEnabled(false);
		}
		return true;
	}

	private boolean validateEmail() {
		String email = edit_email.getText().toString().trim();

		if (email.isEmpty() || !isValidEmail(email)) {
			inputlay_email.setError("Please enter valid email id");
			requestFocus(edit_email);
			return false;
		} else {
			inputlay_email.setErrorEnabled(false);
		}

		return true;
	}

	private boolean validate_ConEmail() {
		String email = edit_conemail.getText().toString().trim();

		if (email.isEmpty() || !isValidEmail(email)) {
			inputlay_conemail.setError("Please enter valid email id");
			requestFocus(edit_conemail);
			return false;
		} else {
			// This compares the untrimmed texts, so two addresses that differ only in surrounding
			// spaces count as a mismatch even though each passed the check above.
			if (!edit_email.getText().toString().equals(edit_conemail.getText().toString())) {
				inputlay_conemail.setError("Confirm email don't match with email");
				requestFocus(edit_conemail);
				return false;
			}
			inputlay_conemail.setErrorEnabled(false);
		}

		return true;
	}

	private boolean validateName() {
		if (edit_fullname.getText().toString().trim().isEmpty()) {
			inputlay_fullname.setError("Please enter the Name");
			requestFocus(edit_fullname);
			return false;
		} else {
			inputlay_fullname.setErrorEnabled(false);
		}

		return true;
	}

	private boolean validateMobileNo() {
		// Only blankness is checked; any non-blank text such as "12" passes.
		if (edit_mobile.getText().toString().trim().length() < 1) {
			inputlay_mobile.setError("Please enter the valid Mobile Number");
			requestFocus(edit_mobile);
			return false;
		} else {
			inputlay_mobile.setErrorEnabled(false);
		}

		return true;
	}

	private static boolean isValidEmail(String email) {
		return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	private void requestFocus(View view) {
		// The keyboard is forced visible only when the view actually took focus.
		if (view.requestFocus()) {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}

	private void updateLabel_start() {


		Calendar c = Calendar.getInstance();


		c.add(Calendar.DATE, 7);
		SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
		String seven_days = s.format(new Date(c.getTimeInMillis()));


		String selecteddate = sdf.format(myCalendar.getTime());
		try {
			SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
			Date date2 = myFormat.parse(current_date);
			Date date1 = myFormat.parse(selecteddate);
			// The field shows dd-MM-yyyy, e.g. 5 March 1990 as "05-03-1990", and save_userInfo
			// sends this text as the date.
			edit_date.setText(sdf_dd.format(myCalendar.getTime()));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
