/*
 * Holds one server record as a flat set of Strings plus three nested values, filled by Gson from
 * the JSON keys named in each @SerializedName and carried between screens as a Parcelable. The
 * Parcel constructor and writeToParcel walk the same fields in the same order, because a Parcel
 * stores values by position alone; CREATOR is what Android calls to rebuild a record. Getters
 * return the stored references as they are, with no defaults, and position and checked are
 * per-record flags that only their setters change.
 */
package com.alronia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One record of any kind the server sends: a user, doctor, booking, card, plan, notification,
 * medical record or chat message. Each reply fills only the keys it carries, so the rest stay
 * null. Every value is a String as the server sends it; position and checked are kept on the
 * device only.
 */
public class CommonResponse implements Parcelable {
    /**
     * The JSON key is fixed by the annotation, so a Java field can be renamed freely, but editing
     * the annotation string makes Gson stop filling that field from the old key.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("user_id")
    private String user_id;
    /**
     * A token the reply carries inside the record; MyProfileFrag sends its request token from
     * shared preferences, not from here.
     */
    @SerializedName("token")
    private String token;
    /**
     * Also the text toString returns.
     */
    @SerializedName("name")
    private String name;
    @SerializedName("first_name")
    private String first_name;
    @SerializedName("last_name")
    private String last_name;
    @SerializedName("email")
    private String email;
    @SerializedName("mobile")
    private String mobile;
    /**
     * Kept as a key of its own apart from mobile; nothing here joins the two.
     */
    @SerializedName("country_code")
    private String country_code;
    @SerializedName("dob")
    private String dob;
    @SerializedName("gender")
    private String gender;
    @SerializedName("image")
    private String image;
    @SerializedName("member_code")
    private String member_code;
    @SerializedName("group_id")
    private String group_id;
    @SerializedName("subcription_plan_id")
    private String subcription_plan_id;
    @SerializedName("preferred_dr")
    private String preferred_dr;
    /**
     * Two separate keys, one per side, each read and written as a single String.
     */
    @SerializedName("insurance_front")
    private String insurance_front;
    @SerializedName("insurance_back")
    private String insurance_back;
    /**
     * Three address slots follow (address, office, other), each with its own latitude and
     * longitude as text; a value like "28.61" stays a String, so callers parse it and handle null
     * themselves.
     */
    @SerializedName("address")
    private String address;
    @SerializedName("address2")
    private String address2;
    @SerializedName("address_detail")
    private String address_detail;
    @SerializedName("address_id")
    private String address_id;
    @SerializedName("address_type")
    private String address_type;
    @SerializedName("address_latitude")
    private String address_latitude;
    @SerializedName("address_longitude")
    private String address_longitude;
    @SerializedName("office_address")
    private String office_address;
    @SerializedName("office_latitude")
    private String office_latitude;
    @SerializedName("office_longitude")
    private String office_longitude;
    @SerializedName("other_address")
    private String other_address;
    @SerializedName("other_latitude")
    private String other_latitude;
    @SerializedName("other_longitude")
    private String other_longitude;
    @SerializedName("city")
    private String city;
    @SerializedName("state")
    private String state;
    @SerializedName("zipcode")
    private String zipcode;
    /**
     * A coordinate pair kept apart from the three address slots above.
     */
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    /**
     * Doctor details arrive as text too; experience and month are separate keys and nothing here
     * combines them.
     */
    @SerializedName("specialty")
    private String specialty;
    @SerializedName("qualification")
    private String qualification;
    @SerializedName("clinic_name")
    private String clinic_name;
    @SerializedName("experience")
    private String experience;
    @SerializedName("month")
    private String month;
    /**
     * rating and user_rating are two different keys, so filling one leaves the other null.
     */
    @SerializedName("rating")
    private String rating;
    @SerializedName("user_rating")
    private String user_rating;
    @SerializedName("frees")
    private String frees;
    /**
     * Flag-like values such as available_status and show_button come as text, so callers compare
     * strings rather than read booleans.
     */
    @SerializedName("available_status")
    private String available_status;
    @SerializedName("show_button")
    private String show_button;
    @SerializedName("booking_id")
    private String booking_id;
    @SerializedName("booking_type")
    private String booking_type;
    @SerializedName("session_status")
    private String session_status;
    @SerializedName("pay_status")
    private String pay_status;
    /**
     * time, date and created_date are stored unparsed; no date handling happens in this class.
     */
    @SerializedName("time")
    private String time;
    @SerializedName("date")
    private String date;
    @SerializedName("created_date")
    private String created_date;
    @SerializedName("reason_visit")
    private String reason_visit;
    @SerializedName("member_name")
    private String member_name;
    @SerializedName("user_name")
    private String user_name;
    @SerializedName("doctor_id")
    private String doctor_id;
    @SerializedName("doctor_name")
    private String doctor_name;
    @SerializedName("type")
    private String type;
    @SerializedName("notification_status")
    private String notification_status;
    @SerializedName("relationship")
    private String relationship;
    @SerializedName("number_type")
    private String number_type;
    @SerializedName("price")
    private String price;
    @SerializedName("description")
    private String description;
    @SerializedName("sender_type")
    private String sender_type;
    /**
     * The record's own message key, separate from the getMessage on CommonModel that MyProfileFrag
     * shows for a failed status.
     */
    @SerializedName("message")
    private String message;
    /**
     * Card values are stored exactly as received; card_number and card_number_display are two keys
     * filled independently.
     */
    @SerializedName("card_number")
    private String card_number;
    @SerializedName("card_number_display")
    private String card_number_display;
    @SerializedName("card_expiry")
    private String card_expiry;
    @SerializedName("cardholder_name")
    private String cardholder_name;
    @SerializedName("card_type")
    private String card_type;
    /**
     * A String like the rest, so its value is whatever text the server sends.
     */
    @SerializedName("is_default")
    private String is_default;
    @SerializedName("hospital_name")
    private String hospital_name;
    @SerializedName("provider_name")
    private String provider_name;
    @SerializedName("provider_specility")
    private String provider_specility;
    @SerializedName("service_date")
    private String service_date;
    @SerializedName("specialty_type")
    private String specialty_type;
    @SerializedName("pharmacy_name")
    private String pharmacy_name;
    @SerializedName("pharmacy_provider_name")
    private String pharmacy_provider_name;
    @SerializedName("lab_name")
    private String lab_name;
    @SerializedName("prescription_name")
    private String prescription_name;
    @SerializedName("digital_sign")
    private String digital_sign;
    @SerializedName("order_id")
    private String order_id;
    @SerializedName("invoice")
    private String invoice;
    @SerializedName("lab_date")
    private String lab_date;
    @SerializedName("therapy_name")
    private String therapy_name;
    @SerializedName("therapy_date")
    private String therapy_date;
    @SerializedName("other_date")
    private String other_date;
    @SerializedName("past_history")
    private String past_history;
    /**
     * Gson builds ConciergeDr objects from a JSON array under this key; the Parcel code carries
     * them with ConciergeDr.CREATOR.
     */
    @SerializedName("concierge_dr")
    private List<ConciergeDr> concierge_dr;

    /**
     * A single nested object, unlike images, which is a list of the same bean type.
     */
    @SerializedName("companyInfo")
    private CommonResponseBean companyInfo;

    /**
     * Declared as ArrayList so createTypedArrayList's result can be assigned straight back when
     * unparcelling.
     */
    @SerializedName("images")
    private ArrayList<CommonResponseBean> images;

    /**
     * transient makes Gson skip it, and writeToParcel omits it as well, so a record rebuilt from a
     * Parcel always starts at position 0.
     */
    private transient int position;

    /**
     * Skipped by Gson and by the Parcel code alike, so every parsed or unparcelled record starts
     * unchecked until setChecked runs.
     */
    private transient boolean checked;

    /**
     * Gson uses this no-argument constructor when present, so fields no key fills keep Java
     * defaults: null for objects, 0 and false for the local flags.
     */
    public CommonResponse() {
    }

    /**
     * Reads the values in the order writeToParcel writes them.
     */
    protected CommonResponse(Parcel in) {
        // Inserting a field in only one of the two methods shifts every later value; one extra
        // read after id, for example, would put user_id's string into the new field and each
        // following field would take its neighbour's value.
        id = in.readString();
        user_id = in.readString();
        token = in.readString();
        name = in.readString();
        first_name = in.readString();
        last_name = in.readString();
        email = in.readString();
        mobile = in.readString();
        country_code = in.readString();
        dob = in.readString();
        gender = in.readString();
        image = in.readString();
        member_code = in.readString();
        group_id = in.readString();
        subcription_plan_id = in.readString();
        preferred_dr = in.readString();
        insurance_front = in.readString();
        insurance_back = in.readString();
        address = in.readString();
        address2 = in.readString();
        address_detail = in.readString();
        address_id = in.readString();
        address_type = in.readString();
        address_latitude = in.readString();
        address_longitude = in.readString();
        office_address = in.readString();
        office_latitude = in.readString();
        office_longitude = in.readString();
        other_address = in.readString();
        other_latitude = in.readString();
        other_longitude = in.readString();
        city = in.readString();
        state = in.readString();
        zipcode = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        specialty = in.readString();
        qualification = in.readString();
        clinic_name = in.readString();
        experience = in.readString();
        month = in.readString();
        rating = in.readString();
        user_rating = in.readString();
        frees = in.readString();
        available_status = in.readString();
        show_button = in.readString();
        booking_id = in.readString();
        booking_type = in.readString();
        session_status = in.readString();
        pay_status = in.readString();
        time = in.readString();
        date = in.readString();
        created_date = in.readString();
        reason_visit = in.readString();
        member_name = in.readString();
        user_name = in.readString();
        doctor_id = in.readString();
        doctor_name = in.readString();
        type = in.readString();
        notification_status = in.readString();
        relationship = in.readString();
        number_type = in.readString();
        price = in.readString();
        description = in.readString();
        sender_type = in.readString();
        message = in.readString();
        card_number = in.readString();
        card_number_display = in.readString();
        card_expiry = in.readString();
        cardholder_name = in.readString();
        card_type = in.readString();
        is_default = in.readString();
        hospital_name = in.readString();
        provider_name = in.readString();
        provider_specility = in.readString();
        service_date = in.readString();
        specialty_type = in.readString();
        pharmacy_name = in.readString();
        pharmacy_provider_name = in.readString();
        lab_name = in.readString();
        prescription_name = in.readString();
        digital_sign = in.readString();
        order_id = in.readString();
        invoice = in.readString();
        lab_date = in.readString();
        therapy_name = in.readString();
        therapy_date = in.readString();
        other_date = in.readString();
        past_history = in.readString();
        // When writeTypedList was given a null list, this reads back null, not an empty list, so
        // getConcierge_dr can still return null after a trip through a Parcel.
        concierge_dr = in.createTypedArrayList(ConciergeDr.CREATOR);
        // The class loader lets Android resolve the class name that writeParcelable stored.
        companyInfo = in.readParcelable(CommonResponseBean.class.getClassLoader());
        images = in.createTypedArrayList(CommonResponseBean.CREATOR);
    }

    /**
     * Android finds this static field by its exact name CREATOR when an Intent or Bundle rebuilds
     * a record.
     */
    public static final Creator<CommonResponse> CREATOR = new Creator<CommonResponse>() {
        @Override
        public CommonResponse createFromParcel(Parcel in) {
            return new CommonResponse(in);
        }

        @Override
        public CommonResponse[] newArray(int size) {
            // Used by Parcel when it rebuilds an array of these records; the slots start null.
            return new CommonResponse[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, since no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings go first, in declaration order, then the three nested values; the Parcel
        // constructor mirrors this sequence line for line.
        dest.writeString(id);
        dest.writeString(user_id);
        dest.writeString(token);
        dest.writeString(name);
        dest.writeString(first_name);
        dest.writeString(last_name);
        dest.writeString(email);
        dest.writeString(mobile);
        dest.writeString(country_code);
        dest.writeString(dob);
        dest.writeString(gender);
        dest.writeString(image);
        dest.writeString(member_code);
        dest.writeString(group_id);
        dest.writeString(subcription_plan_id);
        dest.writeString(preferred_dr);
        dest.writeString(insurance_front);
        dest.writeString(insurance_back);
        dest.writeString(address);
        dest.writeString(address2);
        dest.writeString(address_detail);
        dest.writeString(address_id);
        dest.writeString(address_type);
        dest.writeString(address_latitude);
        dest.writeString(address_longitude);
        dest.writeString(office_address);
        dest.writeString(office_latitude);
        dest.writeString(office_longitude);
        dest.writeString(other_address);
        dest.writeString(other_latitude);
        dest.writeString(other_longitude);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(zipcode);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(specialty);
        dest.writeString(qualification);
        dest.writeString(clinic_name);
        dest.writeString(experience);
        dest.writeString(month);
        dest.writeString(rating);
        dest.writeString(user_rating);
        dest.writeString(frees);
        dest.writeString(available_status);
        dest.writeString(show_button);
        dest.writeString(booking_id);
        dest.writeString(booking_type);
        dest.writeString(session_status);
        dest.writeString(pay_status);
        dest.writeString(time);
        dest.writeString(date);
        dest.writeString(created_date);
        dest.writeString(reason_visit);
        dest.writeString(member_name);
        dest.writeString(user_name);
        dest.writeString(doctor_id);
        dest.writeString(doctor_name);
        dest.writeString(type);
        dest.writeString(notification_status);
        dest.writeString(relationship);
        dest.writeString(number_type);
        dest.writeString(price);
        dest.writeString(description);
        dest.writeString(sender_type);
        dest.writeString(message);
        dest.writeString(card_number);
        dest.writeString(card_number_display);
        dest.writeString(card_expiry);
        dest.writeString(cardholder_name);
        dest.writeString(card_type);
        dest.writeString(is_default);
        dest.writeString(hospital_name);
        dest.writeString(provider_name);
        dest.writeString(provider_specility);
        dest.writeString(service_date);
        dest.writeString(specialty_type);
        dest.writeString(pharmacy_name);
        dest.writeString(pharmacy_provider_name);
        dest.writeString(lab_name);
        dest.writeString(prescription_name);
        dest.writeString(digital_sign);
        dest.writeString(order_id);
        dest.writeString(invoice);
        dest.writeString(lab_date);
        dest.writeString(therapy_name);
        dest.writeString(therapy_date);
        dest.writeString(other_date);
        dest.writeString(past_history);
        // Writes each element through its own writeToParcel without its class name, which is why
        // reading needs ConciergeDr.CREATOR explicitly.
        dest.writeTypedList(concierge_dr);
        // Unlike the typed lists, this stores the class name with the object, and a null
        // companyInfo is written as null.
        dest.writeParcelable(companyInfo, flags);
        dest.writeTypedList(images);
    }

    /**
     * The spinners show a record by its name.
     */
    @Override
    public String toString() {
        // A record whose reply had no name key yields null here.
        return name;
    }

    /**
     * Getters hand back the stored field itself; for the lists further down, the caller gets the
     * record's own list, not a copy.
     */
    public String getId() {
        return id;
    }

    /**
     * setId, setName and setNotification_status are the only server fields with setters, so a
     * record's other values change only through Gson or a Parcel.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getDob() {
        return dob;
    }

    public String getGender() {
        return gender;
    }

    public String getImage() {
        return image;
    }

    public String getMember_code() {
        return member_code;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getSubcription_plan_id() {
        return subcription_plan_id;
    }

    public String getPreferred_dr() {
        return preferred_dr;
    }

    public String getInsurance_front() {
        return insurance_front;
    }

    public String getInsurance_back() {
        return insurance_back;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddress_detail() {
        return address_detail;
    }

    public String getAddress_id() {
        return address_id;
    }

    public String getAddress_type() {
        return address_type;
    }

    public String getAddress_latitude() {
        return address_latitude;
    }

    public String getAddress_longitude() {
        return address_longitude;
    }

    public String getOffice_address() {
        return office_address;
    }

    public String getOffice_latitude() {
        return office_latitude;
    }

    public String getOffice_longitude() {
        return office_longitude;
    }

    public String getOther_address() {
        return other_address;
    }

    public String getOther_latitude() {
        return other_latitude;
    }

    public String getOther_longitude() {
        return other_longitude;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getSpecialty() {
        return specialty;
    }

    public String getQualification() {
        return qualification;
    }

    public String getClinic_name() {
        return clinic_name;
    }

    public String getExperience() {
        return experience;
    }

    public String getMonth() {
        return month;
    }

    /**
     * A raw String; turning it into a number is left to callers, and Float.parseFloat throws on
     * null or on text that isn't a number.
     */
    public String getRating() {
        return rating;
    }

    public String getUser_rating() {
        return user_rating;
    }

    public String getFrees() {
        return frees;
    }

    public String getAvailable_status() {
        return available_status;
    }

    public String getShow_button() {
        return show_button;
    }

    public String getBooking_id() {
        return booking_id;
    }

    public String getBooking_type() {
        return booking_type;
    }

    public String getSession_status() {
        return session_status;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }

    public String getCreated_date() {
        return created_date;
    }

    public String getReason_visit() {
        return reason_visit;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public String getType() {
        return type;
    }

    public String getNotification_status() {
        return notification_status;
    }

    /**
     * Changes this record only; nothing here sends the new value to the server.
     */
    public void setNotification_status(String notification_status) {
        this.notification_status = notification_status;
    }

    public String getRelationship() {
        return relationship;
    }

    public String getNumber_type() {
        return number_type;
    }

    public String getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }

    public String getSender_type() {
        return sender_type;
    }

    public String getMessage() {
        return message;
    }

    public String getCard_number() {
        return card_number;
    }

    public String getCard_number_display() {
        return card_number_display;
    }

    public String getCard_expiry() {
        return card_expiry;
    }

    public String getCardholder_name() {
        return cardholder_name;
    }

    public String getCard_type() {
        return card_type;
    }

    public String getIs_default() {
        return is_default;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public String getProvider_name() {
        return provider_name;
    }

    public String getProvider_specility() {
        return provider_specility;
    }

    public String getService_date() {
        return service_date;
    }

    public String getSpecialty_type() {
        return specialty_type;
    }

    public String getPharmacy_name() {
        return pharmacy_name;
    }

    public String getPharmacy_provider_name() {
        return pharmacy_provider_name;
    }

    public String getLab_name() {
        return lab_name;
    }

    public String getPrescription_name() {
        return prescription_name;
    }

    public String getDigital_sign() {
        return digital_sign;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getInvoice() {
        return invoice;
    }

    public String getLab_date() {
        return lab_date;
    }

    public String getTherapy_name() {
        return therapy_name;
    }

    public String getTherapy_date() {
        return therapy_date;
    }

    public String getOther_date() {
        return other_date;
    }

    public String getPast_history() {
        return past_history;
    }

    /**
     * May be null when the reply had no concierge_dr key, as explained for the Parcel read.
     */
    public List<ConciergeDr> getConcierge_dr() {
        return concierge_dr;
    }

    public CommonResponseBean getCompanyInfo() {
        return companyInfo;
    }

    /**
     * The record's own list; adding to it changes what later readers of this record see.
     */
    public ArrayList<CommonResponseBean> getImages() {
        return images;
    }

    /**
     * A local slot that Gson and the Parcel code never touch, so it holds only what setPosition
     * last stored and reads 0 otherwise.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Like position, lost when the record passes through a Parcel, since writeToParcel leaves it
     * out.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
