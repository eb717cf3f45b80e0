/*
 * Binds a list of DialogModel entries to list rows. Each row shows the Hindi and English text, the
 * actor, the movie with its year and the category, on a background colour chosen by position.
 * Tapping a row opens ViewPagerActivity with the current list and the tapped position. When an
 * interstitial has loaded, the ad is shown first: the tap stores selectedPosition, and onAdClosed
 * reads it and reloads the next ad. The favourite icon mirrors the rows held in
 * ServiceDatabaseHelper and toggles them on tap, while createFilter swaps the dialogs field for a
 * matching subset and keeps the first full list in unfilteredDialogs.
 */
package com.Caltavia.Govinda.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Caltavia.Govinda.Activites.ActorProfileActivity;
import com.Caltavia.Govinda.Activites.PhotoActivity;
import com.Caltavia.Govinda.Activites.ViewPagerActivity;
import com.Caltavia.Govinda.CustomClass.TutorialPrefs;
import com.Caltavia.Govinda.CustomClass.tooltip.TooltipBuilder;
import com.Caltavia.Govinda.ModelClass.DialogModel;
import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.UtilClass.AppConstants;
import com.Caltavia.Govinda.UtilClass.AppUtils;
import com.Caltavia.Govinda.database.ServiceDatabaseHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class DialogAdapter extends BaseAdapter {
    // Declare variables
    Activity activity;
    /**
     * Created and first loaded in the constructor, and shared by every row, so one loaded ad
     * serves whichever row is tapped first; reloadAd refills it after each close.
     */
    InterstitialAd interstitialAd;
    private String category;
    private ArrayList<DialogModel> dialogs;
    /**
     * Null until the first filtering pass, which stores the list held at that moment; every later
     * query searches this stored list rather than the already narrowed dialogs.
     */
    private List<DialogModel> unfilteredDialogs;
    private ServiceDatabaseHelper favoriteStore;
    private AppUtils utils;
    /**
     * Tag values for the favourite ImageView; the click handler compares the view's tag with
     * noFavTag by reference, which matches because only these two field objects are ever set as
     * tags.
     */
    private String favTag = "fav";
    private String noFavTag = "no_fav";
    private int favIconRes;
    private int blankFavIconRes;
    /**
     * Position of the row whose tap showed the interstitial; onAdClosed reads it to open the
     * viewer at that row, since the ad listener has no position of its own.
     */
    public int selectedPosition;

    /**
     * The ad load starts at the end of construction, so a row tapped before the request completes
     * finds isLoaded false and goes straight to the viewer.
     */
    public DialogAdapter(final Activity activity, final ArrayList<DialogModel> dialogs, final String category) {
        this.activity = activity;
        this.dialogs = dialogs;
        this.utils = new AppUtils(this.activity);
        this.favoriteStore = new ServiceDatabaseHelper(activity);
        this.favIconRes = R.drawable.vac_favorite;
        this.blankFavIconRes = R.drawable.vac_favorite_blank;
        this.category = category;
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getResources().getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Requests a fresh ad before navigating, so a later row tap can show one again.
                reloadAd();
                Intent intent = new Intent(activity, ViewPagerActivity.class);
                intent.putExtra("Selected_category", category);
                intent.putExtra("Selected_position", selectedPosition);
                Bundle bundle = new Bundle();
                // Reads the current dialogs field rather than the constructor parameter, so after
                // filtering the viewer gets the narrowed list, which is the list selectedPosition
                // indexes.
                bundle.putParcelableArrayList("Parcel_key_of_intent", DialogAdapter.this.dialogs);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    // CHOOSE DIALOGUE-->

    private void showDialogueChooser(final int position){
        CharSequence[] charSequence;
        // Each option is cut to at most 60 characters and always ends with an ellipsis: a
        // 100-character text shows its first 60 characters, while a 40-character text shows all
        // 40, both followed by the ellipsis.
        charSequence = new CharSequence[]{dialogs.get(position).getHindiDialogue().substring(0, dialogs.get(position).getHindiDialogue().length() < 60 ? dialogs.get(position).getHindiDialogue().length() : 60) + "\u2026",
                dialogs.get(position).getEnglishDialogue().substring(0, dialogs.get(position).getEnglishDialogue().length() < 60 ? dialogs.get(position).getEnglishDialogue().length() : 60) + "\u2026"};
        AlertDialog.Builder alertDialogue = new AlertDialog.Builder(activity);
        alertDialogue.setTitle(activity.getResources().getString(R.string.select_dialogues));
        alertDialogue.setItems(charSequence, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(activity, PhotoActivity.class);
                // Index 0 is the Hindi option and 1 the English one, matching the array order
                // above; the row position goes along so PhotoActivity can pick the colour.
                if(which==0) {
                    intent.putExtra("selected_dialogue", dialogs.get(position).getHindiDialogue());
                    intent.putExtra("position_for_color", position);
                    activity.startActivity(intent);
                }
                if(which==1) {
                    intent.putExtra("selected_dialogue", dialogs.get(position).getEnglishDialogue());
                    intent.putExtra("position_for_color", position);
                    activity.startActivity(intent);
                }
            }
        });
        alertDialogue.show();
    }

    // GET EXISTING FAV LISTS-->

    private void updateFavoriteIcon(ImageView fav, ArrayList<DialogModel> dialogs, int position){
        try {
            for (int i = 0; i < favoriteStore.getFavourites().size(); i++) {
                if (favoriteStore.getFavourites().get(i).getId() == dialogs.get(position).id) {
                    fav.setTag(favTag);
                    fav.setImageResource(favIconRes);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Also called from onAdClosed; loadAd replaces the consumed ad so that isLoaded can become
     * true again.
     */
    public void reloadAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

    }

    // TUTORIAL TOOLTIP-->

    private void  showTutorialTooltip(TextView view) {
        // Second and last step of the tutorial, attached to the actor name; tapping Ok or touching
        // outside dismisses it, and nothing follows.
        final TooltipBuilder tooltipBuilder = TooltipBuilder.create(activity);
        // applyDimension turns dp into pixels by display density, so a radius of 5dp at density
        // 2.0 becomes 10 pixels and padding of 8dp becomes 16.
        tooltipBuilder
                .attachTo(view)
                .setBackgroundColor(0xee4d4d4d)
                .setBorderColor(0xcc8e8e8e)
                .setRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, activity.getResources().getDisplayMetrics()))
                .setPadding(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, activity.getResources().getDisplayMetrics()))
                .setLayout(R.layout.description_actor_name, Gravity.CENTER)
                .setCancelable(true)
                .setOutSideTouchHideListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        tooltipBuilder.dismiss();
                        return false;
                    }
                });
        tooltipBuilder.setOnClickListener(R.id.tv_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tooltipBuilder.dismiss();
            }
        });
        tooltipBuilder.show();
    }

    public Filter createFilter(){
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<DialogModel> filtered = new ArrayList<>();
                // Captures the full list once. publishResults later replaces dialogs, so this
                // capture has to happen on the first pass or the original list could no longer be
                // searched.
                if (unfilteredDialogs == null) unfilteredDialogs = dialogs;
                if(constraint != null) {
                    if (unfilteredDialogs != null && unfilteredDialogs.size() > 0) {
                        for (DialogModel dialog : unfilteredDialogs) {
                            // Each field is lowercased before the contains test while the
                            // constraint is used as given, so a lowercase query such as "babu"
                            // matches a movie named "Raja Babu". A dialogue is added once even
                            // when several fields match.
                            if (dialog.getHindiDialogue().toLowerCase().contains(constraint.toString())
                                    || dialog.getCategory().toLowerCase().contains(constraint.toString())
                                    || dialog.getEnglishDialogue().toLowerCase().contains(constraint.toString())
                                    || dialog.getDate().toLowerCase().contains(constraint.toString())
                                    || dialog.getMovieName().toLowerCase().contains(constraint.toString())
                                    || dialog.getActorName().toLowerCase().contains(constraint.toString())) {
                                filtered.add(dialog);
                            }
                        }
                    }
                    results.values = filtered;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // An empty match list leaves the previously shown rows in place instead of
                // clearing the list.
                if(((ArrayList<DialogModel>)results.values).size() >0) {
                    dialogs = (ArrayList<DialogModel>) results.values;
                    notifyDataSetChanged();
                }
            }
        };
        return filter;
    }

    @Override
    public int getCount() {
        // Returns 0 when dialogs.size() throws, for example while dialogs is null.
        int len = 0;
        try {
            len = dialogs.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return len;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Declare Variables
        View itemView;
        TextView tvDialogues_hindi;
        TextView tvDialogues_english;
        TextView tvActorName, tvMovieName, tvCategory;
        ImageView ivShare, ivCopy, ivFavor, ivWhatsappShare, ivPhoto;
        LinearLayout llDialogBox;

        LayoutInflater inflater = LayoutInflater.from(activity);
        // A new row view is inflated on every call, so each listener below captures this call's
        // final position and views.
        itemView = inflater.inflate(R.layout.single_raw_dialogues_list, parent, false);

        tvDialogues_hindi = (TextView) itemView.findViewById(R.id.tv_dialogues_hindi);
        tvDialogues_english = (TextView) itemView.findViewById(R.id.tv_dialogues_english);
        tvActorName = (TextView) itemView.findViewById(R.id.tv_actor_name);
        llDialogBox = (LinearLayout) itemView.findViewById(R.id.ll_dialog_box);
        tvMovieName = (TextView) itemView.findViewById(R.id.tv_movie_name);
        tvCategory = (TextView) itemView.findViewById(R.id.tv_category);
        ivWhatsappShare = (ImageView) itemView.findViewById(R.id.iv_whatsapp_share);
        ivShare = (ImageView) itemView.findViewById(R.id.iv_share);
        ivCopy = (ImageView) itemView.findViewById(R.id.iv_copy);
        ivFavor = (ImageView) itemView.findViewById(R.id.iv_favourite);
        ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
        tvDialogues_hindi.setText(dialogs.get(position).getHindiDialogue());
        tvDialogues_english.setText(dialogs.get(position).getEnglishDialogue());
        // The category is wrapped in parentheses and the movie line reads " | Movie (year)", with
        // AppUtils taking the year from the dialogue's date.
        tvCategory.setText("(" + dialogs.get(position).getCategory() + ")");
        tvActorName.setText(dialogs.get(position).getActorName());
        tvMovieName.setText(" | " + dialogs.get(position).getMovieName() + " (" + utils.getYearFromDate(dialogs.get(position).getDate()) + ")");

        // Sets the default state first, so that updateFavoriteIcon only has to switch rows that
        // match a stored favourite.
        ivFavor.setTag(noFavTag);
        ivCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Devices below Honeycomb use the older text ClipboardManager and newer ones use
                // ClipData; both copy the Hindi text, a full stop, a newline and the English text.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager)  activity.getSystemService(activity.CLIPBOARD_SERVICE);
                    clipboard.setText(dialogs.get(position).getHindiDialogue()+".\n"+dialogs.get(position).getEnglishDialogue());
                } else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager)  activity.getSystemService(activity.CLIPBOARD_SERVICE);
                    android.content.ClipData clip = android.content.ClipData.newPlainText("Dialogues", dialogs.get(position).getHindiDialogue()+".\n"+dialogs.get(position).getEnglishDialogue());
                    clipboard.setPrimaryClip(clip);
                }
                utils.showLongToast(activity.getResources().getString(R.string.copy_message));
            }
        });

        updateFavoriteIcon(ivFavor, dialogs, position);

        tvActorName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity,ActorProfileActivity.class);
                intent.putExtra("Actor_name",dialogs.get(position).getActorName());
                activity.startActivity(intent);
            }
        });

        ivWhatsappShare.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // setPackage limits the share to a single app; if that app is not installed,
                // startActivity throws and the catch shows a toast instead.
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, dialogs.get(position).getHindiDialogue());
                    shareIntent.setPackage("com.whatsapp");
                    activity.startActivity(shareIntent);
                }catch (Exception e){
                    e.printStackTrace();
                    utils.showShortToast(activity.getResources().getString(R.string.no_whatsapp_app));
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
                    // The chooser lists every app that accepts plain text; only the Hindi text is
                    // shared.
                    activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
                }catch (Exception e){
                    e.printStackTrace();
                    utils.showShortToast(activity.getResources().getString(R.string.no_sharing_app));
                }
            }
        });

        ivFavor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles on the view's tag rather than by querying the database: a row tagged
                // noFavTag inserts the full record and switches to the filled icon, and any other
                // row deletes its record by id and shows the blank icon.
                if (ivFavor.getTag() == noFavTag) {
                    favoriteStore.insertFavourite(dialogs.get(position).getId(),dialogs.get(position).movieId,dialogs.get(position).getMovieName(),dialogs.get(position).getHindiDialogue(),
                            dialogs.get(position).getEnglishDialogue(),dialogs.get(position).getActorName(),dialogs.get(position).getCategory(),
                            dialogs.get(position).getDate(),dialogs.get(position).getModifiedDate());
                    // Make current icon as favorite
                    ivFavor.setTag(favTag);
                    ivFavor.setImageResource(favIconRes);
                } else {
                    favoriteStore.deleteFavourite(dialogs.get(position).getId());

                    // Remove current icon from favorite
                    ivFavor.setTag(noFavTag);
                    ivFavor.setImageResource(blankFavIconRes);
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
        llDialogBox.setBackgroundColor(itemView.getResources().
                getColor(AppConstants.colorPalette.get(position % AppConstants.colorPalette.size())));

        // The background set just above cycles through AppConstants.colorPalette by position
        // modulo the palette size, so with 5 colours row 7 uses index 2.
        llDialogBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // selectedPosition is set after show(), which still works because onAdClosed reads
                // it only once the user closes the ad; with no loaded ad the viewer opens at once
                // with the same extras.
                if(interstitialAd.isLoaded()){
                    interstitialAd.show();
                    selectedPosition = position;
                }
                else {

                    Intent intent = new Intent(activity, ViewPagerActivity.class);
                    intent.putExtra("Selected_category",category);
                    intent.putExtra("Selected_position", position);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("Parcel_key_of_intent", dialogs);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }

            }
        });

        // Tooltip

        if(position == 0 &&  TutorialPrefs.isTutorialEnabled(activity) &&  !TutorialPrefs.isPhotoTooltipShown(activity)){
            // The flag is stored before the tooltip appears, so later getView calls for row 0,
            // such as during scrolling or after notifyDataSetChanged, do not show it again.
            TutorialPrefs.setPhotoTooltipShown(activity, true);

            final TooltipBuilder photoTooltip = TooltipBuilder.create(activity);
            // The 24dp offset is converted to pixels by display density, giving 48 pixels at
            // density 2.0.
            photoTooltip
                    .attachTo(ivPhoto)
                    .setBackgroundColor(0xee4d4d4d)
                    .setBorderColor(0xcc8e8e8e)
                    .setRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, activity.getResources().getDisplayMetrics()))
                    .setPadding(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, activity.getResources().getDisplayMetrics()))
                    .setLayout(R.layout.description_photo_dialogues, Gravity.BOTTOM)
                    .setCancelable(true)
                    .setOffset((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, activity.getResources().getDisplayMetrics()))
                    .setOutSideTouchHideListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // A touch outside or Next moves the tutorial on to the actor-name
                            // tooltip, while Skip ends it after this step.
                            photoTooltip.dismiss();
                            showTutorialTooltip(tvActorName);
                            return false;
                        }
                    });
            photoTooltip.setOnClickListener(R.id.tv_skip, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    photoTooltip.dismiss();
                }
            });
            photoTooltip.setOnClickListener(R.id.tv_next, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    photoTooltip.dismiss();
                    showTutorialTooltip(tvActorName);
                }
            });
            photoTooltip.show();
        }

        return itemView;
    }
}
