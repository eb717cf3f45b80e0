/*
 * Fills a list with dialogue rows, each showing the Hindi and English text, actor, movie with year
 * and category on a background picked from a shared palette, with buttons that copy, share,
 * unfavourite, or turn the dialogue into a photo. Tapping a row shows an interstitial ad when one
 * is loaded and opens the pager when it closes, or opens the pager at once otherwise. The ad
 * callback reads selectedPosition, which the tap stores. getFilter swaps the shown list for a
 * filtered one and keeps the first full list in unfilteredDialogues, so later searches and
 * favourite removals still reach every row.
 */
package com.Caltavia.Govinda.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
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

public class DialogueAdapter extends BaseAdapter  {
    Context context;
    private AppUtils utils;
    /**
     * The list currently shown. getFilter replaces it with a filtered list, and the favourite
     * button removes rows from it in place, so a position captured by a row's listeners refers to
     * this list as it was when the row was bound.
     */
    private ArrayList<DialogModel> dialogues;
    private ServiceDatabaseHelper favourites;
    private String category;
    InterstitialAd interstitialAd;
    /**
     * Position of the last row tapped while an ad was ready; onAdClosed reads it to open the pager
     * at that row.
     */
    public int selectedPosition;

    public DialogueAdapter(final Context context, final ArrayList<DialogModel> dialogues, final String category) {
        this.context = context;
        this.dialogues = dialogues;
        utils = new AppUtils(context);
        favourites = new ServiceDatabaseHelper(context);
        this.category = category;

        // The ad starts loading here and again after each close, so isLoaded() is true only once a
        // load has finished; until then a tap opens the pager with no ad.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next ad, then open the pager at the position that was tapped
                reloadAd();
                Intent intent = new Intent(context, ViewPagerActivity.class);
                intent.putExtra("Selected_category", category);
                intent.putExtra("Selected_position", selectedPosition);
                Bundle bundle = new Bundle();
                // The whole current list goes to the pager, which is possible because DialogModel
                // is Parcelable; after filtering, this is the filtered list.
                bundle.putParcelableArrayList("Parcel_key_of_intent", DialogueAdapter.this.dialogues);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    public void reloadAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public int getCount() {
        int count = 0;
        // The size call is wrapped so that a null list gives a count of 0 instead of throwing.
        try {
            count = dialogues.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public Object getItem(final int position) {
        // getItem and getItemId return fixed values; rows read dialogues directly by position
        // instead.
        return null;
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so each row's
        // listeners capture this call's position fresh.
        View view = LayoutInflater.from(context).inflate(R.layout.single_raw_dialogues_list, parent, false);
        final TextView hindiDialogue = (TextView) view.findViewById(R.id.tv_dialogues_hindi);
        final TextView englishDialogue = (TextView) view.findViewById(R.id.tv_dialogues_english);
        LinearLayout dialogContainer = (LinearLayout) view.findViewById(R.id.ll_dialog_box);
        TextView actorName = (TextView) view.findViewById(R.id.tv_actor_name);
        TextView movieName = (TextView) view.findViewById(R.id.tv_movie_name);
        TextView category = (TextView) view.findViewById(R.id.tv_category);
        ImageView whatsAppShare = (ImageView) view.findViewById(R.id.iv_whatsapp_share);
        ImageView shareAct = (ImageView) view.findViewById(R.id.iv_share);
        ImageView copy = (ImageView) view.findViewById(R.id.iv_copy);
        ImageView favouriteIcon = (ImageView) view.findViewById(R.id.iv_favourite);
        ImageView photo = (ImageView) view.findViewById(R.id.iv_photo);

        hindiDialogue.setText(dialogues.get(position).getHindiText());
        englishDialogue.setText(dialogues.get(position).getEnglishText());
        actorName.setText(dialogues.get(position).getActorName());
        category.setText("("+dialogues.get(position).getCategory()+")");
        // The movie line is the name plus the year that utils.getYearFromDate takes from the
        // dialogue date, in the form " | Name (year)".
        movieName.setText(" | "+dialogues.get(position).getMovieName()+" ("+utils.getYearFromDate(dialogues.get(position).getDate())+")");
        // Every row gets the same favourite drawable; a click on it removes the dialogue from
        // favourites.
        favouriteIcon.setImageResource(R.drawable.vac_favorite);


        actorName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActorProfileActivity.class);
                intent.putExtra("Actor_name", dialogues.get(position).getActorName());
                context.startActivity(intent);
            }
        });

        copy.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // Below Honeycomb only the older android.text clipboard exists, so the text is set
                // directly; newer releases wrap it in a plain-text ClipData labelled "Dialogues".
                // Both paths copy the Hindi text, a period and a newline, then the English text.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(dialogues.get(position).getHindiText()+".\n"+dialogues.get(position).getEnglishText());
                }else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    android.content.ClipData clip = android.content.ClipData.newPlainText("Dialogues", dialogues.get(position).getHindiText()+".\n"+dialogues.get(position).getEnglishText());
                    clipboard.setPrimaryClip(clip);
                }
                utils.showLongToast(context.getResources().getString(R.string.copy_message));
            }
        });

        whatsAppShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                    whatsappIntent.setType("text/plain");
                    whatsappIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, dialogues.get(position).getHindiText());
                    // Pinning the package sends the Hindi text straight to WhatsApp; if no such
                    // app is installed, startActivity throws and the catch shows the no-WhatsApp
                    // toast.
                    whatsappIntent.setPackage("com.whatsapp");

                    context.startActivity(whatsappIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    utils.showShortToast(context.getResources().getString(R.string.no_whatsapp_app));
                }
            }
        });

        shareAct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, dialogues.get(position).getHindiText());
                    // The chooser lets the user pick any app that handles text/plain; only the
                    // Hindi text is shared.
                    context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                } catch (Exception e) {
                    e.printStackTrace();
                    utils.showShortToast(context.getResources().getString(R.string.no_sharing_app));
                }
            }
        });

        // Removes the dialogue from the database, then from the list shown and from the unfiltered
        // source list; the two stay in step only while positions match the list.
        favouriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The database delete uses the dialogue id, which is read before the removal below
                // shifts positions.
                favourites.deleteFavourite(dialogues.get(position).getId());
                // The model object is removed from the full list by equality before the shown list
                // loses it by index. When both fields reference the same list, the extra removal
                // is skipped so that only one row goes.
                if (unfilteredDialogues != null && unfilteredDialogues != dialogues) unfilteredDialogues.remove(dialogues.get(position));
                dialogues.remove(position);
                notifyDataSetChanged();
            }
        });

        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogueChooser(position);
            }
        });

        // Colours cycle by position: with a palette of 5 entries, row 7 gets entry 7 % 5 = 2, so
        // the pattern repeats every palette-length rows.
        dialogContainer.setBackgroundColor(view.getResources().getColor(AppConstants.colorPalette.get(position % AppConstants.colorPalette.size()).intValue()));

        dialogContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an ad ready, the pager opens from onAdClosed using selectedPosition;
                // without one it opens here. Both paths put the same three extras.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    selectedPosition = position;
                }else {
                    Intent intent = new Intent(context, ViewPagerActivity.class);
                    intent.putExtra("Selected_category", DialogueAdapter.this.category);
                    intent.putExtra("Selected_position", position);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("Parcel_key_of_intent", dialogues);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });

        return view;
    }

    public void showDialogueChooser(final int position) {
        // Each option is at most the first 60 characters followed by an ellipsis. A 45-character
        // text shows in full with "…" appended, and a 100-character text shows characters 0 to 59
        // then "…".
        String hindiOption = dialogues.get(position).getHindiText().substring(0, dialogues.get(position).getHindiText().length() < 60? dialogues.get(position).getHindiText().length():60)+"…";
        String englishOption = dialogues.get(position).getEnglishText().substring(0, dialogues.get(position).getEnglishText().length() < 60? dialogues.get(position).getEnglishText().length():60)+"…";
        final CharSequence[] items = {hindiOption, englishOption};

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.select_dialogues));
        // Item 0 is the Hindi option and item 1 the English one, matching the order of items.
        // PhotoActivity gets the full text, not the shortened label, plus the row position for
        // choosing its colour.
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                Intent intent = new Intent(context, PhotoActivity.class);
                if (item == 0) {
                    intent.putExtra("selected_dialogue", dialogues.get(position).getHindiText());
                    intent.putExtra("position_for_color", position);
                    context.startActivity(intent);
                }
                if (item == 1) {
                    intent.putExtra("selected_dialogue", dialogues.get(position).getEnglishText());
                    intent.putExtra("position_for_color", position);
                    context.startActivity(intent);
                }
            }
        });
        builder.show();
    }

    /**
     * The full list to filter against. It is set to the shown list on the first filter run and
     * kept afterwards, so each search starts from every dialogue rather than from the previous
     * result.
     */
    public List<DialogModel> unfilteredDialogues;

    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<DialogModel> FilteredArrList = new ArrayList<DialogModel>();

                // On the first search dialogues is still the original list, so it becomes the
                // reference. publishResults later points dialogues at filtered lists, but this
                // field keeps the original.
                if (unfilteredDialogues == null) {
                    unfilteredDialogues = dialogues;
                }

                if (constraint != null) {
                    if (unfilteredDialogues != null && unfilteredDialogues.size() > 0) {
                        for (DialogModel dialogue : unfilteredDialogues) {
                            // Each field is lower-cased and then checked for the constraint text
                            // as given, so a lower-case constraint matches whatever the case of
                            // the field. A dialogue is kept if any of six fields contains the
                            // constraint; for example, a year typed as the constraint can match
                            // through the date.
                            if (dialogue.getHindiText().toLowerCase().contains(constraint.toString())
                                    || dialogue.getCategory().toLowerCase().contains(constraint.toString())
                                    || dialogue.getEnglishText().toLowerCase().contains(constraint.toString())
                                    || dialogue.getDate().toLowerCase().contains(constraint.toString())
                                    || dialogue.getMovieName().toLowerCase().contains(constraint.toString())
                                    || dialogue.getActorName().toLowerCase().contains(constraint.toString())
                                    ){
                                FilteredArrList.add(dialogue);
                            }
                        }
                    }

                    results.values = FilteredArrList;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // An empty result leaves the current list on screen, so a search that matches
                // nothing keeps showing the previous rows.
                if (((ArrayList<DialogModel>) results.values).size() > 0) {
                    dialogues = (ArrayList<DialogModel>) results.values;
                    notifyDataSetChanged();
                }
            }

        };
    }

}
