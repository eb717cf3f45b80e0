/*
 * Binds dialogue cards for a swipe stack. Each card shows a dialogue's Hindi and English text, its
 * actor, category, and movie with year, on a background colour picked by position. Card buttons
 * copy both texts, share the Hindi text, or open the actor's profile. The photo button shows an
 * interstitial ad when one is loaded, then opens a chooser that starts PhotoActivity with the
 * picked text. Tasks posted after layout compare the dialogue box height with the scroll view
 * height to turn scrolling on or off.
 */
package com.Caltavia.Govinda.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Caltavia.Govinda.Activites.ActorProfileActivity;
import com.Caltavia.Govinda.Activites.PhotoActivity;
import com.Caltavia.Govinda.CustomClass.MyScrollView;
import com.Caltavia.Govinda.ModelClass.DialogModel;
import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.UtilClass.AppConstants;
import com.Caltavia.Govinda.UtilClass.AppUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class SwipeStackAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<DialogModel> dialogues;
    AppUtils appUtil;
    String tag = "_Swipe_stack_adapter";
    /**
     * These heights are written by the tasks posted in getView and are shared by all cards. Each
     * card's check therefore uses whatever scroll height was measured last.
     */
    int scrollHeight = 0;
    int boxHeight = 0;

    InterstitialAd interstitialAd;
    /**
     * Records the card whose photo button showed the ad, so that onAdClosed opens the chooser for
     * that card.
     */
    public int selectedPosition;

    float offset = 0;
    float maxOffset = 30;

    public SwipeStackAdapter(Context context, ArrayList<DialogModel> dialogues) {
        this.context = context;
        this.dialogues = dialogues;
        appUtil = new AppUtils(context);
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A new ad is requested before the chooser opens, so a later tap can show one.
                reloadAd();
                showDialogueChooser(selectedPosition);
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    public void reloadAd(){

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    public void showDialogueChooser(final int position) {

        // Each option is the first 60 characters of one text, or the whole text if it is shorter,
        // followed by an ellipsis. A 100-character line becomes 60 characters plus the ellipsis; a
        // 20-character line stays whole and also gets the ellipsis. Index 0 is Hindi and 1 is
        // English, matching the checks in onClick.
        final CharSequence[] items = {dialogues.get(position).getHindiDialogue().substring(0, dialogues.get(position).getHindiDialogue().length() < 60 ? dialogues.get(position).getHindiDialogue().length() : 60) + "\u2026",
                dialogues.get(position).getEnglishDialogue().substring(0, dialogues.get(position).getEnglishDialogue().length() < 60 ? dialogues.get(position).getEnglishDialogue().length() : 60) + "\u2026"};

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.select_dialogues));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

                // The full chosen text goes under "selected_dialogue". The card position, which
                // here also picks the card colour, goes under "position_for_color".
                Intent mIntent = new Intent(context, PhotoActivity.class);

                if (item == 0) {
                    mIntent.putExtra("selected_dialogue", dialogues.get(position).getHindiDialogue());
                    mIntent.putExtra("position_for_color", position);
                    context.startActivity(mIntent);
                }
                if (item == 1) {
                    mIntent.putExtra("selected_dialogue", dialogues.get(position).getEnglishDialogue());
                    mIntent.putExtra("position_for_color", position);
                    context.startActivity(mIntent);
                }

            }
        });
        builder.show();
    }

    @Override
    public int getCount() {
        return dialogues.size();
    }


    @Override
    public Object getItem(int position) {
        return dialogues.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the id.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // Recycled views are reused, so every text and listener below is set again on each bind to
        // replace those of the previous card.
        if (view == null) {

            view = LayoutInflater.from(context).inflate(R.layout.card_content, viewGroup, false);
        }

        final TextView tv_dialogues_hindi = (TextView) view.findViewById(R.id.tv_dialogues_hindi);
        final TextView tv_dialogues_english = (TextView) view.findViewById(R.id.tv_dialogues_english);
        TextView tv_actor_name = (TextView) view.findViewById(R.id.tv_actor_name);
        TextView tv_movie_name = (TextView) view.findViewById(R.id.tv_movie_name);
        TextView tv_category = (TextView) view.findViewById(R.id.tv_category);
        ImageView iv_whatsapp_Share = (ImageView) view.findViewById(R.id.iv_whatsapp_share);
        ImageView iv_facebook_share = (ImageView) view.findViewById(R.id.iv_facebook_share);
        ImageView iv_share = (ImageView) view.findViewById(R.id.iv_share);
        TextView tv_photo_dialogues = (TextView) view.findViewById(R.id.tv_photo_dialogues);
        ImageView iv_copy = (ImageView) view.findViewById(R.id.iv_copy);
        final LinearLayout ll_single_raw = (LinearLayout) view.findViewById(R.id.ll_single_raw);
        final LinearLayout ll_dialog_box = (LinearLayout) view.findViewById(R.id.ll_dialog_box);


        final MyScrollView sv_dialogues = (MyScrollView) view.findViewById(R.id.scrollView);

        tv_dialogues_hindi.setText(dialogues.get(position).getHindiDialogue());
        tv_dialogues_english.setText(dialogues.get(position).getEnglishDialogue());
        tv_actor_name.setText(dialogues.get(position).getActorName());
        tv_category.setText("(" + dialogues.get(position).getCategory() + ")");
        // Produces " | Movie (year)", with the year passed through getYearFromDate.
        tv_movie_name.setText(" | " + dialogues.get(position).getMovieName() + " (" + appUtil.getYearFromDate(dialogues.get(position).getDate()) + ")");

        tv_actor_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ActorProfileActivity.class);
                intent.putExtra("Actor_name", dialogues.get(position).getActorName());
                context.startActivity(intent);

            }
        });

        iv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Below API 11 the older text ClipboardManager is used; otherwise a plain-text
                // ClipData labelled "Dialogues". Both copy the Hindi and English texts joined by
                // ". ".
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {

                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(dialogues.get(position).getHindiDialogue() + ". " + dialogues.get(position).getEnglishDialogue());
                } else {

                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    android.content.ClipData clip = android.content.ClipData.newPlainText("Dialogues", dialogues.get(position).getHindiDialogue() + ". " + dialogues.get(position).getEnglishDialogue());
                    clipboard.setPrimaryClip(clip);
                }
                appUtil.showLongToast(context.getResources().getString(R.string.copy_message));

            }
        });

        tv_dialogues_hindi.post(new Runnable() {
            @Override
            public void run() {

                // line counts are checked, but no layout change is applied
                if (tv_dialogues_hindi.getLineCount() <= 6 && tv_dialogues_english.getLineCount() > 6) {
                }
            }
        });

        //assigning background colors in cards

        ll_single_raw.setBackgroundColor(
                view.getResources().getColor(
                        AppConstants.colorPalette.get(position % AppConstants.colorPalette.size())));

        iv_whatsapp_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The share is limited to the package given in setPackage. If that app is
                    // absent, startActivity throws, and the catch shows a toast instead.
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, dialogues.get(position).getHindiDialogue());
                    sendIntent.setPackage("com.whatsapp");
                    context.startActivity(sendIntent);
                } catch (Exception e) {

                    e.printStackTrace();
                    appUtil.showShortToast(context.getResources().getString(R.string.no_whatsapp_app));
                }

            }
        });

        iv_facebook_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Works like the previous button, with a different target package and a different
                // toast.
                try {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, dialogues.get(position).getHindiDialogue());
                    sendIntent.setPackage("com.facebook.katana");
                    context.startActivity(sendIntent);
                } catch (Exception e) {

                    e.printStackTrace();
                    appUtil.showShortToast(context.getResources().getString(R.string.no_facebook_app));
                }
            }
        });

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                try {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, dialogues.get(position).getHindiDialogue());
                    // A chooser lists every app that accepts plain text; only the Hindi text is
                    // sent.
                    context.startActivity(Intent.createChooser(sendIntent, "Share via"));

                } catch (Exception e) {

                    e.printStackTrace();
                    appUtil.showShortToast(context.getResources().getString(R.string.no_sharing_app));
                }
            }
        });

        tv_photo_dialogues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With a loaded ad, the chooser opens from onAdClosed once the ad is dismissed;
                // otherwise it opens at once.
                if (interstitialAd.isLoaded()){
                    interstitialAd.show();
                    selectedPosition = position;
                }
                else{
                    showDialogueChooser(position);
                }
            }
        });

        // Heights are known only after layout, so both reads are posted. The scroll view task is
        // posted first. If the scroll height is still 0 when the box task runs, the scrolling
        // setting is left unchanged.
        sv_dialogues.post(new Runnable() {
            @Override
            public void run() {

                scrollHeight = sv_dialogues.getHeight();
            }
        });

        ll_dialog_box.post(new Runnable() {
            @Override
            public void run() {

                boxHeight = ll_dialog_box.getHeight();

                if (scrollHeight != 0) {
                    // For example, a 900 px box inside a 600 px scroll view turns scrolling on,
                    // and a 400 px box turns it off.
                    if (boxHeight > scrollHeight) {

                        sv_dialogues.setScrolling(true);
                    } else {
                        sv_dialogues.setScrolling(false);
                    }
                }

            }
        });


        return view;
    }
}
