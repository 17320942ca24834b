/*
 * Creates playlists on the server through backend calls, then checks the playlist screens. A
 * playlist row shows its name and song count and opens its songs. A song can be removed from a
 * playlist, and a whole playlist can be deleted. songsIn counts what the server holds, so each
 * change in the UI is checked against the backend as well.
 */
package com.quaralio.djstevens_s;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.quaralio.djstevens_s.Fragments.FragmentPlaylistSongs;
import com.quaralio.djstevens_s.manager.MediaController;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

public class PlaylistJobTest extends AppTestBase {

    /**
     * Creates the playlist and takes its id from the last entry get_playlist returns, so it relies
     * on the newest playlist coming last. Song ids are then added in order. Names and ids are
     * joined into JSON as plain strings, so they must contain no quote or backslash.
     */
    private String playlistWithSongs(String name, String... songIds) throws Exception {
        String user = "\"u_id\":\"" + userId() + "\"";
        backend("Playlist/create_playlist", "{" + user + ",\"playlist_name\":\"" + name + "\"}");
        JSONArray lists = backend("Playlist/get_playlist", "{" + user + "}").getJSONArray("data");
        String id = lists.getJSONObject(lists.length() - 1).getString("playlist_id");
        for (String song : songIds) {
            backend("Playlist/add_new_song", "{" + user + ",\"s_id\":\"" + song + "\",\"playlist_id\":\"" + id + "\"}");
        }
        return id;
    }

    private int songsIn(String playlistId) throws Exception {
        return backend("Playlist/get_songs_by_playlist", "{\"u_id\":\"" + userId() + "\",\"playlist_id\":\"" + playlistId + "\"}")
                .getJSONArray("data").length();
    }

    @Test
    public void openARowJobsAndRemoveASong() throws Exception {
        startApp();
        String id = playlistWithSongs("Warm up", "7", "8");
        openFromDrawer("Playlist");
        RecyclerView playlists = loadedList(R.id.rv_playlist_dj);
        assertEquals("Warm up", text(rowAt(playlists, 0), R.id.tv_playlist_name_dj));
        // The count column shows "2" for songs 7 and 8.
        assertEquals("2", text(rowAt(playlists, 0), R.id.tv_playlist_count_dj));

        rowAt(playlists, 0).findViewById(R.id.ll_playlist_whole_song).performClick();
        waitFor(() -> screen() instanceof FragmentPlaylistSongs);
        RecyclerView songs = loadedList(R.id.rv_favorite_song_list_dj);
        String first = text(rowAt(songs, 0), R.id.tv_favorite_song_anme_dj);
        String second = text(rowAt(songs, 1), R.id.tv_favorite_song_anme_dj);
        // Song "7" was added first and is expected in row 0.
        checkSongRowJobs(songs, "7", first, true);

        rowAt(songs, 0).findViewById(R.id.iv_fav_option_menu).performClick();
        // Removal is chosen from the option dialog opened from the row's menu button.
        dialogWith(R.id.tv_remove_playlist).findViewById(R.id.tv_remove_playlist).performClick();
        waitFor(() -> songs.getAdapter().getItemCount() == 1);
        // The server must now also hold one song for this playlist.
        assertEquals(1, songsIn(id));

        // the row left in first place plays its own song
        rowAt(songs, 0).findViewById(R.id.ll_main).performClick();
        advance(1200);
        assertEquals(second, MediaController.getInstance().getPlayingSongDetail().getS_name());

        // with the server out of reach the song stays listed, and the user is told
        BackendServer.stop();
        rowAt(songs, 0).findViewById(R.id.iv_fav_option_menu).performClick();
        dialogWith(R.id.tv_remove_playlist).findViewById(R.id.tv_remove_playlist).performClick();
        // The failure toast is matched exactly, including its two trailing dots.
        waitFor(() -> "Please Try Again..".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, songs.getAdapter().getItemCount());
    }

    @Test
    public void deleteAPlaylist() throws Exception {
        startApp();
        playlistWithSongs("Old set", "1");
        openFromDrawer("Playlist");
        RecyclerView playlists = loadedList(R.id.rv_playlist_dj);
        rowAt(playlists, 0).findViewById(R.id.iv_delete).performClick();
        // The latest dialog is the confirmation that iv_delete just opened. The cast fails if some
        // other dialog came up.
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> playlists.getAdapter().getItemCount() == 0);
        // Deleting the only playlist leaves zero entries, both in the list and on the server.
        assertEquals(0, backend("Playlist/get_playlist", "{\"u_id\":\"" + userId() + "\"}").getJSONArray("data").length());
    }
}
