/*
 * Shows a user's playlists in a RecyclerView, one row_playlist row per GsonGetPlaylist2 with its
 * name and total count. Tapping a row pushes FragmentPlaylistSongs for that playlist's id and
 * name, with the adapter-wide banner_image. Tapping the delete icon asks for confirmation, checks
 * connectivity and then runs deletePlaylist. deletePlaylist posts the id as JSON from an AsyncTask
 * and shows a progress dialog meanwhile. On a status of "1" it removes the matching row through
 * removeItem, then toasts the server's msg.
 */
package com.quaralio.djstevens_s.Adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.quaralio.djstevens_s.Fragments.FragmentPlaylistSongs;
import com.quaralio.djstevens_s.R;
import com.quaralio.djstevens_s.models.GsonGetPlaylist2;
import com.quaralio.djstevens_s.utility.CheckNetwork;
import com.quaralio.djstevens_s.utility.Utils;
import com.quaralio.djstevens_s.utility.WebInterface;

import java.util.ArrayList;

import org.json.JSONObject;

public class AdapterPlaylistDJ extends RecyclerView.Adapter<AdapterPlaylistDJ.ViewHolder> {
    private Context context;
    private DrawerLayout drawerLayout;
    private RelativeLayout custom_header;
    /**
     * Shared with the caller, not copied; removeItem changes it in place, so the caller's list
     * shrinks too.
     */
    private ArrayList<GsonGetPlaylist2> arrayList;
    private FragmentManager fragmentManager;
    /**
     * The same banner is handed to every playlist's songs fragment, whichever row is tapped.
     */
    private String banner_image;
    /**
     * Created in each delete's onPreExecute and dismissed in its onPostExecute, so it holds the
     * dialog of the most recently started delete.
     */
    private ProgressDialog mProgressDialog;
    private Toolbar toolbar;
    private LinearLayout ll_header;
    private ProgressDialog mProgressDialog1;
    private GsonGetPlaylist2 bean;


    public AdapterPlaylistDJ(Context context, DrawerLayout drawerLayout, RelativeLayout custom_header, ArrayList<GsonGetPlaylist2> arrayList, FragmentManager fragmentManager, String banner_image) {
        this.context = context;
        this.drawerLayout = drawerLayout;
        this.custom_header = custom_header;
        this.arrayList = arrayList;
        this.fragmentManager = fragmentManager;
        this.banner_image = banner_image;
    }

    /**
     * A null list or any index outside 0 to size-1 is ignored without notice. notifyDataSetChanged
     * rebinds all rows, so their listeners pick up fresh positions, e.g. after removing index 1 of
     * 3, the old index 2 is rebound as 1.
     */
    public void removeItem(int position) {
        if (arrayList != null && position >= 0 && position < arrayList.size()) {
            arrayList.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_playlist, parent, false);
        Log.d("mytag", "adapter set the playlist");
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // id and name are captured as finals on each bind, and each bind replaces both listeners,
        // so a recycled holder always acts on the row it was last bound to.
        final GsonGetPlaylist2 data = arrayList.get(position);

        final String id = data.getPlaylist_id();
        final String name = data.getPlaylist_name();

        holder.playlistName.setText(data.getPlaylist_name());
        holder.playlistCount.setText(data.getTotal_count());

        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Ask for confirmation before deleting
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("");
                builder.setMessage("Are you sure want to delete?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // When offline, no request is sent and the row stays; the dialog is
                        // dismissed in both branches.
                        if (CheckNetwork.isInternetAvailable(context)) {
                            dialog.dismiss();
                            // This only starts the request; the row disappears later, on the main
                            // thread, once the server answers with status "1".
                            deletePlaylist(position, id);
                        } else {
                            dialog.dismiss();
                            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                // Nothing is deleted until YES is pressed; NO, or dismissing the dialog, leaves
                // the list unchanged.
                builder.show();

            }
        });


        holder.ll_playlist_whole_song.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new fragment is built on each tap, with id and name from this row and the
                // banner shared by all rows.
                pushFragment(new FragmentPlaylistSongs(context, drawerLayout, custom_header, id, name, banner_image), "Songs", true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Clears the whole back stack before the replace runs, so the songs fragment becomes the only
     * back stack entry when addToBackStack is true. commitAllowingStateLoss avoids an exception if
     * the activity has already saved its state.
     */
    private void pushFragment(Fragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fragment, fragment, tag);
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
    }

    /*
     * delete the playlist
     * */
    private void deletePlaylist(final int pos, final String playListId) {

        // execute() with no executor uses AsyncTask's default serial executor, so two deletes are
        // sent one after the other.
        new AsyncTask<Void, Void, String>() {


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setMessage("Loading");
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setIndeterminate(true);
                // Back can close the dialog, but the task keeps running and onPostExecute still
                // updates the list.
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();


            }

            @Override
            protected String doInBackground(Void... params) {
                // If the request throws, result stays null. Parsing in onPostExecute then fails
                // and is caught, so the retry toast is shown and the row stays.
                String result = null;
                JSONObject obj = new JSONObject();
                try {
                    // The request body is {"playlist_id": <id>}; the reply string goes unchanged
                    // to onPostExecute.
                    obj.put("playlist_id", playListId);
                    Utils.getInstance().d("mytag" + obj.toString());
                    result = WebInterface.getInstance().doPostRequest("https://api.example/app/api/Playlist/delete_playlist", obj.toString());

                } catch (Exception e) {
                    e.printStackTrace();
                }

                Utils.getInstance().d("Geners Response:: " + result);
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // Dismissed before parsing, so the dialog closes even when parsing fails.
                mProgressDialog.dismiss();
                Log.i("mytag", "inside class:FragmentGenresDJ \t " + result);
                try {
                    JSONObject object = new JSONObject(result);

                    // The status is compared as a string; any other value leaves the list as it
                    // is, but the server's msg is still shown. A missing key makes getString
                    // throw, which the catch turns into the retry toast.
                    if (object.getString("status").equals("1")) {

                        // Found again by its id: an earlier delete may have moved the row since pos.
                        for (int i = 0; i < arrayList.size(); i++) {
                            if (arrayList.get(i).getPlaylist_id().equals(playListId)) {
                                removeItem(i);
                            }
                        }

                    }

                    // This needs context to be an Activity. Otherwise the cast throws and the catch
                    // takes it.
                    Utils.getInstance().toast((Activity) context, object.getString("msg"));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Please Try Again..", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }


    /**
     * Within ViewHolder class are placed all UI views
     **/
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView playlistName;
        public TextView playlistCount;
        ImageView iv_delete;
        LinearLayout ll_playlist_whole_song;

        // View holder pattern
        public ViewHolder(View view) {
            super(view);
            // Looks up the row's views once per holder, so onBindViewHolder only sets text and
            // listeners.
            iv_delete = view.findViewById(R.id.iv_delete);
            playlistName = view.findViewById(R.id.tv_playlist_name_dj);
            playlistCount = view.findViewById(R.id.tv_playlist_count_dj);
            ll_playlist_whole_song = view.findViewById(R.id.ll_playlist_whole_song);

        }
    }


}
