/*
 * Converts between the Event model and its EventRealm storage row, and wraps the Realm reads and
 * writes for the stored events. Nested values (type, utilities, translations, address components,
 * ongoing and interesting users) are turned into JSON strings with GsonUtils on the way in and
 * parsed back with matching types on the way out, while every date goes through TimeFormatHelper
 * in both directions. The save, lookup and delete methods each open the default Realm on the
 * calling thread and close it before returning. saveEvents replaces the whole stored set, whereas
 * saveEvent inserts or updates a single row.
 */
package com.braritec.pos.data.realm.event;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.braritec.pos.data.room.Events.EventTypes.EventTypeEntity;
import com.braritec.pos.events.model.Event;
import com.braritec.pos.events.model.EventTranslation;
import com.braritec.pos.events.model.EventUser;
import com.braritec.pos.events.model.Utility;
import com.braritec.pos.events.model.component.AddressComponent;
import com.braritec.pos.gson.GsonUtils;
import com.braritec.pos.util.TimeFormatHelper;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class EventRealmHelper {

    private static final String TAG = "EventRealmHelper";

    /**
     * Maps each event through fromEvent; a null list yields an empty list, and a null element
     * yields a null entry in the result.
     */
    public static List<EventRealm> fromEvents(List<Event> events) {
        List<EventRealm> eventRealms = new ArrayList<>();
        if (events != null) {
            for (Event event : events) {
                eventRealms.add(fromEvent(event));
            }
        }
        return eventRealms;
    }

    public static EventRealm fromEvent(Event event) {
        if (event == null) return null;
        // Start time for the debug log of how many milliseconds the conversion took; it has no
        // effect on the result.
        long start = System.currentTimeMillis();
        EventRealm eventRealm = new EventRealm();

        eventRealm.setEventUuid(event.getEventUuid());
        // The type object is stored as JSON text and fromEventRealm parses it back as
        // EventTypeEntity, so the two must stay in step if the type class changes.
        eventRealm.setType(GsonUtils.objectToJson(event.getType()));
        // Dates are stored in the form convertToLocalTime produces and are turned back with
        // convertTimestampEventFormat when read, so a new date field needs both conversions.
        eventRealm.setStartDate(TimeFormatHelper.convertToLocalTime(event.getStartDate()));
        eventRealm.setEndDate(TimeFormatHelper.convertToLocalTime(event.getEndDate()));
        eventRealm.setPhoto(event.getPhoto());
        eventRealm.setPrice(event.getPrice());
        eventRealm.setStatus(event.getStatus());
        eventRealm.setDistrictUuid(event.getDistrictUuid());
        eventRealm.setCityUuid(event.getCityUuid());
        eventRealm.setCountryUuid(event.getCountryUuid());
        eventRealm.setLat(event.getLat());
        eventRealm.set_long(event.getLong());
        eventRealm.setAddress(event.getAddress());
        eventRealm.setHotline(event.getHotline());
        eventRealm.setEventUrl(event.getEventUrl());
        eventRealm.setRegistrationEndDate(TimeFormatHelper.convertToLocalTime(event.getRegistrationEndDate()));
        eventRealm.setUpdatedAt(TimeFormatHelper.convertToLocalTime(event.getUpdatedAt()));
        eventRealm.setCreatedAt(TimeFormatHelper.convertToLocalTime(event.getCreatedAt()));
        // Lists are written as JSON strings because the row keeps them as text; each one has a
        // matching TypeToken parse in fromEventRealm.
        eventRealm.setUtilities(GsonUtils.objectToJson(event.getUtilities()));
        eventRealm.setTranslations(GsonUtils.objectToJson(event.getTranslations()));
        eventRealm.setName(event.getName());
        eventRealm.setDescription(event.getDescription());
        eventRealm.setAddressComponents(GsonUtils.objectToJson(event.getAddressComponents()));
        eventRealm.setOngoing(GsonUtils.objectToJson(event.getOngoing()));
        eventRealm.setInteresting(GsonUtils.objectToJson(event.getInteresting()));
        eventRealm.setLinks(event.getLinks());
        long end = System.currentTimeMillis();
        Log.d(TAG, "event to realm converting time: " + (end - start));
        return eventRealm;
    }

    /**
     * Reverse of fromEvents: null input gives an empty list, and each row is converted with
     * fromEventRealm.
     */
    public static List<Event> fromEventRealms(List<EventRealm> eventsRealm) {
        List<Event> events = new ArrayList<>();
        if (eventsRealm != null) {
            for (EventRealm eventRealm : eventsRealm) {
                events.add(fromEventRealm(eventRealm));
            }
        }
        return events;

    }

    public static Event fromEventRealm(EventRealm eventRealm) {
        if (eventRealm == null) return null;
        long start = System.currentTimeMillis();
        Event event = new Event();

        event.setEventUuid(eventRealm.getEventUuid());
        event.setType(GsonUtils.jsonToObject(eventRealm.getType(), EventTypeEntity.class));
        event.setStartDate(TimeFormatHelper.convertTimestampEventFormat(eventRealm.getStartDate()));
        event.setEndDate(TimeFormatHelper.convertTimestampEventFormat(eventRealm.getEndDate()));
        event.setPhoto(eventRealm.getPhoto());
        event.setPrice(eventRealm.getPrice());
        event.setStatus(eventRealm.getStatus());
        event.setDistrictUuid(eventRealm.getDistrictUuid());
        event.setCityUuid(eventRealm.getCityUuid());
        event.setCountryUuid(eventRealm.getCountryUuid());
        event.setLat(eventRealm.getLat());
        event.setLong(eventRealm.get_long());
        event.setAddress(eventRealm.getAddress());
        event.setHotline(eventRealm.getHotline());
        event.setEventUrl(eventRealm.getEventUrl());
        event.setRegistrationEndDate(TimeFormatHelper.convertTimestampEventFormat(eventRealm.getRegistrationEndDate()));
        event.setUpdatedAt(TimeFormatHelper.convertTimestampEventFormat(eventRealm.getUpdatedAt()));
        event.setCreatedAt(TimeFormatHelper.convertTimestampEventFormat(eventRealm.getCreatedAt()));
        // The anonymous TypeToken subclass keeps the element type List<Utility> at runtime, which
        // Gson needs to build Utility objects rather than generic maps.
        event.setUtilities(GsonUtils.jsonToObject(eventRealm.getUtilities(), new TypeToken<List<Utility>>() {
        }.getType()));
        event.setTranslations(GsonUtils.jsonToObject(eventRealm.getTranslations(), new TypeToken<List<EventTranslation>>() {
        }.getType()));
        event.setName(eventRealm.getName());
        event.setDescription(eventRealm.getDescription());
        event.setAddressComponents(GsonUtils.jsonToObject(eventRealm.getAddressComponents(), new TypeToken<List<AddressComponent>>() {
        }.getType()));
        event.setOngoing(GsonUtils.jsonToObject(eventRealm.getOngoing(), new TypeToken<List<EventUser>>() {
        }.getType()));
        event.setInteresting(GsonUtils.jsonToObject(eventRealm.getInteresting(), new TypeToken<List<EventUser>>() {
        }.getType()));
        long end = System.currentTimeMillis();
        Log.d(TAG, "realm to event converting time: " + (end - start));
        // Links are copied after the timing log, so they fall outside the measured time, but the
        // returned Event still gets them.
        event.setLinks(eventRealm.getLinks());

        return event;
    }

    public static void saveEvent(Event event) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Inserts the converted row or overwrites the stored row with the same primary key, so
        // saving the same event twice leaves one row.
        realm.copyToRealmOrUpdate(fromEvent(event));
        realm.commitTransaction();
        realm.close();

    }

    public static void saveEvents(List<Event> events) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Clearing the table first makes the stored set exactly the given list: events missing
        // from it disappear, and a null or empty list leaves no events stored. The delete and the
        // copy commit together in one transaction.
        realm.delete(EventRealm.class);
        realm.copyToRealmOrUpdate(fromEvents(events));
        realm.commitTransaction();
        realm.close();

    }


    public static Event getEventById(String eventId) {
        Realm realm = Realm.getDefaultInstance();
        // Matches on the field named "eventUuid"; findFirst returns null when no row has that
        // uuid, and the method then returns null.
        EventRealm eventRealm = realm.where(EventRealm.class).equalTo("eventUuid", eventId).findFirst();
        Event anEvent = null;
        if (eventRealm != null) {
            // The row is converted before realm.close(), because a managed Realm object can no
            // longer be read once its Realm is closed.
            anEvent = fromEventRealm(eventRealm);
        }

        realm.close();
        return anEvent;
    }

    public static void deleteAll() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Removes every EventRealm row in one transaction, with nothing put in their place.
        realm.delete(EventRealm.class);
        realm.commitTransaction();
        realm.close();
    }

    public static void deleteOneEvent(String id) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Nothing is deleted when no event has this uuid, because findFirst returns null when nothing matches.
        EventRealm eventRealm = realm.where(EventRealm.class).equalTo("eventUuid", id).findFirst();
        // deleteFromRealm runs inside the transaction begun above, which Realm requires for any
        // write.
        if (eventRealm != null) eventRealm.deleteFromRealm();
        realm.commitTransaction();
        realm.close();
    }
}
