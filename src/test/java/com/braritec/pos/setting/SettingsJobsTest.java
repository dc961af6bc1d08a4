/*
 * Walks the owner through the outlet settings and checks each change in the Backend's outlets
 * array and settings state, and in PosApplication where a copy is cached. Photo steps answer the
 * app's pick requests with temporary files through pick(). The stored URL is then fetched to
 * compare the uploaded bytes; fetch also reads the privacy and terms pages. Screens stacked as
 * fragments reuse view ids, so price() and the zone steps reach into the topmost fragment. Each
 * test resets the Backend, then settings() logs in, opens Settings and stores the host the helpers
 * use.
 */
package com.braritec.pos.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.host.AppHost;
import com.braritec.pos.host.HostRunner;
import com.braritec.pos.setting.model.ChangeOutletSettingEvent;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Scanner;

import standin.Backend;

/** The outlet settings (menu 5), each from the login screen through the seeded owner's clicks. */
@RunWith(HostRunner.class)
public class SettingsJobsTest {

    /**
     * Set by settings(); pick() and price() rely on it.
     */
    private AppHost host;

    @Before
    public void seed() {
        Backend.get().reset();
    }

    /** The seeded owner logs in and opens menu 5 (Settings). */
    private AppHost settings() throws Exception {
        host = new AppHost().start();
        host.logIn("owner@example.com", "owner123");
        return host.menu("Settings");
    }

    /** Plays the gallery: hands the picker a file, as the device would, for the request the app started. */
    private void pick(String content) throws Exception {
        // A new temporary file for each pick.
        File f = File.createTempFile("photo", ".jpg");
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
        // One call answers one pending request, so calls must follow the order in which the clicks
        // start requests.
        host.pick(f);
    }

    private static JsonObject outlet() {
        // The first outlet, the one these tests edit.
        return Backend.get().state("outlets").getAsJsonArray().get(0).getAsJsonObject();
    }

    private static String fetch(String url) throws Exception {
        try (Scanner s = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // \A matches only at the start of input, so the single token is the whole body; an
            // empty body makes next() throw.
            return s.useDelimiter("\\A").next();
        }
    }

    @Test
    public void coverLogoAndGalleryPhotos() throws Exception {
        settings().click("llTakeCover").click("tv_pick_gallery");
        pick("cover-bytes");
        // cover holds a URL served by the Backend whose body must equal the picked bytes.
        String cover = outlet().get("cover").getAsString();
        assertEquals("cover-bytes", fetch(cover));
        assertTrue(host.texts().contains("Cover photo updated."));

        host.click("tvRemoveCover");
        // Removing leaves cover as JSON null rather than deleting the key.
        assertTrue(outlet().get("cover").isJsonNull());

        host.click("imgGallery1").click("tv_pick_gallery");
        pick("gallery-bytes");
        assertEquals(1, outlet().getAsJsonArray("gallery").size());
        assertEquals("gallery-bytes", fetch(outlet().getAsJsonArray("gallery").get(0).getAsString()));

        // The gallery screen: its add tile picks a photo and crops it; a tile's delete removes that photo.
        host.click("imgGallery2").click("imgGallery").click("tv_pick_gallery");
        // The first pick supplies the photo and the second answers the crop, so the stored entry
        // holds the cropped bytes.
        pick("second-bytes");
        pick("cropped-bytes");
        assertEquals(2, outlet().getAsJsonArray("gallery").size());
        assertEquals("cropped-bytes", fetch(outlet().getAsJsonArray("gallery").get(1).getAsString()));
        // This delete removes the earlier gallery-bytes photo, leaving the cropped one at index 0.
        host.click("imgDelete");
        assertEquals(1, outlet().getAsJsonArray("gallery").size());
        assertEquals("cropped-bytes", fetch(outlet().getAsJsonArray("gallery").get(0).getAsString()));

        // Back on the settings page, the second slot's delete empties the gallery.
        host.back().click("imgDelete2");
        assertEquals(0, outlet().getAsJsonArray("gallery").size());

        host.click("imgTakePic").click("tv_pick_gallery");
        pick("logo-bytes");
        assertEquals("logo-bytes", fetch(outlet().get("logo").getAsString()));
        // The profile screen changes the logo on save, and a save without a new photo keeps it.
        host.click("ll_setting_info").click("llnGeneral").click("imgTakePic").click("tv_pick_gallery");
        pick("new-logo-bytes");
        host.click("tvSave");
        String logo = outlet().get("logo").getAsString();
        assertEquals("new-logo-bytes", fetch(logo));
        // Saving without a new photo changes the phone but keeps the same logo URL in the Backend
        // and in the cached outlet info.
        host.back().click("llnGeneral").type("tvPhone", "283829333").click("tvSave");
        assertEquals("283829333", outlet().get("phone").getAsString());
        assertEquals(logo, outlet().get("logo").getAsString());
        assertEquals(logo, com.braritec.pos.application.PosApplication.getOutletInfo().getLogo());
    }

    @Test
    public void shopUrlCopyOpenAndEditOnce() throws Exception {
        settings().click("imgCopyUrl");
        String url = Backend.get().url() + "/shop/saigon-noodle-house";
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the full shop URL, not just the slug.
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Tapping the field starts an ACTION_VIEW intent for that URL, read from the shadow's
        // queue of started activities.
        host.find("edtUrl").performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(url, open.getDataString());

        // llnSendVoucher submits the new slug.
        host.click("imgEditUrl").type("edtUrl", "saigon-pho").click("llnSendVoucher");
        assertEquals("saigon-pho", outlet().get("slug").getAsString());
        assertTrue(host.texts().contains(Backend.get().url() + "/shop/saigon-pho"));
        assertNull("the pencil is gone after the one edit", host.find("imgEditUrl"));
    }

    @Test
    public void outletProfileBusinessInfoAndOpeningHours() throws Exception {
        settings().click("ll_setting_info").click("llnGeneral");
        String address = "24 Park Street, Park Street Area, Kolkata, West Bengal 700016, India";
        // waitFor gives the address suggestions time to load; picking one fills the full address
        // and moves the map.
        host.type("tvAddress", "Park Street").waitFor(500).click("Park Street Bistro");
        assertEquals(address, ((TextView) host.find("tvAddress")).getText().toString());
        assertEquals(22.553, host.map().getCameraPosition().target.latitude, 1e-9);
        host.type("tvName", "Saigon Pho House").type("tvPhone", "283829222").type("tvFacebook", "https://facebook.com/saigonpho")
                .type("tvBusinessLicense", "0312345678").click("tvSave");
        assertEquals("Saigon Pho House", outlet().get("name").getAsString());
        assertEquals("283829222", outlet().get("phone").getAsString());
        assertEquals("https://facebook.com/saigonpho", outlet().get("facebook").getAsString());
        assertEquals("0312345678", outlet().get("business_license").getAsString());
        // The longitude stored on save comes from the picked place, as the latitude did on the
        // map.
        assertEquals(88.352, outlet().get("long").getAsDouble(), 1e-9);
        assertEquals("24 Park Street", outlet().getAsJsonArray("address_components").get(0).getAsJsonObject().get("long_name").getAsString());
        host.back().click("ll_business_info").click("Family friendly").click("tvSave");
        // Family friendly saves type 1 and the tag-family tag.
        assertEquals(1, outlet().get("type").getAsInt());
        assertTrue(outlet().get("tag").toString(), outlet().get("tag").toString().contains("tag-family"));
        // Saving business info leaves the outlet currency as VND.
        assertEquals("VND", Backend.get().state("outletSettings.o-saigon.currency").getAsString());
        host.back().click("ll_opening_hour");
        assertTrue(host.texts().toString(), host.texts().contains("08:00 - 22:00"));
        host.click("tvSave");
        // After save Monday is stored open with flag 1.
        assertEquals(1, Backend.get().state("orderSettings.o-saigon.open_hours.MONDAY.open").getAsInt());
        host.back().click("llnGeneral");
        // Reopening the profile shows the saved address and a map at the saved longitude.
        assertEquals(address, ((TextView) host.find("tvAddress")).getText().toString());
        assertEquals(88.352, host.map().getCameraPosition().target.longitude, 1e-9);
    }

    @Test
    public void onlineOrderingOptionsAreKept() throws Exception {
        settings().click("ll_setting_online_order").click("ll_take_away").click("ll_setting_suspend_takeaway");
        // Tapping the row both toggles and saves, giving suspend_takeaway 1.
        assertEquals(1, Backend.get().state("orderSettings.o-saigon.suspend_takeaway").getAsInt());
        host.back().click("ll_take_away");
        assertTrue(((CompoundButton) host.find("btnSettingSuspendTakeAway")).isChecked());
        // Delivery starts suspended (seed): the row resumes it.
        host.back().click("ll_delivery").click("ll_setting_suspend_delivery");
        assertEquals(0, Backend.get().state("orderSettings.o-saigon.suspend_delivery").getAsInt());
        host.back().click("ll_delivery");
        assertFalse(((CompoundButton) host.find("btnSettingSuspendDelivery")).isChecked());
        // The outlet's setting, reloaded, sets no maximum order: the typed one goes.
        price(R.id.inputPriceMaxOrderAmount, "50");
        EventBus.getDefault().post(new ChangeOutletSettingEvent());
        host.settle();
        // The text sits in the edt_price view inside the input.
        assertEquals("", ((TextView) host.find("inputPriceMaxOrderAmount").findViewById(R.id.edt_price)).getText().toString());

        // Zero guests is refused with the app's error string; 12 is saved and shown again on
        // reopening.
        host.back().click("rlDineInOrders").type("edtMinTimeAllowed", "60").type("tvNoOfGuest", "0").click("tvSave");
        assertTrue(host.texts().contains(RuntimeEnvironment.getApplication().getString(R.string.noOfGuestAllowedError)));
        host.type("tvNoOfGuest", "12").click("tvSave");
        assertEquals(12, Backend.get().state("orderSettings.o-saigon.dine_in_guests").getAsInt());
        host.back().click("rlDineInOrders");
        assertEquals("12", ((TextView) host.find("tvNoOfGuest")).getText().toString());
    }

    @Test
    public void deliveryZones() throws Exception {
        settings().click("ll_setting_online_order").click("llnDeliveryZone").click("tvAddZone").type("edtNameZone", "Near");
        price(R.id.inputValueAmount, "2");
        price(R.id.inputDistanceTo, "3");
        List<Fragment> shown = ((FragmentActivity) host.activity()).getSupportFragmentManager().getFragments();
        // Save goes through the topmost fragment, since the stacked screens share tvSave.
        shown.get(shown.size() - 1).getView().findViewById(R.id.tvSave).performClick();
        host.settle();
        JsonObject zone = Backend.get().state("orderSettings.o-saigon.delivery_fee_setting").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("Near", zone.get("name").getAsString());
        assertEquals(1, zone.get("status").getAsInt());
        // The distance 3 is stored as a <= condition with the double 3.0.
        assertTrue(zone.get("condition").toString().contains("{\"key\":\"distance\",\"operation\":\"<=\",\"value\":3.0}"));
        assertTrue(host.texts().contains("Near"));
        // The switch disables the zone, setting status 0.
        host.click("swtEnableZone");
        assertEquals(0, Backend.get().state("orderSettings.o-saigon.delivery_fee_setting").getAsJsonArray().get(0).getAsJsonObject().get("status").getAsInt());
        // The zone's row opens EditZoneFragment, whose delete asks first.
        host.click("Near");
        shown = ((FragmentActivity) host.activity()).getSupportFragmentManager().getFragments();
        shown.get(shown.size() - 1).getView().findViewById(R.id.tvDelete).performClick();
        // The delete runs only after OK in the confirmation.
        host.settle().click(RuntimeEnvironment.getApplication().getString(R.string.ok));
        assertEquals(0, Backend.get().state("orderSettings.o-saigon.delivery_fee_setting").getAsJsonArray().size());
    }

    /** Types into a price field of the screen on top (the screens added below it hold the same ids). */
    private void price(int input, String value) throws Exception {
        // The last fragment in the list is the top screen; settle lets the text change be handled.
        List<Fragment> shown = ((FragmentActivity) host.activity()).getSupportFragmentManager().getFragments();
        ((EditText) shown.get(shown.size() - 1).getView().findViewById(input).findViewById(R.id.edt_price)).setText(value);
        host.settle();
    }

    @Test
    public void partnerIntegration() throws Exception {
        settings().click("ll_setting_partner").click("rrlZalo").click("rllViewSwitch");
        // Switching on stores 1 for zalo_integration.
        assertEquals("1", Backend.get().state("outletSettings.o-saigon.zalo_integration").getAsString());
        assertTrue(((CompoundButton) host.find("switchZaloIntegration")).isChecked());
        // The rest of the outlet's saved setting stays.
        assertEquals("USD", PosApplication.getOutletSetting().getCurrency());
    }

    @Test
    public void privacyPolicyAndTermsInTheCurrentLanguage() throws Exception {
        settings().click("ll_privacy_policy");
        // The loaded URL carries source=app and the current language en.
        String page = shadowOf((WebView) host.activity().findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(Backend.get().url() + "/privacy?source=app&lang=en", page);
        assertTrue(fetch(page).contains("Privacy Policy"));
        assertTrue(host.texts().contains("Privacy Policy"));
        host.back().click("ll_terms_of_use");
        // The terms body holds an HTML-escaped ampersand.
        assertTrue(fetch(shadowOf((WebView) host.activity().findViewById(R.id.webview)).getLastLoadedUrl()).contains("Terms &amp; Conditions"));
    }

    /** The checks the jobs rest on: a slug the server refuses, an empty outlet name, a link that is no URL. */
    @Test
    public void refusedSlugAndEmptyNameShowTheirMessages() throws Exception {
        // A B has an upper-case letter and a space, so the server refuses it and the seeded slug
        // stays.
        settings().click("imgEditUrl").type("edtUrl", "A B").click("llnSendVoucher");
        assertTrue(host.texts().contains("Use at least 3 lower-case letters, digits or dashes"));
        assertEquals("saigon-noodle-house", outlet().get("slug").getAsString());
        // An empty name shows the app's message and keeps the seeded name.
        host.click("ll_setting_info").click("llnGeneral").type("tvName", "").click("tvSave");
        assertTrue(host.texts().toString(), host.texts().contains(RuntimeEnvironment.getApplication().getString(R.string.SignUpOutletNameEmpty)));
        assertEquals("Saigon Noodle House", outlet().get("name").getAsString());
        // A Facebook link without a scheme is no URL, so no facebook key is saved.
        host.type("tvName", "Saigon Pho House").type("tvFacebook", "saigon pho").click("tvSave");
        assertTrue(host.texts().contains(RuntimeEnvironment.getApplication().getString(R.string.EventURLFormatWrong)));
        assertFalse(outlet().has("facebook"));
    }
}
