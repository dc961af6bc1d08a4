/*
 * Runs the menu screens of the live app against a backend reset before each test, checking both
 * what the screens show and what the backend stores after each action. Each test logs in and opens
 * the menu through openMenu(), then taps views by id or by text through the host. find() and
 * item() read the backend's stored arrays to confirm creates, edits and deletes. Some tests edit
 * that state first to force a case, such as a vanished item or a different outlet type. Every test
 * in the class runs on a tall portrait screen set by the class's Config qualifiers.
 */
package com.braritec.pos.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;


import com.braritec.pos.R;
import com.braritec.pos.data.realm.options.OptionSet;
import com.braritec.pos.host.AppHost;
import com.braritec.pos.host.HostRunner;
import com.braritec.pos.util.SharedPreferencesHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import io.realm.Realm;
import standin.Backend;

/** The menu, its categories, items, flags, option sets and reactions, from the login on. */
@RunWith(HostRunner.class)
@Config(qualifiers = "w411dp-h1500dp-port")
public class MenuJobsTest {

    /**
     * Assigned in openMenu(), which every test calls first.
     */
    private AppHost host;

    @Before
    public void seed() {
        // Resets to the seed so that changes made in one test never reach the next.
        Backend.get().reset();
    }

    /** Logs the seeded owner in and opens the menu from the drawer. */
    private AppHost openMenu() throws Exception {
        host = new AppHost().start();
        host.logIn("owner@example.com", "owner123");
        // Returns the host after the Menu entry opens, so calls can chain on it.
        return host.menu("Menu");
    }


    /**
     * Linear search over one backend state array by a string field. It returns the first match, or
     * null, which tests use to assert deletion. Every element must carry the field, because
     * get(field) returning null would make getAsString throw a NullPointerException.
     */
    private static JsonObject find(String key, String field, String value) {
        for (JsonElement e : Backend.get().state(key).getAsJsonArray()) {
            if (value.equals(e.getAsJsonObject().get(field).getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * Items are matched by name, so with two items of one name the first is returned.
     */
    private static JsonObject item(String name) {
        return find("items", "name", name);
    }

    @Test
    public void browseCategoriesItemsSpecialsInListAndGrid() throws Exception {
        openMenu();
        List<String> root = host.texts();
        // The specials are listed above the real categories on the root screen.
        assertTrue(root.indexOf("Today's special") < root.indexOf("Starters"));
        assertTrue(root.containsAll(List.of("Chef's recommendation", "Main Course", "Drinks")));
        host.click("Starters");
        assertTrue(host.texts().containsAll(List.of("Spring Rolls", "Summer Rolls", "Soups")));
        // Opening a category shows only its own items and sub-categories.
        assertFalse(host.texts().contains("Pho Bo"));
        host.click("Soups");
        assertTrue(host.texts().contains("Crab Soup"));
        assertFalse(host.texts().contains("Spring Rolls"));
        host.click("imgStyleList");
        // The default of 1 makes this fail if switching to list style stored nothing under
        // KEY_STYLE_MENU.
        assertEquals(0, SharedPreferencesHelper.getInt("KEY_STYLE_MENU", 1));
        // All categories returns to the root before each special list is opened.
        host.click("All categories").click("Today's special");
        assertTrue(host.texts().contains("Spring Rolls"));
        assertFalse(host.texts().contains("Pho Bo"));
        host.click("All categories").click("Chef's recommendation");
        assertTrue(host.texts().contains("Pho Bo"));
        assertFalse(host.texts().contains("Spring Rolls"));
    }

    @Test
    public void shareTheOnlineMenuLink() throws Exception {
        openMenu();
        host.find("fBtnShareMenu").performClick();
        // The app starts a chooser, and the actual share intent sits inside it under EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("saigon-noodle-house"));
        // The link must begin with the value of the system property named by Backend.SETTING and
        // end with the outlet's slug.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(System.getProperty(Backend.SETTING)));
    }

    @Test
    public void createEditDeleteACategory() throws Exception {
        openMenu();
        host.click("imgMenuAction").click("Add new category");
        host.type("tv_name_category", "Salads").click("tvNext");
        JsonObject salads = find("categories", "name", "Salads");
        assertNotNull(salads);
        // A category added from the root lands in the main catalog.
        assertEquals("cat-main", salads.get("catalog_uuid").getAsString());
        host.click("imgMenu");
        host.click("Salads").click("imgMenuAction").click("Edit category");
        host.type("tv_name_category", "Green Salads").click("tvNext");
        // The renamed record is found by the uuid of the one just created, so this proves it was
        // renamed rather than added a second time.
        assertEquals("Green Salads", find("categories", "category_uuid", salads.get("category_uuid").getAsString()).get("name").getAsString());
        host.click("imgMenu");
        assertTrue(host.texts().contains("Green Salads"));
        // The new category is empty, so this delete succeeds, unlike the refused delete in
        // menuRulesRefuseEmptyNamesAndNonEmptyCategoryDeletes.
        host.click("imgMenuAction").click("Delete category");
        assertNull(find("categories", "name", "Green Salads"));
        assertFalse(host.texts().contains("Green Salads"));
    }

    /** The user picks a photo in the gallery; the host plays the device handing back the file the user named. */
    private File pick(String name, String view) throws Exception {
        // The file holds a few text bytes behind a .jpg suffix, because tests check only its name
        // in the stored gallery, never its content.
        File photo = File.createTempFile(name, ".jpg");
        Files.write(photo.toPath(), "jpeg bytes".getBytes());
        // view is the id of the image slot that opens the picker. The host then returns the file
        // as the chosen photo.
        host.click(view).click("tv_pick_gallery").pick(photo);
        return photo;
    }

    @Test
    public void addItemsWithPhotoAndOptionSetAndThroughTheQuickForm() throws Exception {
        openMenu();
        host.click("Starters").click("imgMenuAction").click("Add new item");
        host.click("tvAddNew");
        // With nothing filled in, the image error comes first, so it is checked before the name
        // error.
        assertTrue(host.texts().contains("Please add an image."));
        host.back();
        File photo = pick("banh-mi", "img_product");
        host.click("tvAddNew");
        assertTrue(host.texts().contains("Please enter the item name."));
        host.back();
        host.type("tv_name_product", "Banh Mi").type("edt_price", "35000");
        // Attaches an option set from the chooser and then saves the item.
        host.click("viewAddMoreOptionSet").click("imgAdd#2").click("tvSave").click("tvAddNew");
        JsonObject banhMi = item("Banh Mi");
        assertEquals(35000.0, banhMi.get("default_price").getAsDouble(), 0.001);
        assertEquals("c-starters", banhMi.get("category_uuid").getAsString());
        // The stored gallery entry ends with the picked file's name.
        assertTrue(banhMi.getAsJsonArray("gallery").get(0).getAsString().endsWith(photo.getName()));
        // The item's option set points to the seeded set through original_uuid.
        assertEquals("os-extras", banhMi.getAsJsonArray("option_set").get(0).getAsJsonObject().get("original_uuid").getAsString());
        assertTrue(host.texts().contains("Banh Mi"));

        // The quick form adds an item to the open category through its own views.
        host.click("imgMenuAction").click("Add multiple items");
        pick("che", "item_food_img_background");
        host.type("tvName", "Che Ba Mau").type("edt_price", "25000").click("tvAddNewItem");
        assertEquals(25000.0, item("Che Ba Mau").get("default_price").getAsDouble(), 0.001);
        assertTrue(host.texts().contains("Che Ba Mau"));
    }

    @Test
    public void viewAnItemAndAddItToTheCart() throws Exception {
        openMenu();
        host.click("Starters").click("Spring Rolls");
        assertTrue(host.texts().containsAll(List.of("Options", "Detail", "Social", "Spice level", "Crisp rolls of pork and glass noodles")));
        host.click("imgPlus").click("btn_add_to_card");
        // Adding without a spice choice is refused, and a message naming the option is shown.
        assertTrue(host.texts().stream().anyMatch(t -> t.contains("Spice level")));
        host.back();
        host.click("Hot").click("btn_add_to_card");
        // After an option is chosen the add goes through, and the cart counter reads 1.
        assertEquals("1", ((android.widget.TextView) host.find("tvNumberCart")).getText().toString());
    }

    @Test
    public void switchItemFlagsAndTheSpecialsFollow() throws Exception {
        openMenu();
        host.click("Main Course").click("Pho Bo");
        // Each click toggles one flag. The asserts below show today's special going on and the
        // other three going off.
        host.click("rllTodaySpecial").click("rllChefRecommendation").click("rrlItemPublish").click("rrlItemAvailability");
        JsonObject pho = item("Pho Bo");
        assertEquals(1, pho.get("today_special").getAsInt());
        assertEquals(0, pho.get("chef_recommend").getAsInt());
        assertEquals(0, pho.get("publish_web").getAsInt());
        assertEquals(0, pho.get("is_available").getAsInt());
        host.back().click("All categories").click("Today's special");
        // The item now appears under today's specials.
        assertTrue(host.texts().contains("Pho Bo"));
    }

    @Test
    public void editAndDeleteAnItem() throws Exception {
        openMenu();
        host.click("Starters").click("Summer Rolls").click("tvEditProduct");
        host.type("edt_price", "48000").click("tvChange");
        assertEquals(48000.0, item("Summer Rolls").get("default_price").getAsDouble(), 0.001);
        // The list shows the new price with a thousands separator and the currency suffix.
        assertTrue(host.texts().contains("48,000US$"));
        host.click("Summer Rolls").click("tvEditProduct").click("tvDelete").click("Delete");
        assertNull(item("Summer Rolls"));
        assertFalse(host.texts().contains("Summer Rolls"));
    }

    @Test
    public void createEditDeleteAnOptionSetWithPricedOptions() throws Exception {
        openMenu();
        host.menu("Options");
        assertTrue(host.texts().containsAll(List.of("Spice level", "Extras")));
        host.click("Add new option set").type("edtName", "Toppings").click("tvAddNewOption");
        host.type("tvName", "Peanuts").type("edt_price", "5000").type("edtMaxChoice", "1").click("tvAddNew");
        assertTrue(host.texts().containsAll(List.of("Toppings", "Peanuts")));
        JsonObject toppings = find("optionSets", "name", "Toppings");
        assertEquals(5000.0, toppings.getAsJsonArray("option").get(0).getAsJsonObject().get("price").getAsDouble(), 0.001);
        // Option sets are also kept in the local Realm database, so creation and deletion are
        // checked there as well as on the backend.
        Realm realm = Realm.getDefaultInstance();
        assertNotNull(realm.where(OptionSet.class).equalTo("name", "Toppings").findFirst());
        host.click("Extras").type("edtName", "Add-ons").click("tvSave");
        // The rename is checked by uuid, so the seeded set was renamed in place.
        assertEquals("Add-ons", find("optionSets", "opt_set_uuid", "os-extras").get("name").getAsString());
        host.click("Spice level").click("tvDelete").click("OK");
        assertNull(find("optionSets", "opt_set_uuid", "os-spice"));
        assertNull(realm.where(OptionSet.class).equalTo("optSetUuid", "os-spice").findFirst());
    }

    @Test
    public void seeWhoReactedAndAddOneAsACustomer() throws Exception {
        openMenu();
        host.click("Starters").click("Spring Rolls").click("Social");
        assertTrue(host.texts().containsAll(List.of("Chi Pham", "+84 923456789")));
        // Scrolls the reactions list up to 5 times, until the later entry is attached.
        for (int i = 0; i < 5 && host.find("Priya Sharma") == null; i++) host.scroll("rcvSocialContent");
        assertTrue(host.texts().toString(), host.texts().containsAll(List.of("Priya Sharma", "+84 945678901")));
        host.click("tvAdd");
        assertTrue(host.texts().contains("Customer created."));
        // The new customer keeps the reacting app user's uuid and is tied to the current outlet.
        JsonObject priya = find("customers", "customer_uuid", "app-7001");
        assertEquals("Priya Sharma", priya.get("name").getAsString());
        assertEquals("o-saigon", priya.get("outlet_uuid").getAsString());
        // Once the reactor is a customer, the add button is gone.
        assertNull(host.find("tvAdd"));
        host.click("Priya Sharma");
        // The customer opens in a container activity, matched by its simple class name.
        assertEquals("ContainerActivityHelper", host.activity().getClass().getSimpleName());
        assertTrue(host.texts().containsAll(List.of("Priya Sharma", "+84 945678901")));
    }

    @Test
    public void menuRulesRefuseEmptyNamesAndNonEmptyCategoryDeletes() throws Exception {
        openMenu();
        host.click("imgMenuAction").click("Add new category").click("tvNext");
        // Saving a category without a name is refused.
        assertTrue(host.texts().contains("Please enter the category name."));
        host.click("imgMenu");
        host.click("Drinks").click("imgMenuAction").click("Delete category");
        // This category still holds items, so the delete is refused and the record stays on the
        // backend.
        assertTrue(host.texts().contains("The category still holds items or sub-categories"));
        assertNotNull(find("categories", "category_uuid", "c-drinks"));
        host.click("OK").click("All categories");
        host.menu("Options").click("Add new option set").click("tvAddNew");
        assertTrue(host.texts().contains("Please enter the option set name."));
        // Still the two seeded option sets, because the save without a name stored nothing.
        assertEquals(2, Backend.get().state("optionSets").getAsJsonArray().size());
    }

    @Test
    public void aFailedFlagSwitchIsRolledBackWithTheServerMessage() throws Exception {
        openMenu();
        host.click("Main Course").click("Pho Bo");
        // The item is removed from the backend after its screen is open, so the next toggle gets a
        // server error.
        Backend.get().state("items").getAsJsonArray().remove(item("Pho Bo"));
        host.click("rllTodaySpecial");
        assertTrue(host.texts().contains("Item not found"));
        // The switch goes back to unchecked, and the server's message is shown.
        assertFalse(((android.widget.Switch) host.find("swtTodaySpecial")).isChecked());
    }

    @Test
    public void outletType9HasNoSpecials() throws Exception {
        // Type 9 on every outlet before login hides both special lists but keeps the categories.
        for (JsonElement o : Backend.get().state("outlets").getAsJsonArray()) o.getAsJsonObject().addProperty("type", 9);
        openMenu();
        assertTrue(host.texts().contains("Starters"));
        assertFalse(host.texts().contains("Today's special"));
        assertFalse(host.texts().contains("Chef's recommendation"));
    }
}
