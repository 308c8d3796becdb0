/*
 * Connects MakeVideoContactFormActivity's layout views to its view fields, attaches click handling
 * to the back and confirm buttons, and clears those fields again. inject walks the ids one by one:
 * Finder.findRequiredView locates each view under source, castView converts it to the field's
 * declared type, and the result is assigned straight onto target. reset sets the same fields to
 * null, so the pair brackets the period in which the activity may touch its views. inject only
 * works once the layout holding these ids is in place, which is why the activity calls
 * ButterKnife.inject after setContentView.
 */
package com.telvabex.fsw.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvabex.fsw.R;

/**
 * Implements ButterKnife.Injector for the form activity or any subclass of it. It assigns the
 * activity's fields directly, so it relies on those fields not being private and on sharing the
 * activity's package.
 */
public class MakeVideoContactFormActivity$$ViewInjector<T extends com.telvabex.fsw.ui.MakeVideoContactFormActivity>
        implements ButterKnife.Injector<T> {
    /**
     * Each lookup follows the same two steps: find the view by id, then cast it and store it.
     * findRequiredView throws when an id is absent from source, so a layout missing any one of
     * these ids stops the injection at that id. Fields handled before the failure are set; the
     * rest stay null. The quoted description strings are used only to name the field or method in
     * those error messages.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target,
                       Object source) {
        // One local View holds each looked-up view until castView has converted it and it has been
        // stored in its field.
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        // castView infers the target type from the assignment, here the ToolBar field. If the
        // layout puts a view of another class under this id, the failed cast is reported with the
        // id and description rather than as a bare ClassCastException.
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        // This run of ids, through projectRequirement, binds the free-text inputs of the form. The
        // activity declares each of them as an EditText.
        view = finder.findRequiredView(source, R.id.type, "field 'type'");
        target.type = finder.castView(view, R.id.type, "field 'type'");
        view = finder.findRequiredView(source, R.id.timeLength, "field 'timeLength'");
        target.timeLength = finder
                .castView(view, R.id.timeLength, "field 'timeLength'");
        view = finder.findRequiredView(source, R.id.business, "field 'business'");
        target.business = finder.castView(view, R.id.business, "field 'business'");
        view = finder.findRequiredView(source, R.id.telephone, "field 'telephone'");
        target.telephone = finder
                .castView(view, R.id.telephone, "field 'telephone'");
        view = finder.findRequiredView(source, R.id.linkman, "field 'linkman'");
        target.linkman = finder.castView(view, R.id.linkman, "field 'linkman'");
        view = finder.findRequiredView(source, R.id.address, "field 'address'");
        target.address = finder.castView(view, R.id.address, "field 'address'");
        // company is the last plain contact input before the longer projectRequirement entry.
        view = finder.findRequiredView(source, R.id.company, "field 'company'");
        target.company = finder.castView(view, R.id.company, "field 'company'");
        view = finder.findRequiredView(source, R.id.projectRequirement,
                "field 'projectRequirement'");
        target.projectRequirement = finder.castView(view, R.id.projectRequirement,
                "field 'projectRequirement'");
        // From here to transaction, each service item is bound as a pair: first the TextView that
        // shows its price, then the CheckBox that selects it. Keeping the price and its checkbox
        // next to each other makes a missing half of a pair easy to spot when the layout changes.
        view = finder.findRequiredView(source, R.id.copyArrangementPrice,
                "field 'copyArrangementPrice'");
        target.copyArrangementPrice = finder.castView(view, R.id.copyArrangementPrice,
                "field 'copyArrangementPrice'");
        view = finder.findRequiredView(source, R.id.copyArrangement,
                "field 'copyArrangement'");
        target.copyArrangement = finder.castView(view, R.id.copyArrangement,
                "field 'copyArrangement'");
        view = finder.findRequiredView(source, R.id.normalScriptPrice,
                "field 'normalScriptPrice'");
        target.normalScriptPrice = finder.castView(view, R.id.normalScriptPrice,
                "field 'normalScriptPrice'");
        view = finder
                .findRequiredView(source, R.id.normalScript, "field 'normalScript'");
        target.normalScript = finder.castView(view, R.id.normalScript,
                "field 'normalScript'");
        view = finder.findRequiredView(source, R.id.originalityScriptPrice,
                "field 'originalityScriptPrice'");
        target.originalityScriptPrice = finder.castView(view, R.id.originalityScriptPrice,
                "field 'originalityScriptPrice'");
        view = finder.findRequiredView(source, R.id.originalityScript,
                "field 'originalityScript'");
        target.originalityScript = finder.castView(view, R.id.originalityScript,
                "field 'originalityScript'");
        view = finder.findRequiredView(source, R.id.normalDirectorPrice,
                "field 'normalDirectorPrice'");
        target.normalDirectorPrice = finder.castView(view, R.id.normalDirectorPrice,
                "field 'normalDirectorPrice'");
        view = finder.findRequiredView(source, R.id.normalDirector,
                "field 'normalDirector'");
        target.normalDirector = finder.castView(view, R.id.normalDirector,
                "field 'normalDirector'");
        view = finder.findRequiredView(source, R.id.seniorDirectorPrice,
                "field 'seniorDirectorPrice'");
        target.seniorDirectorPrice = finder.castView(view, R.id.seniorDirectorPrice,
                "field 'seniorDirectorPrice'");
        view = finder.findRequiredView(source, R.id.seniorDirector,
                "field 'seniorDirector'");
        target.seniorDirector = finder.castView(view, R.id.seniorDirector,
                "field 'seniorDirector'");
        view = finder.findRequiredView(source, R.id.normalActorPrice,
                "field 'normalActorPrice'");
        target.normalActorPrice = finder.castView(view, R.id.normalActorPrice,
                "field 'normalActorPrice'");
        view = finder.findRequiredView(source, R.id.normalActor, "field 'normalActor'");
        target.normalActor = finder.castView(view, R.id.normalActor,
                "field 'normalActor'");
        view = finder.findRequiredView(source, R.id.famousActorPrice,
                "field 'famousActorPrice'");
        target.famousActorPrice = finder.castView(view, R.id.famousActorPrice,
                "field 'famousActorPrice'");
        view = finder.findRequiredView(source, R.id.famousActor, "field 'famousActor'");
        target.famousActor = finder.castView(view, R.id.famousActor,
                "field 'famousActor'");
        view = finder.findRequiredView(source, R.id.seniorPhotographerPrice,
                "field 'seniorPhotographerPrice'");
        target.seniorPhotographerPrice = finder.castView(view, R.id.seniorPhotographerPrice,
                "field 'seniorPhotographerPrice'");
        view = finder.findRequiredView(source, R.id.seniorPhotographer,
                "field 'seniorPhotographer'");
        target.seniorPhotographer = finder.castView(view, R.id.seniorPhotographer,
                "field 'seniorPhotographer'");
        // The id names are used exactly as they appear in R.id and in the field names; a field and
        // its id must match character for character.
        view = finder.findRequiredView(source, R.id.movieCamera5D3Price,
                "field 'movieCamera5D3Price'");
        target.movieCamera5D3Price = finder.castView(view, R.id.movieCamera5D3Price,
                "field 'movieCamera5D3Price'");
        view = finder.findRequiredView(source, R.id.movieCamera5D3, "field 'movieCamera5D3'");
        target.movieCamera5D3 = finder.castView(view, R.id.movieCamera5D3,
                "field 'movieCamera5D3'");
        view = finder.findRequiredView(source, R.id.lightingDivisionPrice,
                "field 'lightingDivisionPrice'");
        target.lightingDivisionPrice = finder.castView(view, R.id.lightingDivisionPrice,
                "field 'lightingDivisionPrice'");
        view = finder.findRequiredView(source, R.id.lightingDivision,
                "field 'lightingDivision'");
        target.lightingDivision = finder.castView(view, R.id.lightingDivision,
                "field 'lightingDivision'");
        view = finder.findRequiredView(source, R.id.dresserPrice, "field 'dresserPrice'");
        target.dresserPrice = finder.castView(view, R.id.dresserPrice, "field 'dresserPrice'");
        view = finder.findRequiredView(source, R.id.dresser, "field 'dresser'");
        target.dresser = finder.castView(view, R.id.dresser, "field 'dresser'");
        view = finder.findRequiredView(source, R.id.photographyAssistantPrice,
                "field 'photographyAssistantPrice'");
        target.photographyAssistantPrice = finder.castView(view, R.id.photographyAssistantPrice,
                "field 'photographyAssistantPrice'");
        view = finder.findRequiredView(source, R.id.photographyAssistant,
                "field 'photographyAssistant'");
        target.photographyAssistant = finder.castView(view, R.id.photographyAssistant,
                "field 'photographyAssistant'");
        view = finder.findRequiredView(source, R.id.lightingAssistantPrice,
                "field 'lightingAssistantPrice'");
        target.lightingAssistantPrice = finder.castView(view, R.id.lightingAssistantPrice,
                "field 'lightingAssistantPrice'");
        view = finder.findRequiredView(source, R.id.lightingAssistant,
                "field 'lightingAssistant'");
        target.lightingAssistant = finder.castView(view, R.id.lightingAssistant,
                "field 'lightingAssistant'");
        view = finder.findRequiredView(source, R.id.shootingTrackPrice,
                "field 'shootingTrackPrice'");
        target.shootingTrackPrice = finder.castView(view, R.id.shootingTrackPrice,
                "field 'shootingTrackPrice'");
        view = finder.findRequiredView(source, R.id.shootingTrack, "field 'shootingTrack'");
        target.shootingTrack = finder.castView(view, R.id.shootingTrack,
                "field 'shootingTrack'");
        view = finder.findRequiredView(source, R.id.lightingEquipmentPrice,
                "field 'lightingEquipmentPrice'");
        target.lightingEquipmentPrice = finder.castView(view, R.id.lightingEquipmentPrice,
                "field 'lightingEquipmentPrice'");
        view = finder.findRequiredView(source, R.id.lightingEquipment,
                "field 'lightingEquipment'");
        target.lightingEquipment = finder.castView(view, R.id.lightingEquipment,
                "field 'lightingEquipment'");
        view = finder.findRequiredView(source, R.id.shootingRockerPrice,
                "field 'shootingRockerPrice'");
        target.shootingRockerPrice = finder.castView(view, R.id.shootingRockerPrice,
                "field 'shootingRockerPrice'");
        view = finder.findRequiredView(source, R.id.shootingRocker, "field 'shootingRocker'");
        target.shootingRocker = finder.castView(view, R.id.shootingRocker,
                "field 'shootingRocker'");
        // The aerial items come as separate day and night pairs, each with its own price TextView
        // and CheckBox.
        view = finder
                .findRequiredView(source, R.id.aerialForDayPrice, "field 'aerialForDayPrice'");
        target.aerialForDayPrice = finder.castView(view, R.id.aerialForDayPrice,
                "field 'aerialForDayPrice'");
        view = finder.findRequiredView(source, R.id.aerialForDay, "field 'aerialForDay'");
        target.aerialForDay = finder.castView(view, R.id.aerialForDay, "field 'aerialForDay'");
        view = finder.findRequiredView(source, R.id.aerialForNightPrice,
                "field 'aerialForNightPrice'");
        target.aerialForNightPrice = finder.castView(view, R.id.aerialForNightPrice,
                "field 'aerialForNightPrice'");
        view = finder.findRequiredView(source, R.id.aerialForNight, "field 'aerialForNight'");
        target.aerialForNight = finder.castView(view, R.id.aerialForNight,
                "field 'aerialForNight'");
        view = finder.findRequiredView(source, R.id.transportEquipmentPrice,
                "field 'transportEquipmentPrice'");
        target.transportEquipmentPrice = finder.castView(view, R.id.transportEquipmentPrice,
                "field 'transportEquipmentPrice'");
        view = finder.findRequiredView(source, R.id.transportEquipment,
                "field 'transportEquipment'");
        target.transportEquipment = finder.castView(view, R.id.transportEquipment,
                "field 'transportEquipment'");
        view = finder.findRequiredView(source, R.id.directorForEndPrice,
                "field 'directorForEndPrice'");
        target.directorForEndPrice = finder.castView(view, R.id.directorForEndPrice,
                "field 'directorForEndPrice'");
        view = finder
                .findRequiredView(source, R.id.directorForEnd, "field 'directorForEnd'");
        target.directorForEnd = finder.castView(view, R.id.directorForEnd,
                "field 'directorForEnd'");
        // clipPrice and clip keep the same price-then-checkbox order, even though their lines are
        // shorter than the rest.
        view = finder.findRequiredView(source, R.id.clipPrice, "field 'clipPrice'");
        target.clipPrice = finder.castView(view, R.id.clipPrice, "field 'clipPrice'");
        view = finder.findRequiredView(source, R.id.clip, "field 'clip'");
        target.clip = finder.castView(view, R.id.clip, "field 'clip'");
        view = finder.findRequiredView(source, R.id.sourceMaterialPrice,
                "field 'sourceMaterialPrice'");
        target.sourceMaterialPrice = finder.castView(view, R.id.sourceMaterialPrice,
                "field 'sourceMaterialPrice'");
        view = finder.findRequiredView(source, R.id.sourceMaterial, "field 'sourceMaterial'");
        target.sourceMaterial = finder.castView(view, R.id.sourceMaterial,
                "field 'sourceMaterial'");
        view = finder.findRequiredView(source, R.id.subtitlesEffectsPrice,
                "field 'subtitlesEffectsPrice'");
        target.subtitlesEffectsPrice = finder.castView(view, R.id.subtitlesEffectsPrice,
                "field 'subtitlesEffectsPrice'");
        view = finder.findRequiredView(source, R.id.subtitlesEffects, "field 'subtitlesEffects'");
        target.subtitlesEffects = finder.castView(view, R.id.subtitlesEffects,
                "field 'subtitlesEffects'");
        view = finder.findRequiredView(source, R.id.normalDubbingPrice,
                "field 'normalDubbingPrice'");
        target.normalDubbingPrice = finder.castView(view, R.id.normalDubbingPrice,
                "field 'normalDubbingPrice'");
        view = finder.findRequiredView(source, R.id.normalDubbing, "field 'normalDubbing'");
        target.normalDubbing = finder.castView(view, R.id.normalDubbing,
                "field 'normalDubbing'");
        view = finder.findRequiredView(source, R.id.seniorDubbingPrice,
                "field 'seniorDubbingPrice'");
        target.seniorDubbingPrice = finder.castView(view, R.id.seniorDubbingPrice,
                "field 'seniorDubbingPrice'");
        view = finder.findRequiredView(source, R.id.seniorDubbing, "field 'seniorDubbing'");
        target.seniorDubbing = finder.castView(view, R.id.seniorDubbing,
                "field 'seniorDubbing'");
        // sound and color are bound as TextView and CheckBox pairs like the other items. The field
        // named color is a CheckBox, not a colour value.
        view = finder.findRequiredView(source, R.id.soundPrice, "field 'soundPrice'");
        target.soundPrice = finder.castView(view, R.id.soundPrice, "field 'soundPrice'");
        view = finder.findRequiredView(source, R.id.sound, "field 'sound'");
        target.sound = finder.castView(view, R.id.sound, "field 'sound'");
        view = finder.findRequiredView(source, R.id.colorPrice, "field 'colorPrice'");
        target.colorPrice = finder.castView(view, R.id.colorPrice, "field 'colorPrice'");
        view = finder.findRequiredView(source, R.id.color, "field 'color'");
        target.color = finder.castView(view, R.id.color, "field 'color'");
        view = finder.findRequiredView(source, R.id.accommodationPrice,
                "field 'accommodationPrice'");
        target.accommodationPrice = finder.castView(view, R.id.accommodationPrice,
                "field 'accommodationPrice'");
        view = finder
                .findRequiredView(source, R.id.accommodation, "field 'accommodation'");
        target.accommodation = finder.castView(view, R.id.accommodation,
                "field 'accommodation'");
        view = finder.findRequiredView(source, R.id.transactionPrice,
                "field 'transactionPrice'");
        target.transactionPrice = finder.castView(view, R.id.transactionPrice,
                "field 'transactionPrice'");
        // transaction is the last selectable item. Only total follows it, and total is not paired
        // with a checkbox.
        view = finder.findRequiredView(source, R.id.transaction, "field 'transaction'");
        target.transaction = finder.castView(view, R.id.transaction, "field 'transaction'");
        // total is a single TextView on the activity, shown alongside the list of items.
        view = finder.findRequiredView(source, R.id.total, "field 'total'");
        target.total = finder.castView(view, R.id.total, "field 'total'");
        // back is looked up but never stored in a field; only its listener is needed. The
        // description names the onClick method, so a missing back id is reported against the
        // handler that needed it.
        view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
        // DebouncingOnClickListener disables further clicks until the main thread re-enables them.
        // A rapid double tap on back therefore reaches target.onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is declared final in the parameter list so this anonymous listener can
                // capture it. The clicked view is passed through so onClick can branch on its id.
                target.onClick(p0);
            }
        });
        // confirm is given a second, separate listener that calls the same onClick. Which button
        // was pressed is decided only by the id of the view passed in.
        view = finder.findRequiredView(source, R.id.confirm, "method 'onClick'");
        // This listener debounces confirm the same way back is debounced above.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears every field that inject assigned, in the same order, so that the activity no longer
     * holds references to the views. The click listeners on back and confirm live on the views
     * themselves, and this method does not remove them.
     */
    @Override
    public void reset(T target) {
        // After reset, any code that reaches these fields before inject runs again will get null.
        target.toolbar = null;
        target.type = null;
        target.timeLength = null;
        target.business = null;
        target.telephone = null;
        target.linkman = null;
        target.address = null;
        target.company = null;
        target.projectRequirement = null;
        target.copyArrangementPrice = null;
        target.copyArrangement = null;
        target.normalScriptPrice = null;
        target.normalScript = null;
        target.originalityScriptPrice = null;
        target.originalityScript = null;
        target.normalDirectorPrice = null;
        target.normalDirector = null;
        target.seniorDirectorPrice = null;
        target.seniorDirector = null;
        target.normalActorPrice = null;
        target.normalActor = null;
        target.famousActorPrice = null;
        target.famousActor = null;
        target.seniorPhotographerPrice = null;
        target.seniorPhotographer = null;
        target.movieCamera5D3Price = null;
        target.movieCamera5D3 = null;
        target.lightingDivisionPrice = null;
        target.lightingDivision = null;
        target.dresserPrice = null;
        target.dresser = null;
        target.photographyAssistantPrice = null;
        target.photographyAssistant = null;
        target.lightingAssistantPrice = null;
        target.lightingAssistant = null;
        target.shootingTrackPrice = null;
        target.shootingTrack = null;
        target.lightingEquipmentPrice = null;
        target.lightingEquipment = null;
        target.shootingRockerPrice = null;
        target.shootingRocker = null;
        target.aerialForDayPrice = null;
        target.aerialForDay = null;
        target.aerialForNightPrice = null;
        target.aerialForNight = null;
        target.transportEquipmentPrice = null;
        target.transportEquipment = null;
        target.directorForEndPrice = null;
        target.directorForEnd = null;
        target.clipPrice = null;
        target.clip = null;
        target.sourceMaterialPrice = null;
        target.sourceMaterial = null;
        target.subtitlesEffectsPrice = null;
        target.subtitlesEffects = null;
        target.normalDubbingPrice = null;
        target.normalDubbing = null;
        target.seniorDubbingPrice = null;
        target.seniorDubbing = null;
        target.soundPrice = null;
        target.sound = null;
        target.colorPrice = null;
        target.color = null;
        target.accommodationPrice = null;
        target.accommodation = null;
        target.transactionPrice = null;
        target.transaction = null;
        // total is the last field set by inject, and the last one cleared here.
        target.total = null;
    }
}
