/*
 * Collects a booking request and posts it to the server. Taps on the date and time fields open
 * picker dialogs whose callbacks write formatted text back into those fields. The booking button
 * runs verifyData, which copies all five inputs into fields of the fragment and starts
 * callApiSubmitData only if every check passes and a network is up. The background task reads
 * those copied fields, so they must be set before it runs. Its result either clears the form or
 * leaves it for another try.
 */
package com.quaralio.djstevens_s.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.quaralio.djstevens_s.R;
import com.quaralio.djstevens_s.app.HomeActivity;
import com.quaralio.djstevens_s.customeview.CustomHeader;
import com.quaralio.djstevens_s.slidinguppanelhelper.SlidingUpPanelLayout;
import com.quaralio.djstevens_s.utility.CheckNetwork;
import com.quaralio.djstevens_s.utility.Prefs;
import com.quaralio.djstevens_s.utility.Utils;
import com.quaralio.djstevens_s.utility.WebInterface;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * Booking form: name, e-mail, date, time and comment, sent to the DJ.<br/>
 * <b>Adapter used in fragment:</b> N/A<br/>
 * <b>Model used in fragment:</b> N/A<br/>
 * <b>API used in fragment:</b> Booking/add_booking<br/>
 */
public class FragmentBookingDJ extends Fragment implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, View.OnClickListener {

    private View rootView;
    private EditText edt_name, edt_email, et_date, et_time, et_comment;
    private Button btn_booking, iv_menu_player;
    private ImageView iv_music_player;
    /**
     * Copied from the inputs by verifyData and read by the background task in callApiSubmitData.
     */
    String name, email, date, time, comment;
    private DrawerLayout drawerLayout;
    private RelativeLayout custom_header;
    /**
     * Used for dialogs, toasts and the network check; the casts to Activity in onPostExecute
     * require it to be an Activity.
     */
    private Context context;
    private ProgressDialog mProgressDialog;

    /**
     * Keeps references for the header set-up and the menu button; the fragment has no arguments
     * bundle, so these come only from this constructor.
     */
    public FragmentBookingDJ(Context context, DrawerLayout dl, RelativeLayout custom_header) {
        drawerLayout = dl;
        this.custom_header = custom_header;
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_booking_dj, container, false);
        // Records the title and Top tag on the shared header, then hides it, because this layout
        // carries its own menu and player buttons.
        CustomHeader.setToolbar(getActivity(), drawerLayout, custom_header, "Bookings");
        custom_header.setVisibility(View.GONE);
        init();
        return rootView;
    }

    private void init() {
        edt_name = rootView.findViewById(R.id.et_name);
        edt_email = rootView.findViewById(R.id.et_email);
        et_date = rootView.findViewById(R.id.et_date);
        et_time = rootView.findViewById(R.id.et_time);
        et_comment = rootView.findViewById(R.id.et_comment);
        btn_booking = rootView.findViewById(R.id.btn_booking);
        iv_music_player = rootView.findViewById(R.id.iv_music_player);
        iv_menu_player = rootView.findViewById(R.id.iv_menu_player);

        et_date.setOnClickListener(this);
        et_time.setOnClickListener(this);
        btn_booking.setOnClickListener(this);
        iv_menu_player.setOnClickListener(this);
        iv_music_player.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_date:
                // Clears an earlier "Please Select Date" error as soon as the picker is opened.
                et_date.setError(null);
                Calendar today = Calendar.getInstance();
                DatePickerDialog dpd = DatePickerDialog.newInstance(this, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
                // A booking lies ahead.
                dpd.setMinDate(today);
                dpd.show(getFragmentManager(), "Datepickerdialog");
                break;
            case R.id.et_time:
                et_time.setError(null);
                Calendar now = Calendar.getInstance();
                // Starts at the current hour and minute in 24-hour mode; unlike the date, no limit
                // is set, so any time can be chosen.
                TimePickerDialog tpd = TimePickerDialog.newInstance(this, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true);
                tpd.show(getFragmentManager(), "Timepickerdialog");
                break;
            case R.id.btn_booking:
                verifyData();
                break;
            case R.id.iv_menu_player:
                drawerLayout.openDrawer(Gravity.START);
                break;
            case R.id.iv_music_player:
                // Expands the player panel only when HomeActivity reports that it is not already
                // expanded.
                if (!HomeActivity.isExpand) {
                    HomeActivity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }
                break;
        }
    }

    /**
     * Reports only the first failing field, in the order name, e-mail, date, time, comment.
     */
    private void verifyData() {
        // All five values are read before any check, so the fields hold the current text even when
        // validation stops early.
        name = edt_name.getText().toString();
        email = edt_email.getText().toString();
        date = et_date.getText().toString();
        time = et_time.getText().toString();
        comment = et_comment.getText().toString();

        // The checks compare with the empty string only, so text made of spaces passes; for
        // example, a name of one space goes on to the e-mail checks.
        if (name.equals("")) {
            edt_name.setError("Please Enter Name");
            edt_name.requestFocus();
        } else if (email.isEmpty()) {
            edt_email.setError("Please Enter Email");
            edt_email.requestFocus();
        } else if (!Utils.getInstance().isValidEmail(email)) {
            edt_email.setError("Please Enter Valid Email");
            edt_email.requestFocus();
        } else if (date.equals("")) {
            et_date.setError("Please Select Date");
        } else if (time.equals("")) {
            et_time.setError("Please Select Time");
        } else if (comment.equals("")) {
            et_comment.setError("Please Enter Comment.");
            et_comment.requestFocus();
        } else if (CheckNetwork.isInternetAvailable(context)) {
            // The network is checked last, after every field is valid, so a missing connection
            // never hides a field error.
            callApiSubmitData();
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void callApiSubmitData() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // A new dialog is made on each submit; cancelling it with back closes only the
                // dialog and does not stop the request.
                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setMessage("Loading");
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();
            }

            @Override
            protected String doInBackground(Void... voids) {
                JSONObject jsonObject = new JSONObject();
                String response = null;
                try {
                    // The stored user_id is sent as u_id alongside the five form values.
                    jsonObject.put("u_id", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                    jsonObject.put("name", name);
                    jsonObject.put("email", email);
                    jsonObject.put("date", date);
                    jsonObject.put("time", time);
                    jsonObject.put("comment", comment);
                    response = WebInterface.getInstance().doPostRequest("https://djapp.example/api/Booking/add_booking", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any failure while building or sending leaves response null, which onPostExecute
                // turns into the generic failure toast.
                return response;
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                // The dialog is dismissed before parsing, so it closes on success and on failure
                // alike.
                mProgressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only status 1 clears the form; any other status keeps the entries so the
                    // user can correct them and resend. In both cases the server's msg is shown.
                    if (jsonObject.getString("status").equals("1")) {
                        edt_name.setText("");
                        edt_email.setText("");
                        et_date.setText("");
                        et_time.setText("");
                        et_comment.setText("");
                    }
                    Utils.getInstance().toast((Activity) context, jsonObject.getString("msg"));
                } catch (Exception e) {
                    // Reached for a null response, a body that is not JSON, or a reply missing
                    // status or msg.
                    Utils.getInstance().toast((Activity) context, "Booking could not be sent");
                }
            }
        }.execute();
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int day) {
        // The picker's month starts at zero, hence the +1: month 0 and day 5 are written as 01/05
        // after the four-digit year.
        et_date.setText(String.format("%04d/%02d/%02d", year, month + 1, day));
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        // Seconds are dropped and both parts are padded to two digits, so hour 9 and minute 5 give
        // 09:05.
        et_time.setText(String.format("%02d:%02d", hourOfDay, minute));
    }
}
