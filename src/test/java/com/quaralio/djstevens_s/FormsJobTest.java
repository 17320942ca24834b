/*
 * Fills in the VIP sign-up and booking forms, driving the date and time pickers through their own
 * listener methods instead of their views. picker waits until the dialog fragment with the given
 * tag is attached, then casts it to whatever type the caller assigns it to. A successful send is
 * detected by the name field being cleared. The toast text then shows which form was sent.
 */
package com.quaralio.djstevens_s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class FormsJobTest extends AppTestBase {

    /**
     * The cast is unchecked, so a wrong tag or target type only fails at the caller's assignment,
     * with a ClassCastException.
     */
    private <T> T picker(String tag) {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private EditText field(int id) {
        return screen().getView().findViewById(id);
    }

    @Test
    public void vipSignUpWithABirthdayFromThePast() {
        startApp();
        openFromDrawer("VIP Sign Up");
        field(R.id.et_name).setText("Ana");
        field(R.id.et_email).setText("ana@example.com");
        field(R.id.et_comment).setText("See you at the next gig");
        field(R.id.et_birthday).performClick();
        DatePickerDialog picker = picker("Datepickerdialog");
        // The picker must accept 17 May 1995 as in range, which shows the birthday picker allows
        // past dates.
        assertFalse(picker.isOutOfRange(1995, Calendar.MAY, 17));
        // Calendar months count from zero, so MAY (4) appears in the field as 05, giving
        // 1995/05/17. notifyOnDateListener hands the selection to the form's listener, which
        // writes the field.
        picker.onDayOfMonthSelected(1995, Calendar.MAY, 17);
        picker.notifyOnDateListener();
        assertEquals("1995/05/17", field(R.id.et_birthday).getText().toString());

        screen().getView().findViewById(R.id.btn_signup).performClick();
        waitFor(() -> field(R.id.et_name).getText().length() == 0);
        assertEquals("Thank you for signing up, Ana!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookingWithDateAndTime() {
        startApp();
        openFromDrawer("Bookings");
        field(R.id.et_name).setText("Club Nine");
        field(R.id.et_email).setText("booking@club9.example");
        field(R.id.et_comment).setText("Saturday night, four hours");
        screen().getView().findViewById(R.id.btn_booking).performClick();
        // Pressing book with no date sets the date error before anything is sent.
        assertEquals("Please Select Date", field(R.id.et_date).getError().toString());

        field(R.id.et_date).performClick();
        DatePickerDialog date = picker("Datepickerdialog");
        date.onDayOfMonthSelected(2027, Calendar.JUNE, 5);
        date.notifyOnDateListener();
        field(R.id.et_time).performClick();
        TimePickerDialog time = picker("Timepickerdialog");
        // Calls the listener directly with 22 h, 30 min and 0 s, which the field shows as "22:30".
        time.getOnTimeSetListener().onTimeSet(time, 22, 30, 0);
        assertEquals("2027/06/05", field(R.id.et_date).getText().toString());
        assertEquals("22:30", field(R.id.et_time).getText().toString());

        screen().getView().findViewById(R.id.btn_booking).performClick();
        waitFor(() -> field(R.id.et_name).getText().length() == 0);
        assertEquals("Your booking request has been sent", ShadowToast.getTextOfLatestToast());
        // After a successful send, the date error set earlier is gone.
        assertNull(field(R.id.et_date).getError());
    }
}
