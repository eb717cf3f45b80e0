/*
 * Supplies ViewPager pages, each showing one DialogModel with its Hindi and English text, actor,
 * category and movie year on a colour chosen by position. Each page offers copy, sharing, opening
 * the actor profile and a choice of text to open in PhotoActivity. Tapping the dialogue box opens
 * SwipeStackActivity with the full list and the page position; when the shared interstitial has
 * loaded it is shown first, and onAdClosed reloads the ad and navigates using selectedPosition.
 * instantiateItem adds each inflated page to the container and returns that view as its key, which
 * isViewFromObject and destroyItem rely on.
 */
package com.Caltavia.Govinda.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Caltavia.Govinda.Activites.ActorProfileActivity;
import com.Caltavia.Govinda.Activites.PhotoActivity;
import com.Caltavia.Govinda.Activites.SwipeStackActivity;
import com.Caltavia.Govinda.ModelClass.DialogModel;
import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.UtilClass.AppConstants;
import com.Caltavia.Govinda.UtilClass.AppUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class DialogPagerAdapter extends PagerAdapter {

    Context context;
    ArrayList<DialogModel> dialogs;
    /**
     * Loaded in the constructor and again by reloadAd after every close; one instance serves all
     * pages.
     */
    InterstitialAd interstitialAd;
    public AppUtils utils;
    String category;
    /**
     * Set when a tap shows the ad and read in onAdClosed, because the listener has no page
     * position of its own.
     */
    public int selectedPosition;

    public DialogPagerAdapter(final Context context, ArrayList<DialogModel> dialogs, final String category) {

        this.context = context;
        this.dialogs = dialogs;
        this.utils = new AppUtils(context);
        this.category = category;
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                reloadAd();
                Intent intent = new Intent(context, SwipeStackActivity.class);
                intent.putExtra("Selected_category",category);
                intent.putExtra("Selected_position", selectedPosition);
                Bundle bundle = new Bundle();
                // The captured constructor parameter is the same list the dialogs field holds, and
                // this class never reassigns that field, so the whole list is sent.
                bundle.putParcelableArrayList("Parcel_key_of_intent", dialogs);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public int getCount() {
        // Has no null check, so the list passed to the constructor must be non-null.
        return dialogs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup page = (ViewGroup) inflater.inflate(R.layout.single_raw_dialogues_scrolling, container, false);
        // The page is added to the container here, as PagerAdapter expects of instantiateItem;
        // destroyItem later removes this same view.
        container.addView(page);
        TextView tvDialogues_hindi, tvDialogues_english, tvActorName, tvMovieName, tvCategory;
        ImageView ivWhatsappShare, ivShare, ivFacebookShare, ivCopy, ivPhoto;
        LinearLayout llSingleRaw, llDialogBox;


        tvDialogues_hindi = (TextView) page.findViewById(R.id.tv_dialogues_hindi);
        tvDialogues_english = (TextView) page.findViewById(R.id.tv_dialogues_english);
        tvActorName = (TextView) page.findViewById(R.id.tv_actor_name);
        tvMovieName = (TextView) page.findViewById(R.id.tv_movie_name);
        tvCategory = (TextView) page.findViewById(R.id.tv_category);
        ivWhatsappShare = (ImageView) page.findViewById(R.id.iv_whatsapp_share);
        ivFacebookShare = (ImageView) page.findViewById(R.id.iv_facebook_share);
        ivShare = (ImageView) page.findViewById(R.id.iv_share);
        ivPhoto = (ImageView) page.findViewById(R.id.iv_photo);
        ivCopy = (ImageView) page.findViewById(R.id.iv_copy);
        llSingleRaw = (LinearLayout) page.findViewById(R.id.ll_single_raw);
        llDialogBox = (LinearLayout) page.findViewById(R.id.ll_dialog_box);


        tvDialogues_hindi.setText(dialogs.get(position).getHindiDialogue());
        tvDialogues_english.setText(dialogs.get(position).getEnglishDialogue());
        tvActorName.setText(dialogs.get(position).getActorName());

        tvActorName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,ActorProfileActivity.class);
                intent.putExtra("Actor_name",dialogs.get(position).getActorName());
                context.startActivity(intent);
            }
        });


        tvCategory.setText("(" + dialogs.get(position).getCategory() + ")");
        // The category is shown in parentheses and the movie line reads " | Movie (year)", with
        // AppUtils taking the year from the date.
        tvMovieName.setText(" | " + dialogs.get(position).getMovieName() + " (" + utils.getYearFromDate(dialogs.get(position).getDate()) + ")");



        ivCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Devices below Honeycomb use the older text ClipboardManager and others use
                // ClipData; both copy the Hindi text, a full stop, a newline and the English text.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager)  context.getSystemService(context.CLIPBOARD_SERVICE);
                    clipboard.setText(dialogs.get(position).getHindiDialogue()+".\n"+dialogs.get(position).getEnglishDialogue());
                } else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager)  context.getSystemService(context.CLIPBOARD_SERVICE);
                    android.content.ClipData clip = android.content.ClipData.newPlainText("Dialogues", dialogs.get(position).getHindiDialogue()+".\n"+dialogs.get(position).getEnglishDialogue());
                    clipboard.setPrimaryClip(clip);
                }
                utils.showLongToast(context.getResources().getString(R.string.copy_message));
            }
        });

        ivWhatsappShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, dialogs.get(position).getHindiDialogue());
                    // setPackage restricts the share to one app; if it is missing, startActivity
                    // throws and the catch shows a toast instead.
                    shareIntent.setPackage("com.whatsapp");
                    context.startActivity(shareIntent);

                }catch (Exception e){
                    e.printStackTrace();
                    utils.showShortToast(context.getResources().getString(R.string.no_whatsapp_app));
                }
            }
        });

        ivFacebookShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, dialogs.get(position).getHindiDialogue());
                    // Works like the previous share but is limited to a different single package,
                    // with its own toast when that app is absent.
                    shareIntent.setPackage("com.facebook.katana");
                    context.startActivity(shareIntent);
                }catch (Exception e){
                    e.printStackTrace();
                    utils.showShortToast(context.getResources().getString(R.string.no_facebook_app));

                }
            }
        });

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, dialogs.get(position).getHindiDialogue());
                    // The chooser lets the user pick any app that accepts plain text; only the
                    // Hindi text is sent.
                    context.startActivity(Intent.createChooser(shareIntent, "Share via"));
                }catch (Exception e){
                    e.printStackTrace();
                    utils.showShortToast(context.getResources().getString(R.string.no_sharing_app));
                }
            }
        });

        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogueChooser(position);
            }
        });

        //  background color
        llSingleRaw.setBackgroundColor(page.getResources().
                getColor(AppConstants.colorPalette.get(position % AppConstants.colorPalette.size())));

        // The background set just above goes on llSingleRaw and cycles through the palette by
        // position modulo its size, so with 5 colours page 7 uses index 2.
        llDialogBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With a loaded ad, selectedPosition is stored for onAdClosed to use after the ad
                // closes; otherwise SwipeStackActivity opens at once with the same extras.
                if(interstitialAd.isLoaded()){
                    interstitialAd.show();
                    selectedPosition = position;
                }

                else {

                    Intent intent = new Intent(context, SwipeStackActivity.class);
                    intent.putExtra("Selected_category",category);
                    intent.putExtra("Selected_position", position);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("Parcel_key_of_intent", dialogs);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }

            }
        });

        return page;
    }

    public void showDialogueChooser(final int position){
        CharSequence[] charSequence;
        // Each option is cut to at most 60 characters plus an ellipsis, so a 100-character text
        // shows its first 60 and a 40-character text shows all 40; choice 0 sends the Hindi text
        // and choice 1 the English text.
        charSequence = new CharSequence[]{dialogs.get(position).getHindiDialogue().substring(0, dialogs.get(position).getHindiDialogue().length() < 60 ? dialogs.get(position).getHindiDialogue().length() : 60) + "\u2026",
                dialogs.get(position).getEnglishDialogue().substring(0, dialogs.get(position).getEnglishDialogue().length() < 60 ? dialogs.get(position).getEnglishDialogue().length() : 60) + "\u2026"};
        AlertDialog.Builder alertDialogue = new AlertDialog.Builder(context);
        alertDialogue.setTitle(context.getResources().getString(R.string.select_dialogues));
        alertDialogue.setItems(charSequence, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(context, PhotoActivity.class);
                if(which==0) {
                    intent.putExtra("selected_dialogue", dialogs.get(position).getHindiDialogue());
                    intent.putExtra("position_for_color", position);
                    context.startActivity(intent);
                }
                if(which==1) {
                    intent.putExtra("selected_dialogue", dialogs.get(position).getEnglishDialogue());
                    intent.putExtra("position_for_color", position);
                    context.startActivity(intent);

                }
            }
        });
        alertDialogue.show();
    }

    /**
     * Also called from onAdClosed, so a consumed ad is replaced before the next tap.
     */
    public void reloadAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned as the key for this position.
        container.removeView((View) object);
    }

}
