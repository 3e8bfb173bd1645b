/*
 * Shows the user's voicemails in an expandable list, plays a chosen message, and offers call-back,
 * delete and voicemail activation actions. The list arrives through VoicemailListRequest and is
 * wrapped in a VoiceMailAdapter, which calls back into this activity through UserActivityListener
 * for play, delete, speaker switching and call-back. Playback shares one MediaPlayer: a clip is
 * taken from the cache directory or downloaded, written to the cache on a worker thread, and then
 * handed to playStop on the main thread, while SeekRunnable moves the seek bar every 500 ms. The
 * menu toggles the Mvno voicemail flag through activate and deactivate requests, and the bottom
 * panel dials the number stored in its tag.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import no.gartelio.phonerobedriftsnett.PhoneroApp;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.Customer;
import no.gartelio.phonerobedriftsnett.model.Voicemail;
import no.gartelio.phonerobedriftsnett.model.VoicemailList;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.DeleteVoicemailRequest;
import no.gartelio.phonerobedriftsnett.network.requests.MioActivateVoicemailRequest;
import no.gartelio.phonerobedriftsnett.network.requests.MioDeactivateVoicemailRequest;
import no.gartelio.phonerobedriftsnett.network.requests.VoicemailAudioRequest;
import no.gartelio.phonerobedriftsnett.network.requests.VoicemailListRequest;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;
import no.gartelio.phonerobedriftsnett.ui.adapters.VoiceMailAdapter;
import no.gartelio.phonerobedriftsnett.utils.CacheUtils;
import no.gartelio.phonerobedriftsnett.utils.Md5Utils;

import okhttp3.ResponseBody;

import org.apache.commons.io.IOUtils;

import timber.log.Timber;

import static com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.COLLAPSED;
import static com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.EXPANDED;

public class VoiceMailsActivity extends BasePhoneServiceActivity implements VoiceMailAdapter.UserActivityListener {
  public static void launch(Context context) {
    context.startActivity(new Intent(context, VoiceMailsActivity.class));
  }

  /**
   * Assigned by VoiceMailsActivity_ViewBinding from these layout ids and set back to null by its
   * unbind.
   */
  @BindView(R.id.list_view) ExpandableListView listView;
  @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Tapping this notice runs configureVoicemail; getVoicemails makes it visible only when the
   * account has no voicemail.
   */
  @BindView(R.id.missing_vm_product) TextView missing_vm_product;

  /**
   * Call-back panel: onCallBack stores the caller id in its tag, and ring and ringOverIp read it
   * from there.
   */
  @BindView(R.id.sliding_layout) SlidingUpPanelLayout slidingUpPanelLayout;
  @BindView(R.id.title) TextView ringTitle;
  @BindView(R.id.send_message) Button sendMessage;
  @BindView(R.id.add_new_contact) Button addContact;
  @BindView(R.id.update_existing_contact) Button updateContact;

  private VoiceMailAdapter adapter;
  /**
   * One player serves every row; onSwitchSpeaker replaces it and onDestroy sets it to null, which
   * the download callback and SeekRunnable check before touching it.
   */
  private MediaPlayer mediaPlayer;
  /**
   * Created while the activity is constructed on the main thread, so the ticks it runs also run
   * there and may update views.
   */
  private Handler seekHandler = new Handler();
  /**
   * A single reused instance, so removeCallbacks(runnable) cancels whichever tick is pending; it
   * also remembers the last clip and views so a speaker switch can restart them.
   */
  private SeekRunnable runnable = new SeekRunnable();

  /**
   * Copy of the customer ACL flag: it picks the menu title and which dialog opens, and it changes
   * only after an activate or deactivate request succeeds.
   */
  private boolean isMvnoVoicemailActive = false;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Timber.tag(getClass().getSimpleName());
    setHasNavigationDrawer(true);
    setContentView(R.layout.activity_voice_mails);
    getSupportActionBar().setTitle(R.string.section_07);

    mediaPlayer = new MediaPlayer();
    // Starts on the voice-call stream (earpiece); onSwitchSpeaker rebuilds the player to change
    // this, because the stream type must be set before a clip is prepared.
    mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);

    // Accordion behaviour: expanding one group collapses every other one, so at most one message
    // is open at a time.
    listView.setOnGroupExpandListener(
        (int groupPosition) -> {
          for (int i = 0; i < listView.getCount(); i++) {
            if (i != groupPosition) {
              listView.collapseGroup(i);
            }
          }
        });

    // The panel is only used to call back, so the message and contact buttons are hidden.
    ringTitle.setText(R.string.call_phone_title);
    sendMessage.setVisibility(View.GONE);
    addContact.setVisibility(View.GONE);
    updateContact.setVisibility(View.GONE);
    swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.action_disabled));
    // A pull clears the cached audio first, so a message played again is downloaded afresh; a
    // failed clear is only logged and the list still reloads.
    swipeRefreshLayout.setOnRefreshListener(
        () -> {
          try {
            CacheUtils.clearVoicemailCache(getActivity().getCacheDir());
          } catch (Exception e) {
            Timber.i("Error deleting voicemail cache: %s", e.getMessage());
          }

          getVoicemails();
        });

    slidingUpPanelLayout.setFadeOnClickListener(
        (View v) -> slidingUpPanelLayout.setPanelState(COLLAPSED));
    // Read once here. It assumes the app already holds a customer with an ACL when this screen
    // opens.
    isMvnoVoicemailActive =
        ((PhoneroApp) getActivity().getApplication()).getCustomer().getAcl().isVoicemailMvnoActive();

    getVoicemails();
  }

  @Override public void onStart() {
    super.onStart();
    // Puts the list back when the activity becomes visible again; before the first load succeeds
    // adapter is null and nothing is set.
    if (adapter != null) listView.setAdapter(adapter);
  }

  @Override public void onResume() {
    super.onResume();
    setScreenName("Voicemail");
  }

  @Override public void onDestroy() {
    // Setting the player to null is the signal the pending UI callback and SeekRunnable use to
    // stop; the runnable's view references are dropped with it.
    mediaPlayer.release();
    mediaPlayer = null;
    runnable.playButton = null;
    runnable.seekBar = null;
    super.onDestroy();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    Customer customer = ((PhoneroApp) getActivity().getApplication()).getCustomer();
    // The customer id with 14 appended as text, e.g. id 1234 gives "123414". The menu is inflated
    // only when the reseller field equals its MD5, and getVoicemails uses the same test.
    String keyword = customer.getCustomerId() + "" + 14;

    if (customer.getCustreseller().equals(Md5Utils.MD5(keyword))) {
      getMenuInflater().inflate(R.menu.voicemail_menu, menu);

      if (isMvnoVoicemailActive) {
        menu.findItem(R.id.action_actdeact).setTitle(R.string.mvno_deactivate_voicemail_menuaction);
      } else {
        menu.findItem(R.id.action_actdeact).setTitle(R.string.mvno_activate_voicemail_menuaction);
      }
    }

    return true;
  }

  @Override public boolean onOptionsItemSelected(final MenuItem item) {

    // The menu title flips as soon as the dialog is confirmed, while isMvnoVoicemailActive changes
    // only when the request succeeds.
    if (item.getItemId() == R.id.action_actdeact) {
      if (isMvnoVoicemailActive) {
        new AlertDialog.Builder(getActivity())
            .setTitle(R.string.mvno_deactivate_voicemail_title)
            .setMessage(R.string.mvno_deactivate_voicemail_msg)
            .setPositiveButton(R.string.mvno_deactivate_voicemail_positive,
                new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int whichButton) {
                    item.setTitle(R.string.mvno_activate_voicemail_menuaction);
                    deactivateMioVoicemail();
                  }
                })
            .setNegativeButton(R.string.mvno_deactivate_voicemail_negative, null)
            .show();
      } else {
        new AlertDialog.Builder(getActivity())
            .setTitle(R.string.mvno_activate_voicemail_title)
            .setMessage(R.string.mvno_activate_voicemail_msg)
            .setPositiveButton(R.string.mvno_activate_voicemail_positive,
                new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int whichButton) {
                    item.setTitle(R.string.mvno_deactivate_voicemail_menuaction);
                    activateMioVoicemail();
                  }
                })
            .setNegativeButton(R.string.mvno_activate_voicemail_negative, null)
            .show();
      }

      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * On success both this field and the customer's shared ACL are updated; on failure only the
   * spinner is hidden.
   */
  private void activateMioVoicemail() {
    showProgress();
    executeNetworkRequest(new MioActivateVoicemailRequest(), new RequestListener<SuccessResponse>() {
      public void onRequestFailure(Throwable error) {
        hideProgress();
      }

      public void onRequestSuccess(SuccessResponse response) {
        hideProgress();

        isMvnoVoicemailActive = true;
        ((PhoneroApp) getActivity().getApplication()).getCustomer().getAcl().setVoicemailMvnoActive(true);
      }
    });
  }

  private void deactivateMioVoicemail() {
    showProgress();
    executeNetworkRequest(new MioDeactivateVoicemailRequest(), new RequestListener<SuccessResponse>() {
      public void onRequestFailure(Throwable error) {
        hideProgress();
      }

      public void onRequestSuccess(SuccessResponse response) {
        hideProgress();

        isMvnoVoicemailActive = false;
        ((PhoneroApp) getActivity().getApplication()).getCustomer().getAcl().setVoicemailMvnoActive(false);
      }
    });
  }

  /**
   * id is the group position in the adapter. An unchecked button stops playback; a checked one
   * plays the cached file at once or downloads it first.
   */
  @Override public void onPlay(final int id, final SeekBar seekBar, final CheckBox playButton) {
    if (!playButton.isChecked()) {
      playStop(null, seekBar, playButton);
    } else {
      final Voicemail voice = (Voicemail) adapter.getGroup(id);

      // Check if we have the file downloaded.
      if (CacheUtils.isVoicemailCacheFileExist(getActivity().getCacheDir(), voice.getId())) {
        playStop(CacheUtils.getVoicemailCacheFilePath(getActivity().getCacheDir(), voice.getId()),
            seekBar, playButton);
        return;
      }

      showProgress();
      // Kept in a final variable because the worker thread later calls its processStream to write
      // the cache file.
      final VoicemailAudioRequest voicemailAudioRequest = new VoicemailAudioRequest(voice.getId());
      executeNetworkRequest(voicemailAudioRequest, new RequestListener<ResponseBody>() {
        @Override public void onRequestFailure(Throwable error) {
          hideProgress();
          handleFailureResponse(getActivity(), error);
        }

        @Override public void onRequestSuccess(final ResponseBody response) {
          hideProgress();

          // Copying the body and writing the file run off the main thread; only the playback step
          // is posted back with runOnUiThread.
          new Thread(new Runnable() {
            String cachedFilePath = null;

            @Override public void run() {
              try (InputStream inputStream = response.byteStream();
                   ByteArrayOutputStream outputStream = new ByteArrayOutputStream();) {
                IOUtils.copy(inputStream, outputStream);
                inputStream.close();
                // Returns the path of the written cache file, or null when no file was produced.
                cachedFilePath = voicemailAudioRequest.processStream(outputStream, getActivity().getCacheDir());

                // A null path means processing produced no file, so the button is unchecked and
                // nothing plays. Both run on the main thread, which owns the views and the player;
                // after onDestroy the player is gone and nothing is done.
                runOnUiThread(() -> {
                  if (mediaPlayer == null) {
                    return;
                  }
                  if (cachedFilePath != null) {
                    playStop(cachedFilePath, seekBar, playButton);
                  } else {
                    playButton.setChecked(false);
                  }
                });
              } catch (Exception e) {
                Timber.e(e, "Error processing audio stream: %s", e.getMessage());
              }
            }
          }).start();
        }
      });
    }
  }

  /**
   * Plays urlPlay when the button is checked and a path is given; otherwise it stops the ticker,
   * zeroes the bar and resets the player. The clip and views are stored in runnable for the ticks
   * and for onSwitchSpeaker.
   */
  private void playStop(String urlPlay, final SeekBar seekBar, final CheckBox playButton) {
    if (playButton.isChecked() && urlPlay != null) {
      runnable.path = urlPlay;
      runnable.seekBar = seekBar;
      runnable.playButton = playButton;
      seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        @Override public void onStopTrackingTouch(SeekBar s) {
        }

        @Override public void onStartTrackingTouch(SeekBar s) {
        }

        @Override public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
          // Only drags by the user seek, and only while playing; the ticker's own setProgress
          // calls arrive with fromUser false, so they don't feed back into the player.
          if (fromUser && mediaPlayer.isPlaying()) {
            mediaPlayer.seekTo(progress);
          }
        }
      });

      try {
        // A clip still loaded is dropped first, as setDataSource needs an idle player; the ticker
        // stops with it and starts again once the new clip is prepared.
        seekHandler.removeCallbacks(runnable);
        mediaPlayer.reset();
        mediaPlayer.setDataSource(urlPlay);
        mediaPlayer.prepareAsync();

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
          public void onPrepared(MediaPlayer mp) {
            mediaPlayer.start();
            seekBar.setMax(mp.getDuration());
            // Starts from the bar's current position, so a drag made earlier or the position kept
            // across a speaker switch is honoured: a bar at 12000 starts playback at 12 s.
            mediaPlayer.seekTo(seekBar.getProgress());
            // The first tick comes after 500 ms; after that SeekRunnable posts itself again.
            seekHandler.postDelayed(runnable, 500);
          }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
          public void onCompletion(MediaPlayer player) {
            // At the end the ticker stops, the player resets, the bar returns to 0 and the button
            // is unchecked, so the next press plays from the start.
            seekHandler.removeCallbacks(runnable);
            seekBar.setProgress(seekBar.getMax());
            mediaPlayer.reset();
            seekBar.setProgress(0);
            playButton.setChecked(false);
          }
        });
      } catch (IllegalArgumentException e) {
        Timber.d(e, "IllegalArgumentException in Voicemail");
      } catch (SecurityException e) {
        Timber.d(e, "SecurityException in Voicemail");
      } catch (IllegalStateException e) {
        Timber.d(e, "IllegalStateException in Voicemail");
      } catch (IOException e) {
        Timber.d(e, "IOException in Voicemail");
      }
    } else {
      seekHandler.removeCallbacks(runnable);
      seekBar.setProgress(0);
      mediaPlayer.reset();
    }
  }

  private void getVoicemails() {
    showProgress();
    executeNetworkRequest(new VoicemailListRequest(), new RequestListener<VoicemailList>() {
      public void onRequestFailure(Throwable error) {
        hideProgress();
      }

      public void onRequestSuccess(VoicemailList response) {
        hideProgress();
        missing_vm_product.setVisibility(View.GONE);
        // An empty result with no voicemail product shows the notice, except for accounts that
        // pass the same reseller test as the menu.
        if (!response.hasVoicemail && response.getVoicemails().size() == 0) {
          Customer customer = ((PhoneroApp) getActivity().getApplication()).getCustomer();
          String keyword = customer.getCustomerId() + "" + 14;
          if (!customer.getCustreseller().equals(Md5Utils.MD5(keyword))) {
            missing_vm_product.setVisibility(View.VISIBLE);
          }
        }

        if (response != null) {
          // Each load builds a new adapter that replaces the old one; this activity receives its
          // row events.
          adapter = new VoiceMailAdapter(getActivity(), response, VoiceMailsActivity.this);
          listView.setAdapter(adapter);
        }
      }
    });
  }

  /**
   * The stream type can't change on a prepared player, so it is released and recreated. If a clip
   * was playing, playStop restarts the stored clip and onPrepared seeks to the bar's position;
   * when nothing plays, or playback sat exactly at 0 ms, pos stays 0 and nothing restarts.
   */
  @Override public void onSwitchSpeaker(boolean isSpeakerOn) {
    int pos = 0;
    if (mediaPlayer.isPlaying()) {
      pos = mediaPlayer.getCurrentPosition();
      seekHandler.removeCallbacks(runnable);
      mediaPlayer.stop();
    }
    mediaPlayer.reset();
    mediaPlayer.release();
    mediaPlayer = new MediaPlayer();
    if (isSpeakerOn) {
      mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    } else {
      mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
    }
    if (pos != 0) {
      playStop(runnable.path, runnable.seekBar, runnable.playButton);
    }
  }

  /**
   * The group position is captured now and removed when the server confirms, so the row removed is
   * whichever sits at that position when the response arrives.
   */
  @Override public void onDelete(final int id) {
    showProgress();
    Voicemail voice = (Voicemail) adapter.getGroup(id);
    executeNetworkRequest(new DeleteVoicemailRequest(voice.getId()), new RequestListener<SuccessResponse>() {
      @Override public void onRequestFailure(Throwable error) {
        hideProgress();
        handleFailureResponse(getActivity(), error);
      }

      @Override public void onRequestSuccess(SuccessResponse response) {
        hideProgress();
        adapter.removeGroup(id);
      }
    });
  }

  /**
   * Shows the caller id in the panel title and keeps it in the panel tag for ring and ringOverIp.
   */
  @Override public void onCallBack(int id) {
    Voicemail vm = (Voicemail) adapter.getGroup(id);
    String text = getResources().getString(R.string.call_phone_title) + ": " + vm.getCallerid();
    ringTitle.setText(text);
    slidingUpPanelLayout.setTag(vm.getCallerid());
    slidingUpPanelLayout.setPanelState(EXPANDED);
  }

  /**
   * userid is the mobile number parsed as an int plus 98765432, e.g. "12345678" gives 111111110.
   * If parsing fails, for a non-numeric value or one beyond int range, the base address opens
   * without the query.
   */
  @OnClick(R.id.missing_vm_product) void configureVoicemail() {
    String url = "http://www.carrier.example/vms/";
    try {
      Customer customer = ((PhoneroApp) getActivity().getApplication()).getCustomer();
      int id = Integer.parseInt(customer.getMobilenumber());
      id += 98765432;
      url = url + "?userid=" + id;
    } catch (Exception e) {
      Timber.e(e, "Error configuring voicemail: %s", e.getMessage());
    }
    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
    browserIntent.setData(Uri.parse(url));
    try {
      startActivity(browserIntent);
    } catch (Exception e) {
      Timber.e(e, "Error starting ACTION_VIEW activity: %s", e.getMessage());
    }
  }

  @OnClick(R.id.call) void ring() {
    slidingUpPanelLayout.setPanelState(COLLAPSED);
    Object obj = slidingUpPanelLayout.getTag();
    // The tag is only set by onCallBack, so before any call-back is chosen nothing is dialled.
    if (obj instanceof String) callByPhone((String) obj);
  }

  @OnClick(R.id.call_ip) void ringOverIp() {
    slidingUpPanelLayout.setPanelState(COLLAPSED);
    Object obj = slidingUpPanelLayout.getTag();
    if (obj instanceof String) callBySip((String) obj);
  }

  private void showPermissionsWarning() {
    new AlertDialog.Builder(getActivity())
        .setTitle(R.string.ip_missing_rights)
        .setMessage(R.string.ip_missing_rights_microphone)
        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int whichButton) {
            dialog.dismiss();
          }
        })
        .show();
  }

  /**
   * Progress is the swipe layout's refresh spinner. The null check covers calls after unbind has
   * cleared the view.
   */
  @Override protected void showProgress() {
    if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(true);
  }

  @Override protected void hideProgress() {
    if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
  }

  /**
   * Each run copies the player position to the bar and posts itself again 500 ms later. The loop
   * ends when removeCallbacks cancels it or mediaPlayer is null; playStop fills in the fields.
   */
  private class SeekRunnable implements Runnable {
    public CheckBox playButton;
    public SeekBar seekBar;
    public String path;

    @Override public void run() {
      if (mediaPlayer != null) {
        seekBar.setProgress(mediaPlayer.getCurrentPosition());
        seekHandler.postDelayed(this, 500);
      }
    }
  }
}
