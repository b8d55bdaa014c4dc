/*
 * Runs an editing screen where the user chooses an overlay image, places it over a base photo, and
 * flattens the two into a new base with the done button. The base photo comes from static fields
 * of MainMenuScreen when the screen is created. Each done snapshot of the ral1 container is pushed
 * onto imgs, and change_back pops that history to undo. Save writes ral1's drawing cache to a PNG
 * on external storage, and counter and imagePath then let share send that file through a
 * FileProvider URI. ifSave is shared by every click path: it is false while an overlay is shown
 * but not yet flattened, and an interstitial ad is shown on save and on some overlay choices.
 */
package calnozo.indianpremierleague.ipl.photo.editor.cricket.sports.games.iplgames.photo.frames.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import calnozo.indianpremierleague.ipl.photo.editor.cricket.sports.games.iplgames.photo.frames.free.collageviews.MultiTouchListener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class BodyBuilderActivity extends Activity implements View.OnClickListener {

    /**
     * Holds the ad that showIntAd checks; createNewIntAd supplies the first instance in onCreate.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Counts pictures saved since the last share. Share proceeds only when this is above 0,
     * and only a share resets it to 0.
     */
    int counter = 0;
    /**
     * Overlay view above the base image; each overlay choice sets its drawable and shows it, and
     * done hides it again once the snapshot is taken.
     */
    ImageView setimagesuit_dress_s;
    /**
     * Base image; after each done it holds the flattened snapshot, and change_back puts an earlier
     * snapshot or the starting image back here.
     */
    ImageView imageView;

    /**
     * Image most recently restored by change_back; its starting value is MainMenuScreen.image.
     */
    Bitmap bitmap;
    ImageView done, share, save, change_back, dresses, dresses_2, hats, glass;
    /**
     * ral1 is the container whose drawing cache becomes both the done snapshot and the saved file.
     * Each image_1 to image_4 click leaves exactly one of frame1 to frame4 visible.
     */
    RelativeLayout ral1, frame1, frame2, frame3, frame4;
    LinearLayout gts;

    /**
     * Scroll rows found in layoutInitial; every overlay choice makes layout_suit_dress_s visible.
     */
    HorizontalScrollView layout_suit_dress_s, layout_dresses_2, layout_hats, layout_glass;

    ImageView suit_dress_1, suit_dress_2, suit_dress_3, suit_dress_4, suit_dress_5, suit_dress_6, suit_dress_7, suit_dress_8, suit_dress_9, suit_dress_10,suit_dress_13, suit_dress_14, suit_dress_15, suit_dress_16, suit_dress_17, suit_dress_18, suit_dress_19, suit_dress_20, suit_dress_21, suit_dress_22
            , suit_dress_11,suit_dress_12,suit_dress_24,suit_dress_23;

    /**
     * Drop animation played on the done button whenever an overlay is chosen.
     */
    Animation animButtonDropA;
    /**
     * File written by the last successful save, read by createShareIntent.
     */
    File imagePath;
    /**
     * Image URI handed over by MainMenuScreen; onCreate shows it in place of the bitmap set just
     * before.
     */
    Uri uri;
    float degrees = 0.0f;
    Matrix matrix = new Matrix();
    float[] matrixValues;
    /**
     * Undo history of done snapshots, oldest first; change_back removes from the end.
     */
    ArrayList<Bitmap> imgs = new ArrayList<>();
    /**
     * False from choosing an overlay until done or change_back. While false, onClick's closing
     * check shows the done button, and change_back cancels the overlay instead of undoing a
     * snapshot.
     */
    boolean ifSave = false;

    ImageView h_1, h_2, h_3, h_4, h_5, h_6, h_7, h_8, h_9, h_10,
            glass_1, glass_2, glass_3, glass_4, glass_5, glass_6, glass_7, glass_8, glass_9, glass_10, glass_11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_builder);
        // The ad is created and its first load started before the views are wired, so an ad may be
        // ready by the first overlay click; until then showIntAd does nothing.
        mInterstitialAd = createNewIntAd();
        loadIntAd();
        setimagesuit_dress_s = (ImageView) findViewById(R.id.setimagemalitry);
        imageView = (ImageView) findViewById(R.id.selected_image);
        bitmap = MainMenuScreen.image;
        imageView.setImageBitmap(bitmap);
        uri = MainMenuScreen.imgUri;
        // setImageURI replaces the bitmap set two lines above, so the URI's content is what
        // appears, while the bitmap field still refers to MainMenuScreen.image.
        imageView.setImageURI(uri);
        // initialization registers this activity as listener for every button; layoutInitial finds
        // ral1 and the scroll rows that click handling uses. Both run before any click can arrive.
        initialization();
        layoutInitial();

        animButtonDropA = AnimationUtils.loadAnimation(BodyBuilderActivity.this,
                R.anim.animation_drop_button_a);
        // reset starts the animation from its beginning, and fill-after keeps the done button at
        // its final transform until clearAnimation in the done case removes it.
        animButtonDropA.reset();
        animButtonDropA.setFillAfter(true);

    }

    /**
     * Builds an ad bound to the interstitial unit id from string resources and attaches the
     * listener that reloads after a close.
     */
    private InterstitialAd createNewIntAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadIntAd();
            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdLoaded() {

            }
        });
        return interstitialAd;
    }

    /**
     * Shares the file last written by saveBitmap. imagePath is null until a save has succeeded.
     */
    private Intent createShareIntent() {
        // getUriForFile needs a provider declared with the authority "package name + .provider"
        // whose paths include imagePath, and throws IllegalArgumentException otherwise. With
        // imagePath still null this call fails, which the counter check in onClick keeps from
        // being reached.
        Uri uri = FileProvider.getUriForFile(this,
                getApplicationContext().getPackageName() + ".provider", imagePath);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.setType("image/*");
        // The text extra carries a recommendation message ending in this package name; the stream
        // extra carries the content URI of the saved file.
        String shareBody = "Ipl Photo Editor \nLet me recommend you this application\nhttps://play.google.com/store/apps/details?id="+getPackageName();
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Photo Editor");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        return sharingIntent;
    }

    /**
     * Looks up each selectable view and registers this activity as its click listener, so every
     * tap ends in onClick's switch on the view id. An id missing from the layout makes
     * findViewById return null, and the following setOnClickListener then throws.
     */
    private void initialization() {
        suit_dress_1 = (ImageView) findViewById(R.id.suit_dress_1);
        suit_dress_1.setOnClickListener(this);
        suit_dress_2 = (ImageView) findViewById(R.id.suit_dress_2);
        suit_dress_2.setOnClickListener(this);
        suit_dress_3 = (ImageView) findViewById(R.id.suit_dress_3);
        suit_dress_3.setOnClickListener(this);
        suit_dress_4 = (ImageView) findViewById(R.id.suit_dress_4);
        suit_dress_4.setOnClickListener(this);
        suit_dress_5 = (ImageView) findViewById(R.id.suit_dress_5);
        suit_dress_5.setOnClickListener(this);
        suit_dress_6 = (ImageView) findViewById(R.id.suit_dress_6);
        suit_dress_6.setOnClickListener(this);
        suit_dress_7 = (ImageView) findViewById(R.id.suit_dress_7);
        suit_dress_7.setOnClickListener(this);
        suit_dress_8 = (ImageView) findViewById(R.id.suit_dress_8);
        suit_dress_8.setOnClickListener(this);
        suit_dress_9 = (ImageView) findViewById(R.id.suit_dress_9);
        suit_dress_9.setOnClickListener(this);
        suit_dress_10 = (ImageView) findViewById(R.id.suit_dress_10);
        suit_dress_10.setOnClickListener(this);

        suit_dress_13 = (ImageView) findViewById(R.id.suit_dress_13);
        suit_dress_13.setOnClickListener(this);
        suit_dress_14 = (ImageView) findViewById(R.id.suit_dress_14);
        suit_dress_14.setOnClickListener(this);
        suit_dress_15 = (ImageView) findViewById(R.id.suit_dress_15);
        suit_dress_15.setOnClickListener(this);
        suit_dress_16 = (ImageView) findViewById(R.id.suit_dress_16);
        suit_dress_16.setOnClickListener(this);
        suit_dress_17 = (ImageView) findViewById(R.id.suit_dress_17);
        suit_dress_17.setOnClickListener(this);
        suit_dress_18 = (ImageView) findViewById(R.id.suit_dress_18);
        suit_dress_18.setOnClickListener(this);
        suit_dress_19 = (ImageView) findViewById(R.id.suit_dress_19);
        suit_dress_19.setOnClickListener(this);
        suit_dress_20 = (ImageView) findViewById(R.id.suit_dress_20);
        suit_dress_20.setOnClickListener(this);
        suit_dress_21 = (ImageView) findViewById(R.id.suit_dress_21);
        suit_dress_21.setOnClickListener(this);
        suit_dress_22 = (ImageView) findViewById(R.id.suit_dress_22);
        suit_dress_22.setOnClickListener(this);

        done = (ImageView) findViewById(R.id.done);
        done.setOnClickListener(this);
        save = (ImageView) findViewById(R.id.save);
        save.setOnClickListener(this);
        share = (ImageView) findViewById(R.id.share);
        share.setOnClickListener(this);
        change_back = (ImageView) findViewById(R.id.change_back);
        change_back.setOnClickListener(this);
        dresses = (ImageView) findViewById(R.id.image_1);
        dresses.setOnClickListener(this);
        dresses_2 = (ImageView) findViewById(R.id.image_2);
        dresses_2.setOnClickListener(this);
        hats = (ImageView) findViewById(R.id.image_3);
        hats.setOnClickListener(this);
        glass = (ImageView) findViewById(R.id.image_4);
        glass.setOnClickListener(this);

        // The four frame panels get no listener; only the image_1 to image_4 cases change their
        // visibility.
        frame1 = (RelativeLayout) findViewById(R.id.frames);
        frame2 = (RelativeLayout) findViewById(R.id.dresses_2);
        frame3 = (RelativeLayout) findViewById(R.id.frames_hats);
        frame4 = (RelativeLayout) findViewById(R.id.frames_glass);

        // Hat and glass buttons follow the same pattern; their clicks set the overlay's drawable
        // just as the suit buttons do.
        h_1 = (ImageView) findViewById(R.id.hats_1);
        h_1.setOnClickListener(this);
        h_2 = (ImageView) findViewById(R.id.hats_2);
        h_2.setOnClickListener(this);
        h_3 = (ImageView) findViewById(R.id.hats_3);
        h_3.setOnClickListener(this);
        h_4 = (ImageView) findViewById(R.id.hats_4);
        h_4.setOnClickListener(this);
        h_5 = (ImageView) findViewById(R.id.hats_5);
        h_5.setOnClickListener(this);
        h_6 = (ImageView) findViewById(R.id.hats_6);
        h_6.setOnClickListener(this);
        h_7 = (ImageView) findViewById(R.id.hats_7);
        h_7.setOnClickListener(this);
        h_8 = (ImageView) findViewById(R.id.hats_8);
        h_8.setOnClickListener(this);
        h_9 = (ImageView) findViewById(R.id.hats_9);
        h_9.setOnClickListener(this);
        h_10 = (ImageView) findViewById(R.id.hats_10);
        h_10.setOnClickListener(this);

        glass_1 = (ImageView) findViewById(R.id.glass_1);
        glass_1.setOnClickListener(this);
        glass_2 = (ImageView) findViewById(R.id.glass_2);
        glass_2.setOnClickListener(this);
        glass_3 = (ImageView) findViewById(R.id.glass_3);
        glass_3.setOnClickListener(this);
        glass_4 = (ImageView) findViewById(R.id.glass_4);
        glass_4.setOnClickListener(this);
        glass_5 = (ImageView) findViewById(R.id.glass_5);
        glass_5.setOnClickListener(this);
        glass_6 = (ImageView) findViewById(R.id.glass_6);
        glass_6.setOnClickListener(this);
        glass_7 = (ImageView) findViewById(R.id.glass_7);
        glass_7.setOnClickListener(this);
        glass_8 = (ImageView) findViewById(R.id.glass_8);
        glass_8.setOnClickListener(this);
        glass_9 = (ImageView) findViewById(R.id.glass_9);
        glass_9.setOnClickListener(this);
        glass_10 = (ImageView) findViewById(R.id.glass_10);
        glass_10.setOnClickListener(this);



        // Touches on the overlay go to MultiTouchListener rather than to onClick, since the
        // overlay has no click listener.
        setimagesuit_dress_s.setOnTouchListener(new MultiTouchListener());

    }

    /**
     * Finds the scroll rows and ral1; onCreate calls it after initialization and before any click
     * can reach onClick.
     */
    private void layoutInitial() {
        layout_suit_dress_s = (HorizontalScrollView) findViewById(R.id.layout_suit_dress_1);
        layout_dresses_2 = (HorizontalScrollView) findViewById(R.id.layout_dresses_2);
        layout_hats = (HorizontalScrollView) findViewById(R.id.layout_hats);
        layout_glass = (HorizontalScrollView) findViewById(R.id.layout_glass);
        ral1 = (RelativeLayout) findViewById(R.id.ral1);
    }

    /**
     * Starts loading an ad into whichever instance the field holds at this moment.
     */
    private void loadIntAd() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void showIntAd() {
        // After onCreate the field is never null, so the real gate is isLoaded: a call before
        // loading ends does nothing.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            // Requests a load on the instance just shown, before the field is replaced below.
            loadIntAd();
            // The shown ad is replaced by a fresh unloaded instance. That instance gets loaded
            // when the shown ad closes, because onAdClosed calls loadIntAd on the current field.
            // Until then, further calls find it unloaded and show nothing.
            mInterstitialAd = createNewIntAd();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always asks first: only Yes finishes the activity, No just closes the dialog, and
        // super.onBackPressed is not called.
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Closing Editor")
                .setMessage("Are you sure you want to close Ipl Photo Editor?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        BodyBuilderActivity.this.finish();
                    }

                })
                .setNegativeButton("No", null)
                .show();

    }

    @Override
    public void onClick(View v) {
        // Every registered view routes here; after the switch, the shared ifSave check decides the
        // done button's visibility.
        switch (v.getId()) {
            case R.id.done:

                // Enabling and building the cache renders ral1, with everything currently drawn in
                // it, into one bitmap.
                ral1.setDrawingCacheEnabled(true);
                ral1.buildDrawingCache(true);
                // createBitmap takes the snapshot out of the cache before the cache is disabled
                // two lines below, since disabling drops the cached bitmap.
                Bitmap b = Bitmap.createBitmap(ral1.getDrawingCache());
                // The snapshot becomes the new base, so the overlay is now part of the base image
                // and the overlay view itself can be hidden.
                imageView.setImageBitmap(b);
                ral1.setDrawingCacheEnabled(false);
                // clearAnimation removes the transform kept by fill-after before the button is
                // hidden.
                done.clearAnimation();
                done.setVisibility(View.GONE);
                setimagesuit_dress_s.setVisibility(View.INVISIBLE);
                // Pushing the snapshot lets change_back return to the state before this done.
                imgs.add(b);

                // Marks the overlay as flattened, so the closing check leaves done hidden until
                // the next overlay choice.
                ifSave = true;
                break;

            case R.id.save:
                // Save confirms first; the file is written only on Yes.
                new AlertDialog.Builder(this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Save")
                        .setMessage("Are you sure you want to save it?\nSDCard/Ipl Photo Editor")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // takeScreenshot captures ral1 as shown right now, so an overlay
                                // not yet confirmed with done is saved as well. The ad is offered
                                // only after the write has been attempted.
                                saveBitmap(takeScreenshot());
                                showIntAd();

                            }

                        })
                        .setNegativeButton("No", null)
                        .show();


                break;
            case R.id.share:

                // Sharing needs a save since the last share; without one the toast is shown instead.
                if (counter > 0) {

                    startActivity(createShareIntent());
                    counter = 0;
                    break;
                } else {
                    Toast.makeText(this, "First save picture then click to share !", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.change_back:
                // With no pending overlay, change_back undoes a done. Example: imgs holding A, B,
                // C drops C and shows B; holding only A, or nothing, it shows MainMenuScreen.image
                // and empties the list.
                if (ifSave) {
                    if (imgs.size() > 1) {
                        imgs.remove(imgs.size() - 1);
                        bitmap = imgs.get(imgs.size() - 1);

                        imageView.setImageBitmap(bitmap);
                    } else {

                        bitmap = MainMenuScreen.image;
                        imageView.setImageBitmap(bitmap);
                        imgs.clear();
                    }
                } else {

                    // With an overlay pending, change_back only cancels it: GONE removes the
                    // overlay from layout, and setting ifSave makes the next change_back undo a
                    // snapshot.
                    setimagesuit_dress_s.setVisibility(View.GONE);
                    ifSave = true;

                }

                break;

            // Each overlay case shows the overlay with one drawable, replays the drop animation on
            // done and clears ifSave, so the closing check makes done visible. Cases differ only
            // in the drawable and in whether showIntAd runs first.
            case R.id.suit_dress_1:
                // showIntAd does nothing unless an ad has finished loading, so the overlay appears
                // either way.
                showIntAd();
                setimagesuit_dress_s.setVisibility(View.VISIBLE);
                setimagesuit_dress_s.setImageResource(R.drawable.image_1);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);

                ifSave = false;
                break;
            case R.id.suit_dress_2:
                setimagesuit_dress_s.setVisibility(View.VISIBLE);
                setimagesuit_dress_s.setImageResource(R.drawable.image_2);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);

                ifSave = false;
                break;
            case R.id.suit_dress_3:
                showIntAd();
                setimagesuit_dress_s.setVisibility(View.VISIBLE);
                setimagesuit_dress_s.setImageResource(R.drawable.image_3);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);

                ifSave = false;
                break;
            case R.id.suit_dress_4:
                setimagesuit_dress_s.setVisibility(View.VISIBLE);
                setimagesuit_dress_s.setImageResource(R.drawable.image_4);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);

                ifSave = false;
                break;
            case R.id.suit_dress_5:
                setimagesuit_dress_s.setVisibility(View.VISIBLE);
                setimagesuit_dress_s.setImageResource(R.drawable.image_5);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);

                ifSave = false;
                break;
            case R.id.suit_dress_6:
                showIntAd();
                setimagesuit_dress_s.setVisibility(View.VISIBLE);
                setimagesuit_dress_s.setImageResource(R.drawable.image_6);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);

                ifSave = false;
                break;
            case R.id.suit_dress_7:
                setimagesuit_dress_s.setVisibility(View.VISIBLE);
                setimagesuit_dress_s.setImageResource(R.drawable.image_7);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);

                ifSave = false;
                break;
            case R.id.suit_dress_8:
                showIntAd();
                setimagesuit_dress_s.setVisibility(View.VISIBLE);
                setimagesuit_dress_s.setImageResource(R.drawable.image_8);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);

                ifSave = false;
                break;
            case R.id.suit_dress_9:
                showIntAd();
                setimagesuit_dress_s.setVisibility(View.VISIBLE);
                setimagesuit_dress_s.setImageResource(R.drawable.image_9);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);

                ifSave = false;
                break;
            case R.id.suit_dress_10:
                setimagesuit_dress_s.setVisibility(View.VISIBLE);
                setimagesuit_dress_s.setImageResource(R.drawable.image_10);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);

                ifSave = false;
                break;
            // From suit_dress_13 on, the cases switch to the body_ drawables, in the same order as
            // the ids.
            case R.id.suit_dress_13:
                showIntAd();
                setimagesuit_dress_s.setVisibility(View.VISIBLE);
                setimagesuit_dress_s.setImageResource(R.drawable.body_1);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);

                ifSave = false;
                break;
            case R.id.suit_dress_14:
                setimagesuit_dress_s.setVisibility(View.VISIBLE);
                setimagesuit_dress_s.setImageResource(R.drawable.body_2);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);

                ifSave = false;
                break;
            case R.id.suit_dress_15:
                showIntAd();
                setimagesuit_dress_s.setVisibility(View.VISIBLE);
                setimagesuit_dress_s.setImageResource(R.drawable.body_3);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);

                ifSave = false;
                break;
            case R.id.suit_dress_16:
                showIntAd();
                setimagesuit_dress_s.setVisibility(View.VISIBLE);
                setimagesuit_dress_s.setImageResource(R.drawable.body_4);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);

                ifSave = false;
                break;
            case R.id.suit_dress_17:
                setimagesuit_dress_s.setVisibility(View.VISIBLE);
                setimagesuit_dress_s.setImageResource(R.drawable.body_5);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);

                ifSave = false;
                break;
            case R.id.suit_dress_18:
                showIntAd();
                setimagesuit_dress_s.setVisibility(View.VISIBLE);
                setimagesuit_dress_s.setImageResource(R.drawable.body_6);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);

                ifSave = false;
                break;
            case R.id.suit_dress_19:
                setimagesuit_dress_s.setVisibility(View.VISIBLE);
                setimagesuit_dress_s.setImageResource(R.drawable.body_7);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);

                ifSave = false;
                break;
            case R.id.suit_dress_20:
                showIntAd();
                setimagesuit_dress_s.setVisibility(View.VISIBLE);
                setimagesuit_dress_s.setImageResource(R.drawable.body_8);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);

                ifSave = false;
                break;
            case R.id.suit_dress_21:
                setimagesuit_dress_s.setVisibility(View.VISIBLE);
                setimagesuit_dress_s.setImageResource(R.drawable.body_9);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);

                ifSave = false;
                break;
            case R.id.suit_dress_22:
                showIntAd();
                setimagesuit_dress_s.setVisibility(View.VISIBLE);
                setimagesuit_dress_s.setImageResource(R.drawable.body_10);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);

                ifSave = false;
                break;

            // The image_1 to image_4 cases pick which frame panel is visible; the others turn
            // INVISIBLE and keep their layout space. They leave ifSave unchanged, so a pending
            // overlay keeps done visible.
            case R.id.image_1:
                frame1.setVisibility(View.VISIBLE);
                frame2.setVisibility(View.INVISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                frame4.setVisibility(View.INVISIBLE);
                // The cache stays enabled until the next done disables it.
                ral1.setDrawingCacheEnabled(true);
                break;

            case R.id.image_2:
                frame1.setVisibility(View.INVISIBLE);
                frame2.setVisibility(View.VISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                frame4.setVisibility(View.INVISIBLE);
                ral1.setDrawingCacheEnabled(true);
                break;
            case R.id.image_3:
                frame1.setVisibility(View.INVISIBLE);
                frame2.setVisibility(View.INVISIBLE);
                frame3.setVisibility(View.VISIBLE);
                frame4.setVisibility(View.INVISIBLE);
                ral1.setDrawingCacheEnabled(true);
                break;
            case R.id.image_4:
                frame1.setVisibility(View.INVISIBLE);
                frame2.setVisibility(View.INVISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                frame4.setVisibility(View.VISIBLE);
                ral1.setDrawingCacheEnabled(true);
                break;

            // Hat choices reuse the overlay view, so only one overlay can be pending: a hat
            // replaces a suit that was chosen but not yet confirmed.
            case R.id.hats_1:
                showIntAd();
                setimagesuit_dress_s.setVisibility(View.VISIBLE);
                setimagesuit_dress_s.setImageResource(R.drawable.frame1);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);

                ifSave = false;
                break;
            case R.id.hats_2:
                setimagesuit_dress_s.setVisibility(View.VISIBLE);
                setimagesuit_dress_s.setImageResource(R.drawable.frame2);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);

                ifSave = false;
                break;
            case R.id.hats_3:
                showIntAd();
                setimagesuit_dress_s.setVisibility(View.VISIBLE);
                setimagesuit_dress_s.setImageResource(R.drawable.frame3);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);

                ifSave = false;
                break;
            case R.id.hats_4:
                setimagesuit_dress_s.setVisibility(View.VISIBLE);
                setimagesuit_dress_s.setImageResource(R.drawable.frame4);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);

                ifSave = false;
                break;
            case R.id.hats_5:
                showIntAd();
                setimagesuit_dress_s.setVisibility(View.VISIBLE);
                setimagesuit_dress_s.setImageResource(R.drawable.frame5);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);

                ifSave = false;
                break;
            case R.id.hats_6:
                setimagesuit_dress_s.setVisibility(View.VISIBLE);
                setimagesuit_dress_s.setImageResource(R.drawable.frame6);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);

                ifSave = false;
                break;
            case R.id.hats_7:
                showIntAd();
                setimagesuit_dress_s.setVisibility(View.VISIBLE);
                setimagesuit_dress_s.setImageResource(R.drawable.frame7);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);

                ifSave = false;
                break;
            case R.id.hats_8:
                setimagesuit_dress_s.setVisibility(View.VISIBLE);
                setimagesuit_dress_s.setImageResource(R.drawable.frame8);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);

                ifSave = false;
                break;
            case R.id.hats_9:
                showIntAd();
                setimagesuit_dress_s.setVisibility(View.VISIBLE);
                setimagesuit_dress_s.setImageResource(R.drawable.frame9);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);

                ifSave = false;
                break;
            case R.id.hats_10:
                setimagesuit_dress_s.setVisibility(View.VISIBLE);
                setimagesuit_dress_s.setImageResource(R.drawable.frame10);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);

                ifSave = false;
                break;
            // Glass choices work the same way, each with its own drawable.
            case R.id.glass_1:
                showIntAd();
                setimagesuit_dress_s.setVisibility(View.VISIBLE);
                setimagesuit_dress_s.setImageResource(R.drawable.b);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);

                ifSave = false;
                break;
            case R.id.glass_2:
                setimagesuit_dress_s.setVisibility(View.VISIBLE);
                setimagesuit_dress_s.setImageResource(R.drawable.c);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);

                ifSave = false;
                break;
            case R.id.glass_3:
                showIntAd();
                setimagesuit_dress_s.setVisibility(View.VISIBLE);
                setimagesuit_dress_s.setImageResource(R.drawable.d);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);

                ifSave = false;
                break;
            case R.id.glass_4:
                setimagesuit_dress_s.setVisibility(View.VISIBLE);
                setimagesuit_dress_s.setImageResource(R.drawable.e);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);

                ifSave = false;
                break;
            case R.id.glass_5:
                showIntAd();
                setimagesuit_dress_s.setVisibility(View.VISIBLE);
                setimagesuit_dress_s.setImageResource(R.drawable.f);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);

                ifSave = false;
                break;
            case R.id.glass_6:
                setimagesuit_dress_s.setVisibility(View.VISIBLE);
                setimagesuit_dress_s.setImageResource(R.drawable.g);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);

                ifSave = false;
                break;
            case R.id.glass_7:
                showIntAd();
                setimagesuit_dress_s.setVisibility(View.VISIBLE);
                setimagesuit_dress_s.setImageResource(R.drawable.h);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);

                ifSave = false;
                break;
            case R.id.glass_8:
                setimagesuit_dress_s.setVisibility(View.VISIBLE);
                setimagesuit_dress_s.setImageResource(R.drawable.i);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);

                ifSave = false;
                break;
            case R.id.glass_9:
                showIntAd();
                setimagesuit_dress_s.setVisibility(View.VISIBLE);
                setimagesuit_dress_s.setImageResource(R.drawable.j);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);

                ifSave = false;
                break;
            case R.id.glass_10:
                setimagesuit_dress_s.setVisibility(View.VISIBLE);
                setimagesuit_dress_s.setImageResource(R.drawable.b);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);

                ifSave = false;
                break;
        }
        // A pending overlay needs the done button back, which the last "done" click hid.
        if (!ifSave) done.setVisibility(View.VISIBLE);
    }

    /**
     * Writes b as a PNG into a fixed folder at the root of external storage and, on success,
     * records the file for sharing. Any exception, including one from a null b, lands in the catch
     * block: the stack trace is printed, no toast appears, and counter and imagePath stay as they
     * were.
     */
    public void saveBitmap(Bitmap b) {
        File root = new File(Environment.getExternalStorageDirectory()
                + "/Ipl Photo Editor/");


        // If mkdirs cannot make the folder, opening the stream below throws FileNotFoundException,
        // which the catch block handles.
        if (!root.exists()) {
            root.mkdirs(); // this will create folder.
        }

        // The name comes from the current time in milliseconds; two saves within the same
        // millisecond get the same name, and the second overwrites the first.
        File file = new File(root, "IMG_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect; compress returns
            // false when the bitmap could not be written.
            boolean written = b.compress(Bitmap.CompressFormat.PNG, 100, fos);

            fos.flush();

            fos.close();
            // Success is shown, and sharing moved to the new file, only once it is fully written.
            if (written) {
                imagePath = file;
                Toast.makeText(this, "saved successfully", Toast.LENGTH_SHORT).show();
                counter++;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns ral1's drawing cache, which getDrawingCache builds when the cache is enabled. The
     * view owns this bitmap, and it can be null, for example when ral1 has zero width or height.
     */
    public Bitmap takeScreenshot() {


        // The cache is left enabled, so the returned bitmap stays in place until done disables the
        // cache.
        ral1.setDrawingCacheEnabled(true);
        return ral1.getDrawingCache();
    }


}
