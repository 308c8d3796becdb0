/*
 * Shows a video production order form. The top part holds editable contact and project fields;
 * below it is a list of service items, each with a price TextView and a CheckBox, followed by a
 * total TextView. onCreate registers the activity with ActivityManager, sets the layout, makes the
 * system bars translucent on newer API levels, binds the views, and then sets up the toolbar. Taps
 * on back and confirm both arrive at onClick, and only back has an effect: it closes the screen.
 */
package com.telvabex.fsw.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.telvabex.fsw.R;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.view.ToolBar;

public class MakeVideoContactFormActivity extends BaseActivity{

    @InjectView(R.id.toolbar)
    ToolBar toolbar;
    /**
     * type through projectRequirement are the EditText inputs the user fills in.
     */
    @InjectView(R.id.type)
    EditText type;
    @InjectView(R.id.timeLength)
    EditText timeLength;
    @InjectView(R.id.business)
    EditText business;
    @InjectView(R.id.telephone)
    EditText telephone;
    @InjectView(R.id.linkman)
    EditText linkman;
    @InjectView(R.id.address)
    EditText address;
    @InjectView(R.id.company)
    EditText company;
    @InjectView(R.id.projectRequirement)
    EditText projectRequirement;
    /**
     * From here to transaction, each item declares its price TextView just before its CheckBox,
     * matching the order in which the injector binds them.
     */
    @InjectView(R.id.copyArrangementPrice)
    TextView copyArrangementPrice;
    @InjectView(R.id.copyArrangement)
    CheckBox copyArrangement;
    @InjectView(R.id.normalScriptPrice)
    TextView normalScriptPrice;
    @InjectView(R.id.normalScript)
    CheckBox normalScript;
    @InjectView(R.id.originalityScriptPrice)
    TextView originalityScriptPrice;
    @InjectView(R.id.originalityScript)
    CheckBox originalityScript;
    @InjectView(R.id.normalDirectorPrice)
    TextView normalDirectorPrice;
    @InjectView(R.id.normalDirector)
    CheckBox normalDirector;
    @InjectView(R.id.seniorDirectorPrice)
    TextView seniorDirectorPrice;
    @InjectView(R.id.seniorDirector)
    CheckBox seniorDirector;
    @InjectView(R.id.normalActorPrice)
    TextView normalActorPrice;
    @InjectView(R.id.normalActor)
    CheckBox normalActor;
    @InjectView(R.id.famousActorPrice)
    TextView famousActorPrice;
    @InjectView(R.id.famousActor)
    CheckBox famousActor;
    @InjectView(R.id.seniorPhotographerPrice)
    TextView seniorPhotographerPrice;
    @InjectView(R.id.seniorPhotographer)
    CheckBox seniorPhotographer;
    @InjectView(R.id.movieCamera5D3Price)
    TextView movieCamera5D3Price;
    @InjectView(R.id.movieCamera5D3)
    CheckBox movieCamera5D3;
    @InjectView(R.id.lightingDivisionPrice)
    TextView lightingDivisionPrice;
    @InjectView(R.id.lightingDivision)
    CheckBox lightingDivision;
    @InjectView(R.id.dresserPrice)
    TextView dresserPrice;
    @InjectView(R.id.dresser)
    CheckBox dresser;
    @InjectView(R.id.photographyAssistantPrice)
    TextView photographyAssistantPrice;
    @InjectView(R.id.photographyAssistant)
    CheckBox photographyAssistant;
    @InjectView(R.id.lightingAssistantPrice)
    TextView lightingAssistantPrice;
    @InjectView(R.id.lightingAssistant)
    CheckBox lightingAssistant;
    @InjectView(R.id.shootingTrackPrice)
    TextView shootingTrackPrice;
    @InjectView(R.id.shootingTrack)
    CheckBox shootingTrack;
    @InjectView(R.id.lightingEquipmentPrice)
    TextView lightingEquipmentPrice;
    @InjectView(R.id.lightingEquipment)
    CheckBox lightingEquipment;
    @InjectView(R.id.shootingRockerPrice)
    TextView shootingRockerPrice;
    @InjectView(R.id.shootingRocker)
    CheckBox shootingRocker;
    @InjectView(R.id.aerialForDayPrice)
    TextView aerialForDayPrice;
    @InjectView(R.id.aerialForDay)
    CheckBox aerialForDay;
    @InjectView(R.id.aerialForNightPrice)
    TextView aerialForNightPrice;
    @InjectView(R.id.aerialForNight)
    CheckBox aerialForNight;
    @InjectView(R.id.transportEquipmentPrice)
    TextView transportEquipmentPrice;
    @InjectView(R.id.transportEquipment)
    CheckBox transportEquipment;
    @InjectView(R.id.directorForEndPrice)
    TextView directorForEndPrice;
    @InjectView(R.id.directorForEnd)
    CheckBox directorForEnd;
    @InjectView(R.id.clipPrice)
    TextView clipPrice;
    @InjectView(R.id.clip)
    CheckBox clip;
    @InjectView(R.id.sourceMaterialPrice)
    TextView sourceMaterialPrice;
    @InjectView(R.id.sourceMaterial)
    CheckBox sourceMaterial;
    @InjectView(R.id.subtitlesEffectsPrice)
    TextView subtitlesEffectsPrice;
    @InjectView(R.id.subtitlesEffects)
    CheckBox subtitlesEffects;
    @InjectView(R.id.normalDubbingPrice)
    TextView normalDubbingPrice;
    @InjectView(R.id.normalDubbing)
    CheckBox normalDubbing;
    @InjectView(R.id.seniorDubbingPrice)
    TextView seniorDubbingPrice;
    @InjectView(R.id.seniorDubbing)
    CheckBox seniorDubbing;
    @InjectView(R.id.soundPrice)
    TextView soundPrice;
    @InjectView(R.id.sound)
    CheckBox sound;
    @InjectView(R.id.colorPrice)
    TextView colorPrice;
    @InjectView(R.id.color)
    CheckBox color;
    @InjectView(R.id.accommodationPrice)
    TextView accommodationPrice;
    @InjectView(R.id.accommodation)
    CheckBox accommodation;
    @InjectView(R.id.transactionPrice)
    TextView transactionPrice;
    @InjectView(R.id.transaction)
    CheckBox transaction;
    /**
     * A lone TextView with no paired CheckBox.
     */
    @InjectView(R.id.total)
    TextView total;

    /**
     * A double field that starts at 0.0.
     */
    private double totalCount = .0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The activity is registered with ActivityManager before any view work is done.
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        // This must come before ButterKnife.inject, because every required lookup searches this
        // content view. If it came later, the injection would throw at the first id.
        setContentView(R.layout.activity_video_contact_form);
        // The translucent status and navigation flags are added only on API 19 and above; older
        // releases skip this block.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Fills every @InjectView field and attaches the back and confirm listeners. initView
        // depends on this, because toolbar is null until it has run.
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        // Sets the title text on the custom ToolBar. Showing the back icon lets the user reach the
        // back view, whose click ends up in onClick.
        toolbar.setTitle("视频制作");
        toolbar.setBackIconVisibility(true);
        toolbar.setMenuIconInvisibility(false);
    }

    @OnClick({R.id.confirm, R.id.back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Closes this activity. reset can then clear the view fields.
                finish();
                break;
            // confirm ends up here, and this branch only breaks.
            default:
                break;
        }
    }
}
