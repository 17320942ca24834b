/*
 * Lists the user's playlists inside a dialog and adds a song to whichever playlist name is tapped.
 * Each row's click passes that row's PojoAddToPlaylist to addSongToPlaylist, which runs an
 * AsyncTask in three steps. On the UI thread it closes the chooser dialog and shows a progress
 * dialog. On a background thread it posts JSON with the stored user id, the song id and the
 * playlist id. Back on the UI thread it hides the progress dialog and toasts the server's msg. The
 * progress dialog is kept in a field, which is how the pre- and post-execute steps of one request
 * share it.
 */
package com.quaralio.djstevens_s.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.quaralio.djstevens_s.R;
import com.quaralio.djstevens_s.models.PojoAddToPlaylist;
import com.quaralio.djstevens_s.utility.Prefs;
import com.quaralio.djstevens_s.utility.Utils;
import com.quaralio.djstevens_s.utility.WebInterface;

import java.util.ArrayList;

import org.json.JSONObject;

public class AdapterDialogPlaylistDJ extends RecyclerView.Adapter<AdapterDialogPlaylistDJ.ViewHolder> {
    private ArrayList<PojoAddToPlaylist> arrayList;
    private Context mContext;
    /**
     * Set to the most recently bound row. The click path does not read it and looks up its own row
     * by position instead.
     */
    private PojoAddToPlaylist bean;
    /**
     * Dialog that hosts this list. It is dismissed at the start of every request.
     */
    private AppCompatDialog dialog;
    /**
     * Created anew in onPreExecute of each request and dismissed in onPostExecute of the same
     * task, which runs later on the UI thread.
     */
    ProgressDialog mProgressDialog;

    public AdapterDialogPlaylistDJ(ArrayList<PojoAddToPlaylist> arrayList,
                                   Context mContext, AppCompatDialog dialog) {
        this.arrayList = arrayList;
        this.mContext = mContext;
        this.dialog = dialog;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_playlist_name_dialog;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_playlist_name_dialog = itemView
                    .findViewById(R.id.tv_playlist_name_dialog);

        }
    }

    @Override
    public AdapterDialogPlaylistDJ.ViewHolder onCreateViewHolder(
            ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_dialog_playlist, viewGroup, false);
        return new AdapterDialogPlaylistDJ.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AdapterDialogPlaylistDJ.ViewHolder holder, final int position) {
        bean = arrayList.get(position);
        holder.tv_playlist_name_dialog.setText(bean.getPlaylist_name());

        holder.tv_playlist_name_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound to pick the playlist whose
                // ids are sent.
                addSongToPlaylist(arrayList.get(position));
            }
        });
    }

    /**
     * The parameter shadows the bean field, so the background step reads the tapped row's ids.
     */
    private void addSongToPlaylist(final PojoAddToPlaylist bean) {
        new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The chooser is closed before the progress dialog appears, so the progress dialog
                // shows over the screen beneath it.
                dialog.dismiss();
                mProgressDialog = new ProgressDialog(mContext);
                mProgressDialog.setMessage("Loading");
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setIndeterminate(true);
                // Back can close the progress dialog, but the task is not cancelled. The request
                // still runs, and onPostExecute still dismisses the dialog and shows a toast.
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();
            }

            @Override
            protected String doInBackground(Void... params) {
                String url = "https://music-app.example/api/Playlist/add_new_song";
                JSONObject param = new JSONObject();
                try {
                    // Falls back to an empty string when no user_id is stored in preferences.
                    param.put("u_id", Prefs.getPrefInstance().getValue(mContext, "user_id", ""));
                    param.put("s_id", bean.getS_id());
                    param.put("playlist_id", bean.getPlaylist_id());
                    Utils.getInstance().d("mytag" + param.toString());
                    // Returns the response body as a string. Any exception while building the JSON
                    // or sending the request makes the task return null instead.
                    return WebInterface.getInstance().doPostRequest(url, param.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                mProgressDialog.dismiss();
                Log.i("mytag", "inside class:FragmentGenresDJ \t " + response);
                // A null or non-JSON response, or one without "msg" or "status", throws here and
                // is caught below, which shows the retry toast.
                try {
                    JSONObject objStatus = new JSONObject(response);
                    String message = objStatus.getString("msg");
                    // Both branches show the server's msg as a long toast. For example,
                    // {"status":"0","msg":"..."} takes the else branch and still shows that msg.
                    if (objStatus.getString("status").equals("1")) {
                        Toast.makeText(mContext, message, Toast.LENGTH_LONG)
                                .show();
                        mProgressDialog.dismiss();
                    } else {
                        Toast.makeText(mContext, message, Toast.LENGTH_LONG)
                                .show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "Please Try Again..", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

}
