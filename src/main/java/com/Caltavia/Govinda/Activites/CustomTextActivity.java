/*
 * Lets the user write a message over a background and style it with a font, bold, italic or normal
 * style, alignment, line spacing and text color. The background is either a palette color chosen
 * by an intent extra or a photo file read from external storage. Settings are read from and
 * written back to the MessageConfig singleton, which is the state this screen shares with the rest
 * of the app. Font, style and color change the whole field when nothing is selected. When text is
 * selected, they change only that range, through spans. SetDone stores the text and a bitmap
 * snapshot of the field in MessageConfig and then leaves the screen.
 */
package com.Caltavia.Govinda.Activites;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Caltavia.Govinda.Adapter.FontAdapter;
import com.Caltavia.Govinda.Application.BaseActivity;
import com.Caltavia.Govinda.CustomClass.CustomTypefaceSpan;
import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.UtilClass.AppConstants;
import com.Caltavia.Govinda.UtilClass.AppUtils;
import com.Caltavia.Govinda.UtilClass.MessageConfig;
import com.Caltavia.Govinda.UtilClass.colorpicker.ColorPicker;
import com.Caltavia.Govinda.UtilClass.colorpicker.builder.ColorPickerClickListener;
import com.Caltavia.Govinda.UtilClass.colorpicker.builder.ColorPickerDialogBuilder;

import java.io.File;

public class CustomTextActivity extends BaseActivity {
    /**
     * Holds the palette index from the position_for_color extra. It is -1 when the extra is
     * absent, and that value selects the photo background instead.
     */
    int colorPosition = 0;
    InputMethodManager inputMethodManager;
    @Bind(R.id.et_custom_text)
    EditText et_custom_text;
    @Bind(R.id.gv_fontList)
    GridView gridView;
    @Bind(R.id.iv_background)
    ImageView iv_background;
    @Bind(R.id.iv_search)
    ImageView iv_search;
    Bitmap backgroundBitmap;
    @Bind(R.id.linearlayout)
    LinearLayout linearlayout;
    @Bind(R.id.ll_font_list)
    LinearLayout ll_font_list;
    @Bind(R.id.radioBold)
    RadioButton radioBold;
    @Bind(R.id.radioGroup_gravity)
    RadioGroup radioGroup_gravity;
    @Bind(R.id.radioGroup_style)
    RadioGroup radioGroup_style;
    @Bind(R.id.radioItalic)
    RadioButton radioItalic;
    @Bind(R.id.radioNormal)
    RadioButton radioNormal;
    @Bind(R.id.radio_center)
    RadioButton radio_center;
    @Bind(R.id.radio_left)
    RadioButton radio_left;
    @Bind(R.id.radio_right)
    RadioButton radio_right;
    @Bind(R.id.sb_line_space)
    SeekBar sb_line_space;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    @Bind(R.id.tv_header_name)
    TextView tv_header_name;
    /**
     * Font used for whole-field styling. Style changes reapply it with a new Typeface style, so
     * switching between bold, italic and normal keeps the chosen font.
     */
    Typeface currentTypeface;
    View currentFocus;
    FontAdapter fontAdapter;
    AppUtils messageHelper;
    /**
     * Selection bounds are captured just before a styling action. The color dialog's callback
     * reads them later, so they must be taken while the selection is still current.
     */
    int selectionEnd = 0;
    int selectionStart = 0;
    File tempPhotoFile;

    /**
     * The order matters: views can only be bound after setContentView, and both setup methods use
     * the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_text);
        ButterKnife.bind(this);
        setupViews();
        setupListeners();
    }

    private void setupViews() {
        this.iv_search.setVisibility(View.GONE);
        this.tv_header_name.setText(getResources().getString(R.string.app_name));
        this.messageHelper = new AppUtils(this);
        // The font path is indexed by the stored getFontIndex value, which the font grid writes
        // below. It must stay within AppConstants.fontAssets, or the array lookup throws.
        this.currentTypeface = Typeface.createFromAsset(getAssets(), AppConstants.fontAssets[MessageConfig.getInstance().getFontIndex()]);
        // The index wraps with modulo. For example, if the palette held 10 colors, position 12
        // would pick index 2.
        this.colorPosition = getIntent().getIntExtra("position_for_color", -1);
        if (this.colorPosition >= 0) {
            this.iv_background.setBackgroundColor(getResources().getColor(AppConstants.colorPalette.get(this.colorPosition % AppConstants.colorPalette.size())));
        } else {
            // Without a color position, the background comes from the hidden file .temp_photo.jpg
            // at the root of external storage. decodeFile returns null when the file cannot be
            // read, and the image view then shows no image.
            this.tempPhotoFile = new File(Environment.getExternalStorageDirectory(), ".temp_photo.jpg");
            this.backgroundBitmap = BitmapFactory.decodeFile(this.tempPhotoFile.toString());
            this.iv_background.setImageBitmap(this.backgroundBitmap);
        }
        // Text and gravity are restored only when a message was stored earlier. Otherwise the
        // field keeps its initial text and gravity.
        if (MessageConfig.getInstance().getMessage() != null) {
            this.et_custom_text.setText(MessageConfig.getInstance().getMessage());
            this.et_custom_text.setGravity(MessageConfig.getInstance().getGravity());
        }
        // The stored line spacing is used as the seek bar progress. It drives line spacing here, not
        // font size.
        this.sb_line_space.setProgress((int) MessageConfig.getInstance().getLineSpacing());
        this.et_custom_text.setTextColor(MessageConfig.getInstance().getTextColor());
        this.et_custom_text.setTypeface(this.currentTypeface, MessageConfig.getInstance().getMode());
        // The multiplier is 0.1 plus progress divided by 100, with no added spacing. Progress 90
        // gives 1.0, which is normal spacing, 50 gives 0.6 and 150 gives 1.6.
        this.et_custom_text.setLineSpacing(0.0f, (float) (0.1d + (MessageConfig.getInstance().getLineSpacing() / 100.0d)));
        this.sb_line_space.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are saved. Programmatic progress changes report fromUser as
                // false, so they do not write back.
                if (fromUser) {
                    MessageConfig.getInstance().setLineSpacing(progress);
                    CustomTextActivity.this.et_custom_text.setLineSpacing(0.0f, (float) (0.1d + (progress / 100.0d)));
                }
            }
        });
        switch (MessageConfig.getInstance().getGravity()) {
            // Any other stored gravity leaves every radio button unchecked.
            case Gravity.CENTER:
                this.radio_center.setChecked(true);
                break;
            case Gravity.START:
                this.radio_left.setChecked(true);
                break;
            case Gravity.END:
                this.radio_right.setChecked(true);
                break;
        }
        // Each case returns, so any code added below this switch would never run.
        switch (MessageConfig.getInstance().getMode()) {
            case Typeface.NORMAL:
                this.radioNormal.setChecked(true);
                return;
            case Typeface.BOLD:
                this.radioBold.setChecked(true);
                return;
            case Typeface.ITALIC:
                this.radioItalic.setChecked(true);
                return;
            default:
                return;
        }
    }

    private void setupListeners() {
        // The adapter shows the same fontAssets array that the click handler indexes, so a grid
        // position is also a font index.
        this.fontAdapter = new FontAdapter(this, AppConstants.fontAssets);
        this.gridView.setAdapter(this.fontAdapter);
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustomTextActivity.this.currentTypeface = Typeface.createFromAsset(CustomTextActivity.this.getAssets(), AppConstants.fontAssets[position]);
                CustomTextActivity.this.selectionStart = CustomTextActivity.this.et_custom_text.getSelectionStart();
                CustomTextActivity.this.selectionEnd = CustomTextActivity.this.et_custom_text.getSelectionEnd();
                // With a non-empty selection, only that range gets the font. The method then
                // returns before setFontIndex, so the stored font index stays the same. With no
                // selection, the whole field changes and the index is saved.
                if (CustomTextActivity.this.selectionStart != CustomTextActivity.this.selectionEnd && CustomTextActivity.this.et_custom_text.getText().length() > 0) {
                    SpannableStringBuilder newSelectionText = new SpannableStringBuilder(CustomTextActivity.this.et_custom_text.getText());
                    // With Spanned.SPAN_EXCLUSIVE_INCLUSIVE, text typed at the end of the
                    // range also takes the font.
                    newSelectionText.setSpan(new CustomTypefaceSpan("", CustomTextActivity.this.currentTypeface), CustomTextActivity.this.selectionStart, CustomTextActivity.this.selectionEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    CustomTextActivity.this.et_custom_text.setText(newSelectionText);
                    return;
                }
                CustomTextActivity.this.et_custom_text.setTypeface(CustomTextActivity.this.currentTypeface, MessageConfig.getInstance().getMode());
                // This index is what setupViews reads back through getFontIndex to pick the font.
                MessageConfig.getInstance().setFontIndex(position);
            }
        });
        // A checked id that matches none of the three buttons leaves both the view and the stored
        // gravity unchanged.
        this.radioGroup_gravity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch keeps the view and the stored gravity in step.
                if (checkedId == R.id.radio_left) {
                    CustomTextActivity.this.et_custom_text.setGravity(Gravity.START);
                    MessageConfig.getInstance().setGravity(Gravity.START);
                }
                if (checkedId == R.id.radio_center) {
                    CustomTextActivity.this.et_custom_text.setGravity(Gravity.CENTER);
                    MessageConfig.getInstance().setGravity(Gravity.CENTER);
                }
                if (checkedId == R.id.radio_right) {
                    CustomTextActivity.this.et_custom_text.setGravity(Gravity.END);
                    MessageConfig.getInstance().setGravity(Gravity.END);
                }
            }
        });
        // setupViews checks the restored buttons before this listener is attached, so restoring
        // state does not call applyStyle. A RadioGroup reports only changes, so tapping the button
        // that is already checked does nothing.
        this.radioGroup_style.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radioBold) {
                    CustomTextActivity.this.applyStyle(0);
                }
                if (checkedId == R.id.radioItalic) {
                    CustomTextActivity.this.applyStyle(1);
                }
                if (checkedId == R.id.radioNormal) {
                    CustomTextActivity.this.applyStyle(2);
                }
            }
        });
    }

    /**
     * With no selection or empty text, the whole field gets currentTypeface in the chosen style,
     * and the mode is stored. With a selection, only the range gets a span, and MessageConfig is
     * left unchanged.
     */
    private void applyStyle(int style) {
        this.selectionStart = this.et_custom_text.getSelectionStart();
        this.selectionEnd = this.et_custom_text.getSelectionEnd();
        if (this.selectionStart == this.selectionEnd || this.et_custom_text.getText().length() <= 0) {
            switch (style) {
                case 0:
                    this.et_custom_text.setTypeface(this.currentTypeface, Typeface.BOLD);
                    MessageConfig.getInstance().setMode(Typeface.BOLD);
                    return;
                case 1:
                    this.et_custom_text.setTypeface(this.currentTypeface, Typeface.ITALIC);
                    MessageConfig.getInstance().setMode(Typeface.ITALIC);
                    return;
                case 2:
                    this.et_custom_text.setTypeface(this.currentTypeface, Typeface.NORMAL);
                    MessageConfig.getInstance().setMode(Typeface.NORMAL);
                    return;
                default:
                    return;
            }
        } else {
            SpannableStringBuilder newSelectionText = new SpannableStringBuilder(this.et_custom_text.getText());
            // The case number maps to the Typeface style as above: 0 bold (1), 1 italic (2), 2 normal (0).
            newSelectionText.setSpan(new CustomTypefaceSpan("", Typeface.defaultFromStyle((style + 1) % 3)), this.selectionStart, this.selectionEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            this.et_custom_text.setText(newSelectionText);
        }
    }

    /**
     * Removes the text along with any spans on it. The message stored in MessageConfig changes
     * only when SetDone runs.
     */
    @OnClick({R.id.tv_clear_all})
    public void ClearAllText() {
        this.et_custom_text.setText("");
    }

    @OnClick({R.id.iv_back_home})
    public void SetBack() {
        onBackPressed();
    }

    @OnClick({R.id.iv_text_color})
    public void SetColorPress() {
        // The bounds are captured before the dialog opens, because the positive-button callback
        // runs later and reads these fields.
        this.selectionStart = this.et_custom_text.getSelectionStart();
        this.selectionEnd = this.et_custom_text.getSelectionEnd();
        // Opaque red is the picker's starting color.
        ColorPickerDialogBuilder.with(this).setTitle("Choose color").initialColor(Color.RED).wheelType(ColorPicker.WheelType.FLOWER).density(12).setPositiveButton("Ok", new ColorPickerClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                // With no selection or empty text, the whole field is recolored and the color is
                // stored. Otherwise only the range is colored, and the stored color is left
                // unchanged.
                if (CustomTextActivity.this.selectionStart == CustomTextActivity.this.selectionEnd || CustomTextActivity.this.et_custom_text.getText().length() <= 0) {
                    CustomTextActivity.this.et_custom_text.setTextColor(selectedColor);
                    MessageConfig.getInstance().setTextColor(selectedColor);
                    return;
                }
                SpannableStringBuilder newSelectionText = new SpannableStringBuilder(CustomTextActivity.this.et_custom_text.getText());
                // With Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, text typed at either edge does not
                // inherit the color.
                newSelectionText.setSpan(new ForegroundColorSpan(selectedColor), CustomTextActivity.this.selectionStart, CustomTextActivity.this.selectionEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                CustomTextActivity.this.et_custom_text.setText(newSelectionText);
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).showAlphaSlider(false).build().show();
    }

    @OnClick({R.id.iv_done})
    public void SetDone() {
        // Only spaces are removed before the length check, so text of just spaces shows the
        // snackbar and is not saved. Tabs or line breaks still count as content.
        if (this.et_custom_text.getText().toString().replace(" ", "").length() == 0) {
            this.messageHelper.showSnackbar(this.linearlayout, getResources().getString(R.string.input_valid_string));
            return;
        }
        // A copy that keeps the spans is stored, so later edits to the field do not change the
        // saved message.
        MessageConfig.getInstance().setMessage(new SpannableStringBuilder(this.et_custom_text.getText()));
        this.et_custom_text.setFocusable(false);
        // The drawing cache must be enabled before getDrawingCache, and createBitmap copies that
        // cache into a separate bitmap for the icon.
        this.et_custom_text.setDrawingCacheEnabled(true);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), Bitmap.createBitmap(this.et_custom_text.getDrawingCache()));
        MessageConfig.getInstance().setIcon(bitmapDrawable);
        MessageConfig.getInstance().setIconState(1);
        // Calls the base onBackPressed directly and skips this class's override, so the screen
        // closes even while the font list is visible.
        super.onBackPressed();
    }

    @OnClick({R.id.iv_font})
    public void SetFontPress() {
        hideKeyboard();
        this.ll_font_list.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.et_custom_text})
    public void SetFontlistClose() {
        if (this.ll_font_list.getVisibility() == View.VISIBLE) {
            this.ll_font_list.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when no view has focus. Otherwise it asks the input method manager to hide the
     * soft keyboard for that view's window, with no extra flags.
     */
    public void hideKeyboard() {
        this.currentFocus = getCurrentFocus();
        if (this.currentFocus != null) {
            this.inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            this.inputMethodManager.hideSoftInputFromWindow(this.currentFocus.getWindowToken(), 0);
        }
    }

    /**
     * A back press first closes an open font list. Only a back press with the list hidden leaves
     * the screen, and SetBack follows the same path.
     */
    @Override
    public void onBackPressed() {
        if (this.ll_font_list.getVisibility() == View.VISIBLE) {
            this.ll_font_list.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
