/*
 * Collects a name, email, optional birthday and comment from a sign-up form and posts them as JSON
 * to the Contact_us endpoint. onCreateView inflates the layout and hides the shared header. It
 * then calls init to look up views before listner attaches handlers, and listner depends on that
 * order. Submit runs verifyData, which copies the fields into shared strings that the background
 * task later serializes. The birthday field opens a date picker, and onDateSet writes the chosen
 * date back as year/month/day. A status of "1" clears the form, and the server's msg is toasted
 * whenever the response parses.
 */
package com.quaralio.djstevens_s.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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
import com.quaralio.djstevens_s.utility.Utils;
import com.quaralio.djstevens_s.utility.WebInterface;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.IOException;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * Sign up fragment to store user contact information <br/>
 * <b>Adapter used in fragment:</b>  N/A<br/>
 * <b>Model used in fragment:</b>  N\A <br/>
 * <b>API used in fragment:</b>  Contact_us <br/>
 */
public class FragmentSignUpDJ extends Fragment implements DatePickerDialog.OnDateSetListener,View.OnClickListener, View.OnFocusChangeListener {
    private View rootView;
    private EditText edt_name, edt_email,et_birthday,et_comment;
    private Button btn_submit;
    /**
     * Snapshots of the form taken by verifyData; doInBackground reads these fields on a worker
     * thread, so they must be filled before callApiSubmitData starts the task.
     */
    String name, email, bday, comment;
    private DrawerLayout drawerLayout;
    private RelativeLayout custom_header;
    private ImageView btn_menu, iv_music_player;
    private Context context;
    private ProgressDialog mProgressDialog;
    private Button iv_menu_player;

    /**
     * Keeps the activity's drawer and header rather than creating them; onCreateView and the menu
     * button use them directly, so none of the three may be null.
     */
    public FragmentSignUpDJ(Context context, DrawerLayout dl,
                            RelativeLayout custom_header) {

        drawerLayout = dl;
        this.custom_header = custom_header;
        this.context = context;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_sign_up, container, false);
        CustomHeader.setToolbar(getActivity(), drawerLayout, custom_header, "Sign Up");
        // The header is configured by setToolbar and then hidden; this layout's own iv_menu_player
        // and iv_music_player buttons take over the drawer and player actions.
        custom_header.setVisibility(View.GONE);
        init();

        // Must run after init, since it attaches listeners to the views init looks up; in the
        // other order btn_submit and the image views would still be null.
        listner();
        return rootView;
    }

    /**
     *
     * To initialise views
     *
     */
    private void init() {
        edt_name = rootView.findViewById(R.id.et_name);
        edt_email = rootView.findViewById(R.id.et_email);
        et_birthday=rootView.findViewById(R.id.et_birthday);
        et_comment=rootView.findViewById(R.id.et_comment);
        // Both listeners are needed: a tap that gives the field focus reaches onFocusChange, and a
        // tap while it already has focus reaches onClick.
        et_birthday.setOnClickListener(this);
        et_birthday.setOnFocusChangeListener(this);
        btn_submit = rootView.findViewById(R.id.btn_signup);
        iv_music_player = rootView.findViewById(R.id.iv_music_player);
        iv_menu_player=rootView.findViewById(R.id.iv_menu_player);

    }

    /**
     *
     * To add listeners
     *
     */
    private void listner() {
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyData();
            }
        });
        iv_menu_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        iv_music_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only expands the player panel when HomeActivity reports it is not already
                // expanded; otherwise the tap does nothing.
                if (!HomeActivity.isExpand) {
                    HomeActivity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);


                }

            }
        });

    }

    /**
     *
     * To check empty fields of sign up fragment
     *
     */
    private void verifyData() {
        name = edt_name.getText().toString();
        email = edt_email.getText().toString();
        bday = et_birthday.getText().toString();
        comment = et_comment.getText().toString();

        // The birthday is never checked, so it is optional. Otherwise the branches run in order
        // (name, empty email, invalid email, comment), and only the first failing field gets an
        // error and focus. For example, name "Ann", email "x@" and an empty comment show only the
        // email error until the form is resubmitted.
        if (!name.equals("") && Utils.getInstance().isValidEmail(email) && !comment.equals("")) {
            // The network check runs only after validation passes, so no request or progress
            // dialog starts offline.
            if (CheckNetwork.isInternetAvailable(context)) {
                callApiSubmitData();
            } else {
                Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        } else if (name.equals("")) {
            edt_name.setError("Please Enter Name");
            edt_name.requestFocus();
        }  else if (email.isEmpty()) {
            edt_email.setError("Please Enter Email");
            edt_email.requestFocus();
        }else if (!Utils.getInstance().isValidEmail(email)) {
            edt_email.setError("Please Enter Valid Email");
            edt_email.requestFocus();
        }
        else if (comment.equals("")) {
            et_comment.setError("Please Enter Comment.");
            et_comment.requestFocus();
        }


    }

    /**
     * To call api service to store the contact information in server
     */
    private void callApiSubmitData() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // A new dialog is built on each submit and kept in the field so onPostExecute can
                // dismiss it.
                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setMessage("Loading");
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setIndeterminate(true);
                // Back can close the dialog, but the task keeps running and onPostExecute still
                // handles its result.
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();
            }

            @Override
            protected String doInBackground(Void... voids) {
                JSONObject jsonObject = new JSONObject();
                String response = null;
                try {
                    jsonObject.put("name", name);
                    jsonObject.put("email", email);
                    jsonObject.put("birthday", bday);
                    jsonObject.put("comment", comment);
                    Utils.getInstance().d("mytag"+jsonObject.toString());

                    // Any exception from building the JSON or posting it leaves response null,
                    // which onPostExecute treats as a failure.
                    response = WebInterface.getInstance().doPostRequest("https://backend.example/app/api/Contact_us", jsonObject.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Utils.getInstance().d("SIgn up Response:: " + response);
return response;

            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                mProgressDialog.dismiss();
                Log.i("mytag", "inside class:FragmentGenresDJ \t "+response);
                try
                {
                    // A null response from a failed request makes this constructor throw. The
                    // catch then shows the retry toast.
                    JSONObject jsonObject = new JSONObject(response);
                    // A response without msg throws here, so it ends in the retry toast even if
                    // its status is "1".
                    jsonObject.getString("msg");

                    // Only a status of "1" clears the form and moves focus back to the name; any
                    // other status keeps the entries so the user can edit and resend.
                    if (jsonObject.getString("status").equals("1")) {
et_birthday.setText(null);
edt_email.setText("");
edt_name.setText("");
et_comment.setText("");
edt_name.requestFocus();
                    }
                    // The cast requires the constructor's context to be an Activity; any other
                    // context throws, and the catch shows the retry toast.
                    Utils.getInstance().toast((Activity) context, jsonObject.get("msg").toString());


                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Toast.makeText(context, "Please Try Again..", Toast.LENGTH_SHORT).show();
                }


            }
        }.execute();
    }












    /**
     * The picker opens on today's date; onDateSet on this fragment receives the result.
     */
    private void datePick(int dateViewID)
    {
        // To show current date in the datepicker
        Calendar mcurrentDate = Calendar.getInstance();
        int mYear = mcurrentDate.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, and the value is passed unchanged because the picker also
        // counts months from zero.
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dpd = DatePickerDialog.newInstance(FragmentSignUpDJ.this,mYear,mMonth,mDay);
        // A birthday lies in the past: dates after today cannot be picked.
        dpd.setMaxDate(Calendar.getInstance());
        dpd.show(getFragmentManager(), "Datepickerdialog");
        dpd.dismissOnPause(true);
        dpd.setOnDateSetListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only the birthday field is handled; clicks from other views fall through the switch.
        switch (v.getId()){
            case R.id.et_birthday:
                et_birthday.setError(null);
                datePick(v.getId());
                break;
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus opens the picker, so leaving the field does not reopen it.
        if (hasFocus){
            switch (v.getId()){
                case R.id.et_birthday:
                    et_birthday.setError(null);
                    datePick(v.getId());
                    break;

            }
        }

    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int day) {

        // Converts the picker's zero-based month and pads day and month to two digits. For
        // example, year 2000, month 4 and day 7 become "2000/05/07".
        month++;
        String dayS = (day < 10) ? "0" + day : "" + day;
        String monthS = (month < 10) ? "0" + month : "" + month;
        String yearS = "" + year;

            et_birthday.setText(yearS + "/" + monthS + "/" + dayS);

    }



}
