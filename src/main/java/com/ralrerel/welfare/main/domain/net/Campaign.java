/*
 * Maps a Parse "Campaign" record: title, content, schedule dates, cover image, venue and gathering
 * addresses, organizer, tags, counters, and lists of registrations and comments. Each getter
 * rereads its Parse key and overwrites the matching private field, so the fields only cache the
 * last read or write. Some getters guard with has() and fall back to the cached field when the key
 * is absent, while others read the key directly. Cover and address data are stored as plain maps
 * and rebuilt into ImageInfo and AddressInfo on each read, with numbers accepted as text.
 */
package com.ralrerel.welfare.main.domain.net;

import com.parse.ParseClassName;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@ParseClassName("Campaign")
public class Campaign extends ParseObject {

    private Integer campaignId;
    private User contact;
    private String title;
    private ImageInfo cover;
    private AddressInfo address;
    private ParseGeoPoint addressLocation;
    private AddressInfo gatherAddress;
    private Date beginTime;
    private Date signUpBeginTime;
    private Date endTime;
    private Date signUpEndTime;
    private Date collectionDateTime;
    private Organization organization;
    private List<String> tagList;
    private Integer readNumber;
    private Integer totalNumber;
    private String content;
    private List<CampaignComment> commentList;
    private Boolean sealStatus;
    private List<CampaignUser> registrationList;
    private int softDeleted;
    private Date publishdatetime;
    /**
     * The id is stored as a decimal string under "sqlid" and parsed on each read, e.g. "42" gives
     * 42. A missing or non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    public Integer getCampaignId() {
        campaignId = Integer.parseInt(getString("sqlid"));
        return campaignId;
    }
    /**
     * Writes the id back as text, the same form getCampaignId parses.
     */
    public void setCampaignId(final Integer campaignId) {
        this.campaignId = campaignId;
        put("sqlid", String.valueOf(campaignId));
    }
    /**
     * Returns null when no contact user is stored; otherwise it wraps the stored ParseUser in a
     * new User on every call.
     */
    public User getContact() {
        contact = null;
        ParseUser parseUser = getParseUser("contact");
        if (parseUser != null) {
            contact = new User(parseUser);
        }
        return contact;
    }
    /**
     * Only a non-null contact that carries a ParseUser is written. Passing null clears the cached
     * field but leaves the stored pointer unchanged.
     */
    public void setContact(final User contact) {
        this.contact = contact;
        if (contact != null && contact.getUser() != null) {
            put("contact", contact.getUser());
        }
    }
    public String getTitle() {
        title = getString("title");
        return title;
    }
    public void setTitle(final String title) {
        this.title = title;
        put("title", title);
    }
    /**
     * Rebuilds an ImageInfo from the stored cover map, or returns null when the key is absent or
     * holds null.
     */
    public ImageInfo getCover() {
        // has() first: get() throws for a key missing from a query that selects keys
        Map<String, Object> map = has("cover") ? (Map<String, Object>) get("cover") : null;
        cover = null;
        if (map != null) {
            cover = new ImageInfo();
            cover.coverUrl = (String) map.get("coverUrl");
            try {
                // Width and height may arrive as text or as Integer: text is parsed (e.g. "640"
                // gives 640), and any other type leaves the dimension null. A non-numeric string
                // throws here, is logged below, and skips every later assignment, so a bad width
                // also leaves height null.
                if (map.get("width") != null) {
                    if (map.get("width") instanceof String) {
                        cover.width = Integer.parseInt((String)map.get("width"));
                    }
                    else if (map.get("width") instanceof Integer) {
                        cover.width = (Integer) map.get("width");
                    }
                }
                if (map.get("height") != null) {
                    if (map.get("height") instanceof String) {
                        cover.height = Integer.parseInt((String) map.get("height"));
                    }
                    else if (map.get("height") instanceof Integer) {
                        cover.height = (Integer) map.get("height");
                    }
                }
            }
            catch(NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return cover;
    }
    /**
     * Stores only the non-null parts of the cover, keeping dimensions as Integer so getCover takes
     * its Integer branch on read. The argument is dereferenced, so it must not be null.
     */
    public void setCover(final ImageInfo cover) {
        this.cover = cover;
        Map<String, Object> map = new LinkedHashMap<>();
        if (cover.coverUrl != null) {
            map.put("coverUrl", cover.coverUrl);
        }
        if (cover.width != null) {
            map.put("width", cover.width);
        }
        if (cover.height != null) {
            map.put("height", cover.height);
        }
        put("cover", map);
    }
    /**
     * When the key is absent, the last cached value is returned, which is null on a fresh object.
     */
    public Date getBeginTime() {
        if (has("begintime")) {
            beginTime = getDate("begintime");
        }
        return beginTime;
    }
    public void setBeginTime(final Date beginTime) {
        this.beginTime = beginTime;
        put("begintime", beginTime);
    }

    public Date getEndTime() {
        if (has("endtime")) {
            endTime = getDate("endtime");
        }
        return endTime;
    }
    public void setEndTime(final Date endTime) {
        this.endTime = endTime;
        put("endtime", endTime);
    }

    /**
     * Unlike getBeginTime, this has no has() check, so the cached field is always overwritten by
     * what getDate returns.
     */
    public Date getSignUpBeginTime() {
        signUpBeginTime = getDate("signupbegintime");
        return signUpBeginTime;
    }
    public void setSignUpBeginTime(final Date signUpBeginTime) {
        this.signUpBeginTime = signUpBeginTime;
        put("signupbegintime", signUpBeginTime);
    }

    public Date getSignUpEndTime() {
        signUpEndTime = getDate("signupendtime");
        return signUpEndTime;
    }
    public void setSignUpEndTime(final Date signUpEndTime) {
        this.signUpEndTime = signUpEndTime;
        put("signupendtime", signUpEndTime);
    }

    public Date getCollectionDateTime() {
        collectionDateTime = getDate("collectionDateTime");
        return collectionDateTime;
    }
    public void setCollectionDateTime(final Date collectionDateTime) {
        this.collectionDateTime = collectionDateTime;
        put("collectionDateTime", collectionDateTime);
    }

    public String getContent() {
        content = getString("content");
        return content;
    }
    public void setContent(final String content) {
        this.content = content;
        put("content", content);
    }

    public Organization getOrganization() {
        if (has("organization")) {
            organization = (Organization) get("organization");
        }
        return organization;
    }
    public void setOrganization(final Organization organization) {
        this.organization = organization;
        put("organization", organization);
    }

    /**
     * When the key is absent, the cached address is returned unchanged. Otherwise the stored map
     * is rebuilt into a new AddressInfo, or the result is null if the stored value is null.
     */
    public AddressInfo getAddress() {
        if (!has("address")) {
            return address;
        }
        Map<String, String> map = (Map<String, String>) get("address");
        address = null;
        if (map != null) {
            address = new AddressInfo();
            try {
                if (map.get("address") instanceof String) {
                    address.address = map.get("address");
                }
                // Coordinates are stored as strings and parsed to Double, e.g. "31.23" gives
                // 31.23. A non-numeric string is caught below and leaves that coordinate null, and
                // latitude as well after a bad longitude.
                if (map.get("longitude") != null && map.get("longitude") instanceof String) {
                    address.longitude = Double.parseDouble(map.get("longitude"));
                }
                if (map.get("latitude") != null && map.get("latitude") instanceof String) {
                    address.latitude = Double.parseDouble(map.get("latitude"));
                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
        return address;
    }
    /**
     * Saves the text and coordinates as a string map, writing each coordinate with String.valueOf
     * (e.g. 121.47 becomes "121.47") so that getAddress can parse it back. The argument must not
     * be null.
     */
    public void setAddress(final AddressInfo address) {
        this.address = address;
        Map<String, String> map = new LinkedHashMap<>();
        if (address.address != null) {
            map.put("address", address.address);
        }
        if (address.longitude != null) {
            map.put("longitude", String.valueOf(address.longitude));
        }
        if (address.latitude != null) {
            map.put("latitude", String.valueOf(address.latitude));
        }
        put("address", map);
    }
    /**
     * This ParseGeoPoint is kept beside the address map and separate from its string coordinates;
     * setAddress does not update it.
     */
    public ParseGeoPoint getAddressLocation() {
        if (has("addressLocation")) {
            addressLocation = getParseGeoPoint("addressLocation");
        }
        return addressLocation;
    }
    public void setAddressLocation(final ParseGeoPoint addressLocation) {
        this.addressLocation = addressLocation;
        put("addressLocation", addressLocation);
    }

    /**
     * Uses the same map layout as getAddress, but an absent "gatheraddress" key resets the cached
     * value to null rather than keeping it.
     */
    public AddressInfo getGatherAddress() {
        Map<String, String> map = has("gatheraddress") ? (Map<String, String>) get("gatheraddress") : null;
        gatherAddress = null;
        if (map != null) {
            gatherAddress = new AddressInfo();
            try {
                // Unlike getAddress, the text is read without a type check. A non-string value
                // throws ClassCastException, which the catch below logs, and both coordinates are
                // then left null.
                gatherAddress.address = map.get("address");
                if (map.get("longitude") != null && map.get("longitude") instanceof String) {
                    gatherAddress.longitude = Double.parseDouble(map.get("longitude"));
                }
                if (map.get("latitude") != null && map.get("latitude") instanceof String) {
                    gatherAddress.latitude = Double.parseDouble(map.get("latitude"));
                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
        return gatherAddress;
    }
    public void setGatherAddress(final AddressInfo gatherAddress) {
        this.gatherAddress = gatherAddress;
        Map<String, String> map = new LinkedHashMap<>();
        if (gatherAddress.address != null) {
            map.put("address", gatherAddress.address);
        }
        if (gatherAddress.longitude != null) {
            map.put("longitude", String.valueOf(gatherAddress.longitude));
        }
        if (gatherAddress.latitude != null) {
            map.put("latitude", String.valueOf(gatherAddress.latitude));
        }
        put("gatheraddress", map);
    }

    /**
     * getInt yields 0 when the key is absent, so an unset counter reads as 0.
     */
    public Integer getReadNumber() {
        readNumber = getInt("readnumber");
        return readNumber;
    }
    public void setReadNumber(final Integer readNumber) {
        this.readNumber = readNumber;
        put("readnumber", readNumber);
    }

    public Integer getTotalNumber() {
        totalNumber = getInt("totalnumber");
        return totalNumber;
    }
    public void setTotalNumber(final Integer totalNumber) {
        this.totalNumber = totalNumber;
        put("totalnumber", totalNumber);
    }

    /**
     * Returns false without touching the cached field when the key is absent.
     */
    public Boolean getSealStatus() {
        if (has("sealstatus")) {
            sealStatus = getBoolean("sealstatus");
            return sealStatus;
        }
        return false;
    }
    public void setSealStatus(final Boolean sealStatus) {
        this.sealStatus = sealStatus;
        put("sealstatus", sealStatus);
    }

    public List<String> getTagList() {
        tagList = getList("tagList");
        return tagList;
    }
    public void setTagList(final List<String> tagList) {
        this.tagList = tagList;
        put("tagList", tagList);
    }

    public List<CampaignUser> getRegistrationList() {
        registrationList = getList("registrationList");
        return registrationList;
    }
    /**
     * addAllUnique appends only entries not already in the stored array, so this adds to the
     * registrations rather than replacing them. The cached field holds just the argument, not the
     * merged list, until getRegistrationList rereads it.
     */
    public void addRegistrationList(final List<CampaignUser> registrationList) {
        this.registrationList = registrationList;
        addAllUnique("registrationList", registrationList);
    }


    public List<CampaignComment> getCommentList() {
        commentList = getList("commentList");
        return commentList;
    }
    /**
     * Appends comments the same way as addRegistrationList, skipping any already present.
     */
    public void addCommentList(final List<CampaignComment> commentList) {
        this.commentList = commentList;
        addAllUnique("commentList", commentList);
    }

    /**
     * An int flag read with getInt, so an absent key reads as 0.
     */
    public int getSoftDeleted() {
        softDeleted = getInt("softDeleted");
        return softDeleted;
    }
    public void setSoftDeleted(final int softDeleted) {
        this.softDeleted = softDeleted;
        put("softDeleted", softDeleted);
    }

    /**
     * Like getBeginTime, this keeps the cached date when the key is absent.
     */
    public Date getPublishdatetime() {
        if (has("publishdatetime")) {
            publishdatetime = getDate("publishdatetime");
        }
        return publishdatetime;
    }
    public void setPublishdatetime(final Date publishdatetime) {
        this.publishdatetime = publishdatetime;
        put("publishdatetime", publishdatetime);
    }
}
